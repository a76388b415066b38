package unnamed;

import android.content.res.Resources;

/**
 * Converts dp to pixels at the screen's density.
 */
public final class ciz {

    private ciz() {
    }

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
