package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: the columns as {@link ItemSpacingDecoration} spaces them, and rowSpacing above
 * every row but the first.
 */
public class GridSpacingDecoration extends ItemSpacingDecoration {

    private final int spanCount;
    private final int rowSpacing;

    public GridSpacingDecoration(int spanCount, int spacing, int rowSpacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
