package unnamed;

import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuLayout;

/**
 * The tapped swipe-menu button: which side's menu (-1 right, 1 left), and the row's adapter
 * position; it closes the row's menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout layout;
    private final int direction;
    private final int position;

    public SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position) {
        this.layout = layout;
        this.direction = direction;
        this.position = position;
    }

    public void close() {
        layout.close();
    }

    public void closeMenu() {
        close();
    }

    public int getDirection() {
        return direction;
    }

    public int getMenuPosition() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return position;
    }
}
