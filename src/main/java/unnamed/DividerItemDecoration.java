package unnamed;

import android.content.Context;

/**
 * The list divider of the camera screens: the RecyclerView library's divider.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
