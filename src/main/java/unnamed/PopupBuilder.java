package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Builds a popup from a heading, a help text and confirm buttons, one under the other.
 */
public final class PopupBuilder {

    public static final PopupBuilder INSTANCE = new PopupBuilder();

    private PopupBuilder() {
    }

    public Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private HelpPopup helpPopup;
        private TipView tipView;
        private ConfirmDialogHelper confirmDialog;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean showTitle = true;
        private boolean showDivider;

        public Builder setHelpPopup(HelpPopup helpPopup) {
            this.helpPopup = helpPopup;
            return this;
        }

        public Builder setTipView(TipView tipView) {
            this.tipView = tipView;
            return this;
        }

        public Builder setConfirmDialog(ConfirmDialogHelper confirmDialog) {
            this.confirmDialog = confirmDialog;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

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
            if (showTitle && tipView != null) {
                root.addView(tipView);
            }
            if (helpPopup != null) {
                root.addView(helpPopup.getView());
            }
            if (confirmDialog != null) {
                if (showDivider) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.LTGRAY);
                    root.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                }
                root.addView(confirmDialog.createButtons(dialog));
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }
    }
}
