package com.fenmerix.buyer.adapter;

import android.view.View;

//RecyclerView的点击事件接口
public interface OnItemClickListener {
    /**
     * recyclerView 项的点击回调接口
     * @param view 项的控件
     * @param position 点击位置
     */
    void onItemClick(View view,int position);
}
