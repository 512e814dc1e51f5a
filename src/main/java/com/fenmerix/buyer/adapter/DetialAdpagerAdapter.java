/*
 * ViewPager adapter that shows one image page per URL string. The constructor builds every
 * ImageView up front, so paging only adds and removes these same views. Each view also serves as
 * the page key, compared by identity in isViewFromObject.
 */
package com.fenmerix.buyer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fenmerix.buyer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetialAdpagerAdapter extends PagerAdapter {
   ImageView[] imageViews;
   String[] sourceStrArray;
   private List<Map<String, String>> adlist = new ArrayList<>();
   private Context context;

   public DetialAdpagerAdapter(String[] sourceStrArray, Context context) {
      this.context = context;
      this.sourceStrArray = sourceStrArray;
      // The page count is fixed here; later changes to the array are not reflected.
      imageViews = new ImageView[sourceStrArray.length];
      for (int i = 0; i < imageViews.length; i++) {
         ImageView imageView = new ImageView(context);
         imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
         imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

         // Null or empty entries get the launcher icon instead of a Glide load; others show the
         // placeholder until the image arrives.
         if ((sourceStrArray[i] != null) && !TextUtils.isEmpty(sourceStrArray[i])) {
            Glide.with(context).load(sourceStrArray[i]).placeholder(R.mipmap.default_huodong_pic).into(imageView);
         } else {
            imageView.setImageResource(R.mipmap.ic_launcher);
         }
         imageViews[i] = imageView;

      }
   }

   @Override
   public int getCount() {
      return imageViews.length;
   }

   @Override
   public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Removes the prebuilt view without discarding it, so it can be re-added later.
      container.removeView(imageViews[position]);
   }

   @NonNull
   @Override
   public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // Returns the view itself as the key object.
      container.addView(imageViews[position]);
      return imageViews[position];
   }

   @Override
   public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
   }

}
