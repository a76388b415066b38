package unnamed;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin line between the rows of a list laid out by a linear layout manager.
 */
public class RecyclerDividerDecoration extends DividerItemDecoration {
    public RecyclerDividerDecoration(RecyclerView recyclerView, LinearLayoutManager manager, int orientation) {
        super(recyclerView.getContext(), orientation);
    }
}
