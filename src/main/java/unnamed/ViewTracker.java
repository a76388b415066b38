package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Records the user's view events (the latest 200) for the tracker: kind, view id and position.
 */
public final class ViewTracker {

    private static final ViewTracker INSTANCE = new ViewTracker();
    private static final int MAX_EVENTS = 200;

    private final Deque<String> events = new ArrayDeque<>();

    public static ViewTracker getInstance() {
        return INSTANCE;
    }

    public void trackImage(String path, ImageView view) {
        record("image " + path + " " + name(view));
    }

    public void trackClick(View view) {
        record("click " + name(view));
    }

    public void trackLongClick(View view) {
        record("longClick " + name(view));
    }

    public void trackDialogClick(DialogInterface dialog, int which) {
        record("dialogClick " + which);
    }

    public void trackItemClick(View view, int position) {
        record("itemClick " + name(view) + " " + position);
    }

    public void trackChildClick(View view, int groupPosition, int childPosition) {
        record("childClick " + name(view) + " " + groupPosition + " " + childPosition);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    private synchronized void record(String event) {
        if (events.size() == MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(event);
    }

    private static String name(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
