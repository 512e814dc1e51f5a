/*
 * Converts dp values to pixels using the screen density.
 */
package com.fenmerix.buyer.utils;

import android.content.Context;

public class DisplayUtils {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
