/*
 * RecyclerView adapter that renders a list of goods, one item_goods_more row each.
 * onCreateViewHolder inflates the row and the holder caches its child views. onBindViewHolder
 * fills them from the bean at that position and attaches a click listener, which reports the view
 * and position to the listener given to setOnItemClickListener. The list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.fenmerix.buyer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenmerix.buyer.R;
import com.fenmerix.guoss.bean.Bean.GoodsSalesBean;

import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter {
   private List<GoodsSalesBean> mList;
   /**
    * May be null; clicks are then ignored.
    */
   private OnItemClickListener onItemClickListener;
   private Context mContext;

   public GoodListAdapter(Context context, List<GoodsSalesBean> mList) {
      this.mContext = context;
      this.mList = mList;
   }

   public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
      this.onItemClickListener = onItemClickListener;
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflating with the parent but attachToRoot false keeps the row's layout params from its
      // XML without adding it twice.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_more, parent, false);
      return new GoodListHolder(view);
   }


   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof GoodListHolder) {
         // Holders of any other type are left unbound; only GoodListHolder is created above.
         setData((GoodListHolder) holder, mList.get(position));
         // A fresh listener on each bind replaces the recycled row's old one. It reports the
         // position from this bind, so moved rows need a rebind to update it.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (null != onItemClickListener) {
                  onItemClickListener.onItemClick(v, position);
               }
            }
         });

      }

   }

   /**
    * Copies one bean's fields into the cached views; every view is set on each call so no value
    * survives from a recycled row.
    */
   private void setData(GoodListHolder holder, GoodsSalesBean bean) {
      // With an empty logo URL the default picture shows, not a recycled row's.
      if (!TextUtils.isEmpty(bean.getGoodsLogo())) {
         // Failed loads fall back to the same default picture.
         Glide.with(mContext).load(bean.getGoodsLogo()).error(R.mipmap.default_huodong_pic).into(holder.image_goods_pic);
      } else {
         Glide.with(mContext).load(R.mipmap.default_huodong_pic).into(holder.image_goods_pic);
      }

      holder.text_goods_name.setText(bean.getGoodsName());
      // Each flag shows its badge only when exactly 1; any other value, e.g. 0 or 2, hides it with
      // GONE so the row collapses the space.
      if (bean.getIsSale() == 1) {
         //特价商品
         holder.image_goods_promotion.setVisibility(View.VISIBLE);
      } else {
         holder.image_goods_promotion.setVisibility(View.GONE);
      }

      if (bean.getIsNew() == 1) {
         //上新商品
         holder.image_goods_season.setVisibility(View.VISIBLE);
      } else {
         holder.image_goods_season.setVisibility(View.GONE);
      }


      if (bean.getIsRecommend() == 1) {
         //推荐商品
         holder.image_goods_recommend.setVisibility(View.VISIBLE);
      } else {
         holder.image_goods_recommend.setVisibility(View.GONE);
      }


      if (bean.getIsHot() == 1) {
         //热销商品
         holder.image_goods_hot.setVisibility(View.VISIBLE);
      } else {
         holder.image_goods_hot.setVisibility(View.GONE);
      }


      holder.text_goods_publicity.setText(bean.getGoodsShows());
      holder.text_goods_little_price.setText(bean.getGssPrice());
      // The price unit is appended after the literal prefix, so a unit of kg shows as 元/kg.
      holder.text_goods_little_unit.setText("元/" + bean.getPriceUnit());
      holder.text_goods_big_price.setText(bean.getPriceDesc());

      // The sale count is wrapped in fixed text on both sides, e.g. 12 becomes 已售12件.
      holder.tv_saledNum.setText("已售"+bean.getSaleNum()+"件");
   }

   @Override
   public int getItemCount() {
      return mList.size();
   }

   /**
    * Looks up each child view once per row so binds avoid repeated findViewById calls.
    */
   protected class GoodListHolder extends RecyclerView.ViewHolder {

      ImageView image_goods_pic;
      TextView text_goods_name;
      ImageView image_goods_promotion;
      ImageView image_goods_season;
      ImageView image_goods_recommend;
      ImageView image_goods_hot;
      TextView text_goods_little_price;
      TextView text_goods_little_unit;
      TextView text_goods_big_price;
      TextView text_goods_big_unit;
      TextView text_goods_publicity;
      TextView tv_xiangou;
      TextView tv_saledNum;

      public GoodListHolder(View itemView) {
         super(itemView);
         image_goods_pic = itemView.findViewById(R.id.iv_good_logo);
         text_goods_name = itemView.findViewById(R.id.tv_good_name);
         image_goods_promotion = itemView.findViewById(R.id.iv_isPromotion);
         image_goods_season = itemView.findViewById(R.id.iv_isSeason);
         image_goods_recommend = itemView.findViewById(R.id.iv_isRecommend);
         image_goods_hot = itemView.findViewById(R.id.iv_isHot);
         text_goods_little_price = itemView.findViewById(R.id.tv_gssPrice);
         text_goods_little_unit = itemView.findViewById(R.id.tv_priceUnit);
         text_goods_big_price = itemView.findViewById(R.id.tv_wholeGssPrice);
         text_goods_big_unit = itemView.findViewById(R.id.tv_wholePriceUnit);
         text_goods_publicity = itemView.findViewById(R.id.tv_goodShow);
         tv_xiangou = itemView.findViewById(R.id.tv_xiangou);
         tv_saledNum = itemView.findViewById(R.id.tv_saledNum);


      }
   }
}
