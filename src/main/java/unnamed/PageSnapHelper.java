package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Settles a horizontally paged grid of rows x columns cells on whole pages: a fling or a drag ends
 * at the start of the page nearest to where it stopped (or the next or previous one on a fling).
 */
public class PageSnapHelper extends SnapHelper {

    private int row = 1;
    private int column = 1;
    private RecyclerView recyclerView;

    public void setGridSize(int row, int column) {
        this.row = Math.max(row, 1);
        this.column = Math.max(column, 1);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    private int perPage() {
        return row * column;
    }

    private int pageWidth() {
        return recyclerView == null ? 0 : recyclerView.getWidth();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int position = layoutManager.getPosition(targetView);
        int page = position / perPage();
        int offset = 0;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (layoutManager.getPosition(child) == page * perPage()) {
                offset = child.getLeft();
            }
        }
        return new int[]{offset, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int width = pageWidth();
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (layoutManager.getPosition(child) % perPage() != 0) {
                continue;
            }
            int distance = Math.abs(child.getLeft());
            if (distance < bestDistance && distance <= width) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View snap = findSnapView(layoutManager);
        if (snap == null) {
            return RecyclerView.NO_POSITION;
        }
        int page = layoutManager.getPosition(snap) / perPage();
        if (velocityX > 0 && snap.getLeft() <= 0) {
            page++;
        } else if (velocityX < 0 && snap.getLeft() > 0) {
            page--;
        }
        int pages = (layoutManager.getItemCount() + perPage() - 1) / perPage();
        page = Math.max(0, Math.min(page, pages - 1));
        return page * perPage();
    }
}
