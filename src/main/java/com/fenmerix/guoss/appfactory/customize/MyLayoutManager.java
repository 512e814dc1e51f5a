/*
 * Lays out every item on each layout pass, left to right from the left padding, and starts a new
 * row when the next item would pass the right padding.
 */
package com.fenmerix.guoss.appfactory.customize;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行。
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            // The left > paddingLeft test puts an item wider than the row on the current row
            // instead of first opening an empty one. With zero padding and width 300, items of
            // 120, 120 and 90 go at x 0 and 120, and the third wraps because 240 + 90 > 300.
            if (left + w > width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, left, top, left + w, top + h);
            left += w;
            // Each row is as tall as its tallest item, and the next row starts below that.
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
