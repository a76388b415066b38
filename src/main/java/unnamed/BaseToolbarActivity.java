package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen whose layout holds a Toolbar with the id toolbar_top_view. The screen's title is shown
 * in it.
 */
public class BaseToolbarActivity extends BaseActivity {

    protected Toolbar mToolBar;

    /** Whether the screen is for a signed-in user; the sign-in screens say no. */
    @Override
    public boolean needLogin() {
        return true;
    }

    /** Finds the toolbar of the layout (a toolbar set by a subclass is kept) and shows the title. */
    protected void initToolbar() {
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
        if (mToolBar != null) {
            mToolBar.setTitle(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    /** Shows the back arrow; a tap goes back. */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(null);
    }

    /** Shows the back arrow; a tap runs the listener, or goes back when there is none. */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(R.drawable.abc_ic_ab_back_material, listener);
    }

    /** Shows the given back icon; a tap runs the listener, or goes back when there is none. */
    public void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    /** Replaces the toolbar's menu. */
    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    public void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showToast(int resId) {
        ToastUtils.showToast(this, resId);
    }

    /** Screens that wait on the network show their own progress over these. */
    public void showLoading() {
    }

    public void hideLoading() {
    }
}
