package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen that hosts pages (androidx fragments).
 */
public class PageHost extends FragmentActivity {
}
