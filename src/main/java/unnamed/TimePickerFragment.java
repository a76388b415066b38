package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

/**
 * A time picker dialog opened on the time in its arguments ("hour", "minute", "is24Hour").
 */
public class TimePickerFragment extends DialogFragment {

    private TimePickerDialog.OnTimeSetListener onTimeSetListener;

    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
        onTimeSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        return new TimePickerDialog(getActivity(), onTimeSetListener,
                args.getInt("hour"), args.getInt("minute"), args.getBoolean("is24Hour"));
    }
}
