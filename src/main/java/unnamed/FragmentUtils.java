package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Fragments the tracker does not follow: ones not attached to a screen, and library fragments.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static boolean isIgnored(Fragment fragment) {
        return fragment.getActivity() == null || StringUtils.isClassIgnored(fragment.getClass().getName());
    }
}
