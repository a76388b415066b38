package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Screen sizes, plus the small screen-level views built on them: a tip at the top of a screen, the
 * empty-list tip and a dialog that sits at the bottom of the screen.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * By the display's density, for callers that have no context at hand.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Shows the tip text in the screen's top view (the view itself when it is a text view, else the
     * first text view inside it).
     */
    public static void showTopTip(Context context, View topView, String tip) {
        TextView text = find(topView, TextView.class);
        if (text != null) {
            text.setText(tip);
        }
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the empty-list view with the icon that the theme attribute names and the text. The
     * icon goes to the first image view inside it, or above the text when there is none.
     */
    public static void showEmptyTip(Context context, View emptyView, int iconAttr, String tip) {
        TypedValue value = new TypedValue();
        int icon = context.getTheme().resolveAttribute(iconAttr, value, true) ? value.resourceId : 0;
        TextView text = find(emptyView, TextView.class);
        ImageView image = find(emptyView, ImageView.class);
        if (text != null) {
            text.setText(tip);
            if (image == null && icon != 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
        if (image != null && icon != 0) {
            image.setImageResource(icon);
        }
    }

    /**
     * A dialog of the given style holding the view, as wide as the screen and at its bottom. It is
     * not shown yet.
     */
    public static Dialog createBottomDialog(Context context, View content, int style) {
        Dialog dialog = new Dialog(context, style);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
