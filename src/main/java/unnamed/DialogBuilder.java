package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dialog from components (a title, a body, a row of buttons), stacked top to bottom in
 * the order they are added.
 */
public class DialogBuilder {

    public static final DialogBuilder instance = new DialogBuilder();

    private final Builder builder = new Builder();

    /**
     * A new builder, so that one dialog's parts never reach another's.
     */
    public static DialogBuilder getInstance() {
        return new DialogBuilder();
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public DialogBuilder setTitle(Component title) {
        builder.add(title);
        return this;
    }

    public DialogBuilder setBody(Component body) {
        builder.add(body);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public Builder create() {
        return builder;
    }

    public static final class Companion {

        private Companion() {
        }

        public static Builder create() {
            return new Builder();
        }
    }

    /**
     * One part of a dialog: makes its view for the dialog it is shown in.
     */
    public abstract static class Component {

        protected final Context context;

        protected Component(Context context) {
            this.context = context;
        }

        protected abstract View createView(Dialog dialog, Builder builder);
    }

    public static class Builder {

        private final List<Component> components = new ArrayList<>();
        private boolean cancelable = true;
        private Boolean canceledOnTouchOutside;
        private boolean autoDismiss;
        private boolean buttonsHorizontal = true;
        private boolean showDivider;

        public static Builder create() {
            return new Builder();
        }

        /**
         * A null component is skipped.
         */
        public Builder add(Component component) {
            if (component != null) {
                components.add(component);
            }
            return this;
        }

        public Builder addComponent(Component component) {
            return add(component);
        }

        public Builder setTitle(Component title) {
            return add(title);
        }

        public Builder withTitle(Component title) {
            return add(title);
        }

        public Builder setBody(Component body) {
            return add(body);
        }

        public Builder withButtons(Component buttons) {
            return add(buttons);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * With auto-dismiss every button closes the dialog, whatever its listener answers.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public boolean isAutoDismiss() {
            return autoDismiss;
        }

        /**
         * Whether a row of buttons lies side by side (the default) or one above the other.
         */
        public Builder setButtonsHorizontal(boolean horizontal) {
            buttonsHorizontal = horizontal;
            return this;
        }

        public boolean isButtonsHorizontal() {
            return buttonsHorizontal;
        }

        /**
         * Draws a thin line between the components.
         */
        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder build() {
            return this;
        }

        public Dialog show(Context context) {
            Dialog dialog = new Dialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < components.size(); i++) {
                if (showDivider && i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.LTGRAY);
                    root.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
                root.addView(components.get(i).createView(dialog, this),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            dialog.show();
            return dialog;
        }
    }
}
