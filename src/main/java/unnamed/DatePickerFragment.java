package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;

/**
 * A date picker dialog opened on the date in its arguments ("year", "month", "day"), today by default.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener onDateSetListener;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        onDateSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getArguments(), getActivity(), onDateSetListener);
    }

    public static Dialog createDialog(Bundle args, Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        Bundle values = args == null ? new Bundle() : args;
        return new DatePickerDialog(context, listener,
                values.getInt("year", today.get(Calendar.YEAR)),
                values.getInt("month", today.get(Calendar.MONTH)),
                values.getInt("day", today.get(Calendar.DAY_OF_MONTH)));
    }
}
