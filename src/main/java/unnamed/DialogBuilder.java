package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog made of parts, one under the other. Settings left unset keep the dialog's defaults.
 */
public class DialogBuilder {

    private final List<BodyComponent> parts = new ArrayList<>();
    private Boolean cancelable;
    private boolean buttonsHorizontal = true;
    private Boolean canceledOnTouchOutside;
    private boolean showDivider;
    private Dialog dialog;

    public static class Builder {

        private final DialogBuilder dialog = new DialogBuilder();

        public static Builder create() {
            return new Builder();
        }

        /**
         * Adds a part; a null part is left out.
         */
        public Builder add(BodyComponent part) {
            if (part != null) {
                dialog.parts.add(part);
            }
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setButtonsHorizontal(Boolean horizontal) {
            dialog.buttonsHorizontal = horizontal == null || horizontal;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setShowDivider(boolean show) {
            dialog.showDivider = show;
            return this;
        }

        public DialogBuilder build() {
            return dialog;
        }
    }

    public Dialog show(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (BodyComponent part : parts) {
            if (showDivider && root.getChildCount() > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.LTGRAY);
                root.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
            root.addView(part.createView(this));
        }
        dialog = new Dialog(context);
        dialog.setContentView(root);
        if (cancelable != null) {
            dialog.setCancelable(cancelable);
        }
        if (canceledOnTouchOutside != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        dialog.show();
        return dialog;
    }

    public boolean isButtonsHorizontal() {
        return buttonsHorizontal;
    }

    /**
     * The first value that a part holds, or null.
     */
    public Object getValue() {
        for (BodyComponent part : parts) {
            Object value = part.getValue();
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Closes the dialog when the listener's answer says so.
     */
    public void close(boolean dismiss) {
        if (dismiss && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A button that runs the click with this dialog.
     */
    Button button(Context context, String label, View.OnClickListener click) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(click);
        return button;
    }
}
