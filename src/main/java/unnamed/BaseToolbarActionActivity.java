package unnamed;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of most screens: the toolbar screen's page name and toolbar, with the theme's toolbar colour,
 * toolbar actions, a loading dialog, and key presses handed to {@link #onPanelKeyDown}.
 */
public class BaseToolbarActionActivity extends BaseToolbarActivity {

    /** The toolbar's colour, taken from the theme when the toolbar is set up. */
    protected int mTitleBarColor;
    private Dialog loading;
    /** The toolbar's elevation before its shadow line was dropped. */
    private float mToolBarElevation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Colours the status bar once the screen is created; screens with their own colour override it. */
    public void initSystemBarColor() {
    }

    /** Whether the screen draws its own bars instead of the app theme's. */
    public boolean isUseCustomTheme() {
        return false;
    }

    /** Whether the screen stays in portrait; a screen that turns returns false. */
    public boolean isDefaultScreenOrientation() {
        return true;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTitleBarColor = ThemeManager.ThemeColors.toolbarBackgroundColor();
    }

    /** Drops the shadow line under the toolbar. */
    public void hideTitleBarLine() {
        if (mToolBar != null) {
            if (mToolBar.getElevation() != 0) {
                mToolBarElevation = mToolBar.getElevation();
            }
            mToolBar.setElevation(0);
        }
    }

    /** Shows or drops the shadow line under the toolbar. */
    public void setMenuLine(boolean visible) {
        if (!visible) {
            hideTitleBarLine();
        } else if (mToolBar != null && mToolBarElevation != 0) {
            mToolBar.setElevation(mToolBarElevation);
        }
    }

    /** Puts a text action at the right end of the toolbar and returns it for its text. */
    public TextView setDisplayRightBlackText(View.OnClickListener listener) {
        TextView action = new TextView(this);
        action.setTextColor(Color.BLACK);
        action.setPadding(24, 0, 24, 0);
        action.setOnClickListener(listener);
        if (mToolBar != null) {
            mToolBar.addView(action, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        return action;
    }

    /** Puts a back icon at the left end of the toolbar and returns it. */
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.abc_ic_ab_back_material);
        icon.setPadding(24, 0, 24, 0);
        icon.setOnClickListener(listener);
        if (mToolBar != null) {
            mToolBar.addView(icon, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.START));
        }
        return icon;
    }

    /** Puts the given back icon at the left end of the toolbar and returns it. */
    public ImageView setDisplayLeftFirstIcon(NavIconType type, View.OnClickListener listener) {
        ImageView icon = setDisplayLeftFirstIcon(listener);
        icon.setImageResource(type.getResId());
        return icon;
    }

    /** Shows the title at the left of the toolbar, after its back icon, and returns it. */
    public TextView setReturnTitle(String title) {
        TextView text = new TextView(this);
        text.setText(title);
        if (mToolBar != null) {
            mToolBar.setTitle("");
            mToolBar.addView(text, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.START));
        }
        return text;
    }

    /** Puts a red text action at the right end of the toolbar and returns it for its text. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView action = setDisplayRightBlackText(listener);
        action.setTextColor(Color.RED);
        return action;
    }

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initSystemBarColor();
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new Dialog(this);
            loading.setContentView(new ProgressBar(this));
            loading.setCancelable(false);
        }
        if (!isFinishing()) {
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onPanelKeyDown(keyCode, event);
    }

    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /** Puts a "Cancel" text at the start of the toolbar (for leaving a select mode) and returns it. */
    public android.widget.TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        android.widget.TextView cancel = new android.widget.TextView(this);
        cancel.setText(R.string.cancel);
        cancel.setPadding(24, 0, 24, 0);
        cancel.setOnClickListener(listener);
        if (mToolBar != null) {
            mToolBar.addView(cancel, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.START));
        }
        return cancel;
    }

    /** The toolbar title's colour. */
    public void setToolBarColor(int color) {
        if (mToolBar != null) {
            mToolBar.setTitleTextColor(color);
        }
    }

    /** Puts a tab row in the toolbar, under its title, and returns it; its tabs come from the pager it is given. */
    public com.tuya.smart.uispecs.component.tab.PagerTab setPagerTabShow(java.util.List<String> tabItems) {
        com.tuya.smart.uispecs.component.tab.PagerTab pagerTab = new com.tuya.smart.uispecs.component.tab.PagerTab(this, null);
        for (String item : tabItems) {
            TextView tab = new TextView(this);
            tab.setText(item);
            pagerTab.addView(tab);
        }
        if (mToolBar != null) {
            mToolBar.addView(pagerTab);
        }
        return pagerTab;
    }
}
