package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * A panel screen: a toolbar whose left and right ends can carry a text button, and a tip view at
 * the top of the layout (id panel_top_view).
 */
public class PanelBaseActivity extends BaseToolbarActivity {

    protected View mPanelTopView;

    @Override
    public void initToolbar() {
        super.initToolbar();
        mPanelTopView = findViewById(R.id.panel_top_view);
    }

    private TextView addToolbarText(int gravity, View.OnClickListener listener) {
        TextView text = new TextView(this);
        text.setPadding(24, 0, 24, 0);
        text.setOnClickListener(listener);
        mToolBar.addView(text, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    /** A "Save" text at the right end of the toolbar. */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView save = addToolbarText(Gravity.END | Gravity.CENTER_VERTICAL, listener);
        save.setText(R.string.save);
        save.setTextColor(getResources().getColor(R.color.ty_theme_color_m1));
        return save;
    }

    /** A text at the left end of the toolbar in place of the back arrow. */
    public TextView setDisplayLeftTitle(View.OnClickListener listener) {
        mToolBar.setNavigationIcon(null);
        return addToolbarText(Gravity.START | Gravity.CENTER_VERTICAL, listener);
    }

    public void finishActivity() {
        finish();
    }
}
