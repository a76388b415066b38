package unnamed;

import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * What a web page sets on its toolbar: title, colour and the right item.
 */
public final class NavigatorHelper {

    private NavigatorHelper() {
    }

    public static void setTitle(JsContext context, final String title) {
        final Toolbar toolbar = context.toolbar();
        if (toolbar != null) {
            context.runOnUiThread(() -> toolbar.setTitle(title));
        }
    }

    /** The colour as "#RRGGBB" or "#AARRGGBB". */
    public static void setBgColor(JsContext context, final String color) {
        final Toolbar toolbar = context.toolbar();
        if (toolbar != null) {
            context.runOnUiThread(() -> toolbar.setBackgroundColor(Color.parseColor(color)));
        }
    }

    /** Shows the right item with the text; a tap calls the listener. No right item where the page has the right menu off. */
    public static void setRightItem(JsContext context, final String text, final View.OnClickListener listener) {
        final Toolbar toolbar = context.toolbar();
        if (toolbar == null || !context.rightMenuEnabled()) {
            return;
        }
        context.runOnUiThread(() -> {
            MenuItem item = toolbar.getMenu().findItem(R.id.action_commit);
            item.setTitle(text);
            item.setVisible(true);
            toolbar.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.action_commit) {
                    listener.onClick(toolbar);
                }
                return true;
            });
        });
    }
}
