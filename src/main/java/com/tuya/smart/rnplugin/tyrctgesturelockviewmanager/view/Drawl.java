/*
 * Custom View that draws the lines of a gesture pattern and builds a password from the values of
 * the cells the finger passes. Drawing goes to an offscreen bitmap canvas that onDraw only copies
 * to the screen, so onDraw must have run once before touches draw. setPoints must be called before
 * any touch, reset or showError, because these iterate cells. When the finger lifts, the string
 * and segment count go to the callback. The callback's owner then calls showError or reset.
 * showError locks input and posts message 1001, which clears the drawing after one second.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.Cell;
import unnamed.R;

/**
 * 绘制手势密码的画板
 */


public class Drawl extends View {

    /**
     * Committed segments between consecutive selected cells; redrawLines repaints them on each
     * move, and reset and drawErrorLines empty the list.
     */
    private List<Pair<Cell, Cell>> lineList;
    /**
     * Holds cell values in selection order; it is replaced after a reported ACTION_UP and on
     * ACTION_CANCEL.
     */
    private StringBuilder passwordBuilder;
    private Paint paint;
    private Canvas canvas;
    private Bitmap bitmap;
    private List<Cell> cells;

    /**
     * Handles the delayed 1001 posted by showError: it clears the board, then ends the error state
     * so the next touch can draw.
     */
    private Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                reset();
                errorShowing = false;
            }
        }
    };
    /**
     * True while an error is shown; blocks DOWN and MOVE from drawing until a DOWN after the error
     * has cleared, or a reset made while no finger is down.
     */
    private boolean lock;
    private Cell lastCell;
    private boolean errorShowing;
    private int touchDownX;
    private int touchDownY;
    /**
     * Lets reset keep the lock while a finger is still down, so an ongoing touch cannot resume
     * drawing mid-gesture.
     */
    private boolean isTouch;
    private GestureCallBack gestureCallBack;

    public interface GestureCallBack {

        void onGestureComplete(String password, int gestureSize);

    }

    public void setPoints(List<Cell> points) {
        this.cells = points;
    }

    public void setGestureCallBack(GestureCallBack gestureCallBack) {
        this.gestureCallBack = gestureCallBack;
    }

    public Drawl(Context ctx) {
        super(ctx);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(getResources().getColor(R.color.gesture_password_normal_line));
        paint.setAntiAlias(true);
        lineList = new ArrayList<>();
        passwordBuilder = new StringBuilder();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            // Both dimensions use the measured width, so the bitmap is square. It is created once
            // and is rebuilt only after onDetachedFromWindow nulls it.
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredWidth(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas();
            this.canvas.setBitmap(bitmap);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                isTouch = true;
                // While an error is showing, lock stays set and this touch draws nothing.
                if (!errorShowing) {
                    lock = false;//显示错误提示的时候手指离开后再触屏时还原
                }
                if (!lock) {
                    touchDownX = (int) event.getX();
                    touchDownY = (int) event.getY();
                    lastCell = findCellAt(touchDownX, touchDownY);
                    if (lastCell != null) {
                        lastCell.setSelected(true);
                        passwordBuilder.append(lastCell.getValue());
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE://移动
                if (lock) {
                    break;
                }

                // Clearing and repainting committed segments erases the previous rubber-band line
                // to the finger before a new one is drawn.
                redrawLines();

                int realX = (int) event.getX();
                int realY = (int) event.getY();
                Cell cell = findCellAt(realX, realY);

                // A drag that starts outside all cells begins the pattern at the first cell the
                // finger enters.
                if (lastCell == null && cell == null) {
                    break;
                } else if (lastCell == null) {
                    lastCell = cell;
                    lastCell.setSelected(true);
                    passwordBuilder.append(lastCell.getValue());
                }

                // A cell joins only if it is new and not yet selected, so each cell appears at
                // most once. Otherwise a rubber-band line runs from the last cell to the finger.
                if (cell != null && !lastCell.equals(cell) && !cell.isSelected()) {
                    canvas.drawLine(lastCell.getCenterX(), lastCell.getCenterY(), cell.getCenterX(), cell.getCenterY(), paint);
                    cell.setSelected(true);
                    Pair pair = new Pair(lastCell, cell);
                    lineList.add(pair);
                    lastCell = cell;
                    passwordBuilder.append(lastCell.getValue());
                } else {
                    canvas.drawLine(lastCell.getCenterX(), lastCell.getCenterY(), event.getX(), event.getY(), paint);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP://抬起
                isTouch = false;
                // The lift that follows an error display is ignored, so it cannot report a second
                // gesture.
                if (errorShowing) {//当显示错误手势的时候不走下面逻辑
                    break;
                }
                if (!lock) {
                    // gestureCallBack must be set by now. The count is segments, not cells: three
                    // selected cells give lineList size 2.
                    gestureCallBack.onGestureComplete(passwordBuilder.toString(),lineList.size());
                    passwordBuilder = new StringBuilder();
                } else {//lock==true时说明错误显示后手指第一次抬起来就是ACTION_UP
                    lock = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                // A cancelled touch discards the pattern; the board is cleared unless an error
                // display is still pending its timed reset.
                passwordBuilder = new StringBuilder();
                if (!errorShowing) {
                    reset();
                }
                break;
        }
        return true;
    }

    /**
     * 手势完成后进行错误展示时调用
     * 当调用这个方法的时候代表手势不满足条件需要调用这个方法给出错误提示
     */
    public void showError() {
        // Locking first stops further moves from drawing. drawErrorLines then paints the segments
        // in the error colour and empties lineList, so the red lines stay on the bitmap until
        // reset repaints an empty list.
        lock = true;
        redrawLines();
        if (lastCell != null) {
            lastCell.markError();
        }
        drawErrorLines();
        errorShowing = true;//控制手指第一次抬起来时第一个手势完成后的其他逻辑不走。
        invalidate();

        resetHandler.sendEmptyMessageDelayed(1001, 1000);
    }

    /**
     * 把canvas和lineList,cells里面的参数值恢复到没有绘制之前
     */
    public void reset() {
        lineList.clear();
        redrawLines();
        for (Cell cell : cells) {
            cell.setSelected(false);
        }
        if (!isTouch) {
            lock = false;
        }
        invalidate();
    }

    /**
     * 绘制错误手势连接线
     */
    private void drawErrorLines() {
        // The shared paint is switched only for these lines and restored at the end, so normal
        // drawing keeps its colour.
        paint.setColor(getResources().getColor(R.color.gesture_password_error_line));
        for (Pair<Cell, Cell> pair : lineList) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
            pair.first.markError();
            pair.second.markError();
        }
        lineList.clear();
        paint.setColor(getResources().getColor(R.color.gesture_password_normal_line));
    }


    private Cell findCellAt(int x, int y) {
        for (Cell cell : cells) {
            // Bounds are half-open, so a point on an edge shared by two cells matches only one;
            // the first match in list order wins.
            if (x >= cell.getLeft() && x < cell.getRight() && y >= cell.getTop() && y < cell.getBottom()) {
                return cell;
            }
        }
        return null;
    }

    private void redrawLines() {
        // Clearing with PorterDuff CLEAR makes the whole bitmap transparent before the committed
        // segments are repainted.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (Pair<Cell, Cell> pair : lineList) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycling frees the pixels, and removing a pending 1001 stops a reset from running after
        // the view has left the window.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        if (resetHandler != null) {
            resetHandler.removeMessages(1001);
        }
        super.onDetachedFromWindow();
    }
}
