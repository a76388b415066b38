package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list differ of the template lists, on RecyclerView's DiffUtil: the changes between two lists
 * and how they are handed to an adapter.
 */
public final class DiffUtils {

    private DiffUtils() {
    }

    public static DiffResult calculateDiff(DiffUtil.Callback callback) {
        return new DiffResult(DiffUtil.calculateDiff(callback));
    }

    public static final class DiffResult {

        private final DiffUtil.DiffResult result;

        DiffResult(DiffUtil.DiffResult result) {
            this.result = result;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            result.dispatchUpdatesTo(adapter);
        }
    }
}
