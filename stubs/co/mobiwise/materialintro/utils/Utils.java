/*
 * Stand-in for co.mobiwise.materialintro.utils.Utils (MaterialIntroView library, not served
 * here): dp to px with the system display density.
 */
package co.mobiwise.materialintro.utils;

import android.content.res.Resources;

public class Utils {
    private Utils() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
