package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages away from the middle of the pager show smaller and fainter.
 */
public class ClipPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float away = Math.min(Math.abs(position), 1f);
        float scale = 1f - 0.15f * away;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * away);
    }
}
