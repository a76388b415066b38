package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** The name the screen is known by in logs and statistics. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The root view of the screen's layout, or null before a layout is set. */
    public View getTopView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
    }
}
