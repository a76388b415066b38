package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Set-up of a list that sits in a page with other rows: the page scrolls, not the list.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    public static void setup(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }

    public static void applyDefaultStyle(RecyclerView recyclerView) {
        setup(recyclerView);
    }
}
