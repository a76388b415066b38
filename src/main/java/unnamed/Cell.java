package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One dot of the gesture lock pad. It stands for its digit in the drawn password and shows
 * whether it is part of the current pattern or of a rejected one.
 */
public class Cell extends View {

    private final int value;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean error;

    public Cell(Context context, int value) {
        super(context);
        this.value = value;
        paint.setStrokeWidth(4);
    }

    public int getValue() {
        return value;
    }

    public int getCenterX() {
        return (getLeft() + getRight()) / 2;
    }

    public int getCenterY() {
        return (getTop() + getBottom()) / 2;
    }

    public boolean isError() {
        return error;
    }

    /** Shows the dot as part of a rejected pattern until it is unselected. */
    public void markError() {
        error = true;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        if (!selected) {
            error = false;
        }
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(error ? R.color.gesture_password_error_line : R.color.gesture_password_normal_line));
        paint.setStyle(isSelected() ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }
}
