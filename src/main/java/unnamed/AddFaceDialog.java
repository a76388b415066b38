package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress of the cloud's search for new faces, across the bottom of the screen, with the
 * button that opens their confirmation.
 */
public class AddFaceDialog extends Dialog {

    private final TextView progressText;
    private final ProgressBar progressBar;

    public AddFaceDialog(Activity activity, int themeResId, int widthPixels, int percent, final View.OnClickListener onAdd) {
        super(activity, themeResId);
        setContentView(R.layout.camera_dialog_add_face);
        progressText = findViewById(R.id.tv_add_face_progress);
        progressBar = findViewById(R.id.pb_add_face);
        findViewById(R.id.tv_add_face).setOnClickListener(v -> {
            dismiss();
            onAdd.onClick(v);
        });
        if (getWindow() != null) {
            getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        updateProgress(percent);
    }

    public void updateProgress(int percent) {
        progressBar.setProgress(percent);
        progressText.setText(getContext().getString(R.string.ipc_ai_fr_detect_progress, percent));
    }
}
