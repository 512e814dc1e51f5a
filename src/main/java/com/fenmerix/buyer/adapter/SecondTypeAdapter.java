/*
 * RecyclerView adapter for a category list in which one row at a time is highlighted.
 * currentSelected holds that row; binding styles it checked and the rest unchecked. A click on a
 * different row moves the selection, rebinds the old and new rows and then tells the listener.
 * xNotifyDataSetChanged resets the selection to the first row.
 */
package com.fenmerix.buyer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerix.buyer.R;
import com.fenmerix.guoss.bean.Bean.SecondTypeBean;

import java.util.List;

public class SecondTypeAdapter extends RecyclerView.Adapter {
    private List<SecondTypeBean> mList;
    private Context mContext;
    /**
     * Starts at row 0, so the first category is highlighted before any click.
     */
    private int currentSelected = 0;
    private OnItemClickListener onItemClickListener;

    public SecondTypeAdapter(List<SecondTypeBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout params from the XML are not applied and
        // RecyclerView supplies default ones.
        View view = View.inflate(mContext, R.layout.item_more_category, null);
        SecondTypeHolder holder = new SecondTypeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SecondTypeHolder) {
            final SecondTypeHolder typeHolder = (SecondTypeHolder) holder;
            if (currentSelected == position) {
                typeHolder.itemView.setBackgroundResource(R.drawable.rb_category_checked);
                typeHolder.mcategoryName.setTextColor(mContext.getResources().getColor(R.color.main_color));
            } else {
                typeHolder.itemView.setBackgroundResource(R.drawable.rb_category_unchecked);
                typeHolder.mcategoryName.setTextColor(mContext.getResources().getColor(R.color.gray));
            }

            typeHolder.mcategoryName.setText(mList.get(position).getTypeName());
            Log.e("mcategoryName",""+mList.get(position).getTypeName());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without a listener the selection never moves, since the update sits inside
                    // this check; clicking the already selected row does nothing.
                    if (null != onItemClickListener) {
                        if (currentSelected != position) {
                            // Example: with row 0 selected, a click on row 3 notifies rows 0 and
                            // 3, sets currentSelected to 3 and reports 3. The notify calls only
                            // schedule rebinds, so those rebinds see the value set on the next
                            // line.
                            changeCurrentSelected(currentSelected, position);
                            currentSelected = position;
                            onItemClickListener.onItemClick(holder.itemView, currentSelected);
                        }
                    }

                }
            });

        }

    }

    public void changeCurrentSelected(int oldPosition, int newPosition) {
        notifyItemChanged(oldPosition);
        notifyItemChanged(newPosition);
    }

    /**
     * Resets the highlight to row 0 and rebinds every row, for use after the list contents change.
     */
    public void xNotifyDataSetChanged() {
        currentSelected = 0;
        notifyDataSetChanged();
        Log.e("mcategoryName", "刷新走了");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    protected class SecondTypeHolder extends RecyclerView.ViewHolder {
        TextView mcategoryName;

        public SecondTypeHolder(View itemView) {
            super(itemView);
            mcategoryName = itemView.findViewById(R.id.text_category_name);
        }
    }
}
