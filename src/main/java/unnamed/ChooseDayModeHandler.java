package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Picks the repeat days of a timer: each click turns a day on or off; leaving returns the days.
 */
public class ChooseDayModeHandler extends ModeHandler {

    private ChooseDayAdapter adapter;

    public ChooseDayModeHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void setChooseDayAdapter(ChooseDayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        adapter.toggle(position);
        value = adapter.getMode();
    }
}
