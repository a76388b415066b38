package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Asks before faces are deleted; confirm hands on to the listener and closes. */
public class FaceDeleteDialog extends Dialog {

    public FaceDeleteDialog(Context context, int themeResId, final View.OnClickListener onConfirm) {
        super(context, themeResId);
        setContentView(R.layout.camera_dialog_face_delete);
        findViewById(R.id.tv_face_delete_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_face_delete_confirm).setOnClickListener(v -> {
            dismiss();
            onConfirm.onClick(v);
        });
    }
}
