package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A caller's own view as a dialog part.
 */
public class CustomViewComponent extends BodyComponent {

    private final View view;

    public CustomViewComponent(Context context, View view) {
        super(context);
        this.view = view;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        return view;
    }
}
