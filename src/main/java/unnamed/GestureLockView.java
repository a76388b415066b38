package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.Drawl;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock pad: nine dots (digits 1 to 9, row by row) in a square grid, with the drawing board
 * laid over them that follows the finger and builds the password.
 */
public class GestureLockView extends ViewGroup {

    private final List<Cell> cells = new ArrayList<>();
    private final Drawl content;

    public GestureLockView(Context context) {
        super(context);
        for (int i = 1; i <= 9; i++) {
            Cell cell = new Cell(context, i);
            cells.add(cell);
            addView(cell);
        }
        content = new Drawl(context);
        content.setPoints(cells);
        addView(content);
    }

    public Drawl getContent() {
        return content;
    }

    public void setGestureCallBack(Drawl.GestureCallBack callBack) {
        content.setGestureCallBack(callBack);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        int cellSpec = MeasureSpec.makeMeasureSpec(side / 3, MeasureSpec.EXACTLY);
        for (Cell cell : cells) {
            cell.measure(cellSpec, cellSpec);
        }
        int sideSpec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        content.measure(sideSpec, sideSpec);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = (r - l) / 3;
        for (int i = 0; i < cells.size(); i++) {
            int left = (i % 3) * size;
            int top = (i / 3) * size;
            cells.get(i).layout(left, top, left + size, top + size);
        }
        content.layout(0, 0, r - l, r - l);
    }
}
