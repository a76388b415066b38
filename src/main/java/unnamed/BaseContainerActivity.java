package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen made of a toolbar (back closes it, its menu is the screen's options menu) over an empty
 * container that the screen fills.
 */
public class BaseContainerActivity extends BaseActivity3 {

    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_container);
        container = findViewById(R.id.container);
        initToolbar();
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled();
    }

    public Toolbar getToolbar() {
        return mToolBar;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
