/*
 * Stand-in for the maker's shared utilities (com.common.common.utils): unit conversion.
 */
package com.common.common.utils;

import android.content.Context;

public class CommonUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
