/*
 * Stand-in for jaaksi pickerview's org.jaaksi.pickerview.util.Util (not served): dp to px.
 */
package org.jaaksi.pickerview.util;

import android.content.Context;

public class Util {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
