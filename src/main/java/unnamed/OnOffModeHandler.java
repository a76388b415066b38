package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * Picks one value of a timer's data point from its range: a click picks it and returns its index.
 */
public class OnOffModeHandler extends ModeHandler {

    private List<String> rangeValues;

    public OnOffModeHandler(Activity activity) {
        super(activity);
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    public void setOnOffAdapter(OnOffModeAdapter adapter) {
        adapter.setValues(rangeValues);
    }

    @Override
    public void onItemClick(View view, int position) {
        finishWith(String.valueOf(position));
    }
}
