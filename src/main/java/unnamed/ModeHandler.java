package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * What an alarm option screen picks: it holds the value, answers item clicks and, on leaving,
 * hands the picked value back to the screen that asked under "extra_choose_day_mode".
 */
public abstract class ModeHandler {

    public static final String EXTRA_VALUE = "extra_choose_day_mode";

    protected final Activity activity;
    protected String value;

    protected ModeHandler(Activity activity) {
        this.activity = activity;
    }

    public void bindToolbar(Toolbar toolbar) {
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setChooseDayAdapter(ChooseDayAdapter adapter) {
    }

    public abstract void onItemClick(View view, int position);

    public void onBack() {
        finishWith(value);
    }

    protected void finishWith(String result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_VALUE, result));
        activity.finish();
    }
}
