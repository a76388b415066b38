package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of fragments that stay alive once made.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected BaseFragmentPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}
