package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One part of a dialog built by {@link DialogBuilder}: a title, content, a list or buttons.
 */
public abstract class BodyComponent {

    protected final Context context;

    protected BodyComponent(Context context) {
        this.context = context;
    }

    /**
     * The part's view; buttons use the dialog to pass on its value and to close it.
     */
    protected abstract View createView(DialogBuilder dialog);

    /**
     * The value the part holds (a chosen item, typed text), or null.
     */
    protected Object getValue() {
        return null;
    }
}
