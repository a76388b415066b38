package com.tuya.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback ruler of the classic panel: two hours of the day across its width, the recorded
 * pieces drawn on it and the play time in its middle. Dragging moves the play time; letting go
 * reports it with the recorded piece it falls in (or the next one), or -1s when none follows.
 */
public class OldTimebarView extends View {

    public interface OnBarMoveListener {
        void onBarMove(long leftScrollTime, long rightScrollTime, long playTime);

        void onBarMoveFinish(long leftScrollTime, long rightScrollTime, long playTime);

        void onBarActionDown();
    }

    private static final int SPAN_SECONDS = 2 * 3600;

    private final Paint piecePaint = new Paint();
    private final Paint cursorPaint = new Paint();
    private final List<TimePieceBean> pieces = new ArrayList<>();
    private OnBarMoveListener listener;
    private long playTime;
    private float lastX;

    public OldTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        piecePaint.setColor(0xFF4F8CF5);
        cursorPaint.setColor(0xFFFF5A28);
        cursorPaint.setStrokeWidth(3);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.listener = listener;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> list) {
        pieces.clear();
        if (list != null) {
            pieces.addAll(list);
        }
        invalidate();
    }

    /** Puts the play time (seconds) in the middle of the ruler. */
    public void setCurrentTime(long seconds) {
        playTime = seconds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float perSecond = getWidth() / (float) SPAN_SECONDS;
        long left = playTime - SPAN_SECONDS / 2;
        for (TimePieceBean piece : pieces) {
            canvas.drawRect((piece.getStartTime() - left) * perSecond, 0, (piece.getEndTime() - left) * perSecond, getHeight(), piecePaint);
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) {
                    listener.onBarActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                playTime -= (long) ((event.getX() - lastX) * SPAN_SECONDS / Math.max(1, getWidth()));
                lastX = event.getX();
                invalidate();
                if (listener != null) {
                    long[] piece = pieceAt(playTime);
                    listener.onBarMove(piece[0], piece[1], playTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    long[] piece = pieceAt(playTime);
                    listener.onBarMoveFinish(piece[0], piece[1], piece[0] < 0 ? -1 : Math.max(playTime, piece[0]));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The recorded piece holding time, else the first one after it, else -1s. */
    private long[] pieceAt(long time) {
        TimePieceBean next = null;
        for (TimePieceBean piece : pieces) {
            if (piece.getStartTime() <= time && time <= piece.getEndTime()) {
                return new long[]{piece.getStartTime(), piece.getEndTime()};
            }
            if (piece.getStartTime() > time && (next == null || piece.getStartTime() < next.getStartTime())) {
                next = piece;
            }
        }
        return next == null ? new long[]{-1, -1} : new long[]{next.getStartTime(), next.getEndTime()};
    }
}
