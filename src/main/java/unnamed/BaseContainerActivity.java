package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.tuya.netdiagnosis.NetDiagnosisConfig;

/**
 * A screen made of a toolbar (back closes it, the screen's options menu is its menu) over an empty
 * container that the screen fills. It needs no login: the login screens lead to such screens.
 */
public class BaseContainerActivity extends BaseToolbarActionActivity {

    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_container);
        container = findViewById(R.id.container);
        initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The title the screen gave its toolbar stays (the activity's own title would replace it).
        CharSequence title = mToolBar.getTitle();
        super.onPostCreate(savedInstanceState);
        mToolBar.setTitle(title);
        onCreateOptionsMenu(mToolBar.getMenu());
        mToolBar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }

    /** The status bar that the diagnosis module set for its screens. */
    @Override
    public void initSystemBarColor() {
        TextFormatter.setStatusBarColor(this, NetDiagnosisConfig.getSystemBarColor(), false, !NetDiagnosisConfig.getLightStatusBar());
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    public Toolbar getToolbar() {
        return mToolBar;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
