package unnamed;

import android.widget.EditText;

import com.tuya.smart.login.base.utils.VerificationCodeView;

/**
 * Input field helpers of the login screens.
 */
public final class InputViewUtils {

    private InputViewUtils() {
    }

    /** Puts the cursor at the end of the field's text, for the user to correct it. */
    public static void focus(EditText input) {
        input.requestFocus();
        input.setSelection(input.getText().length());
    }

    public static void clearInput(VerificationCodeView input) {
        input.clearInputContent();
    }
}
