package com.tuya.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A playback day as a ruler under a fixed centre line: the time under the line is the current
 * time, recordings (time pieces, in epoch seconds) are drawn as areas, and dragging moves the
 * time (one pixel a minute); let go, the time snaps into the recording it is in, or to the start
 * of the next one (the end of the last one past them all).
 */
public class TimeRulerView extends View {

    private static final long MILLIS_PER_PX = 60_000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<TimePieceBean> pieces = new ArrayList<>();
    private OnRulerMoveListener listener;
    private long currentMillis;
    private long dayStart = -1;
    private float lastX;
    private boolean dragging;
    private int backgroundColor = Color.BLACK;
    private int maxColor = Color.WHITE;
    private int minColor = Color.GRAY;
    private int centerColor = Color.RED;
    private int textColor = Color.WHITE;
    private int areaColor = Color.BLUE;

    public TimeRulerView(Context context) {
        this(context, null);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRuleMoveListener(OnRulerMoveListener listener) {
        this.listener = listener;
    }

    /** The day shown, as "yyyyMMdd". */
    public void setCurrentSelectDay(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(day));
            dayStart = calendar.getTimeInMillis();
        } catch (Exception e) {
            dayStart = -1;
        }
        invalidate();
    }

    public void setCurrentTimeMillis(long millis) {
        currentMillis = millis;
        invalidate();
    }

    public long getCurrentTimeMillis() {
        return currentMillis;
    }

    public void setmTimerPieces(List<TimePieceBean> timePieces) {
        pieces = new ArrayList<>(timePieces);
        invalidate();
    }

    public void setRulerBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setMaxRulerColor(int color) {
        maxColor = color;
        invalidate();
    }

    public void setMinRulerColor(int color) {
        minColor = color;
        invalidate();
    }

    public void setCenterRulerColor(int color) {
        centerColor = color;
        invalidate();
    }

    public void setRulerTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setAreaRulerColor(int color) {
        areaColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                if (dx != 0) {
                    dragging = true;
                    lastX = event.getX();
                    currentMillis -= (long) (dx * MILLIS_PER_PX);
                    if (listener != null) {
                        listener.onDragRuler(true, currentMillis);
                        listener.onRulerMoving(currentMillis);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onActionUp();
                    if (dragging) {
                        settle();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Snaps the time into a recording and tells the listener. */
    private void settle() {
        if (pieces.isEmpty()) {
            return;
        }
        long seconds = currentMillis / 1000;
        TimePieceBean chosen = null;
        for (TimePieceBean piece : pieces) {
            if (seconds >= piece.getStartTime() && seconds <= piece.getEndTime()) {
                chosen = piece;
                break;
            }
            if (piece.getStartTime() > seconds && (chosen == null || piece.getStartTime() < chosen.getStartTime())) {
                chosen = piece;
            }
        }
        if (chosen == null) {
            chosen = pieces.get(pieces.size() - 1);
            listener.onMoveExceedEndTime();
            currentMillis = chosen.getEndTime() * 1000L;
        } else if (seconds < chosen.getStartTime()) {
            if (chosen == first()) {
                listener.onMoveExceedStartTime();
            }
            currentMillis = chosen.getStartTime() * 1000L;
        }
        invalidate();
        listener.onRulerMoveFinish(currentMillis, chosen);
    }

    private TimePieceBean first() {
        TimePieceBean first = pieces.get(0);
        for (TimePieceBean piece : pieces) {
            if (piece.getStartTime() < first.getStartTime()) {
                first = piece;
            }
        }
        return first;
    }

    private float xOf(long millis) {
        return getWidth() / 2f + (millis - currentMillis) / (float) MILLIS_PER_PX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        int height = getHeight();
        paint.setColor(areaColor);
        for (TimePieceBean piece : pieces) {
            canvas.drawRect(xOf(piece.getStartTime() * 1000L), 0, xOf(piece.getEndTime() * 1000L), height, paint);
        }
        long start = dayStart >= 0 ? dayStart : currentMillis - currentMillis % 86_400_000L;
        paint.setTextSize(height / 4f);
        for (int minute = 0; minute <= 24 * 60; minute += 10) {
            float x = xOf(start + minute * 60_000L);
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean hour = minute % 60 == 0;
            paint.setColor(hour ? maxColor : minColor);
            canvas.drawLine(x, 0, x, hour ? height / 2f : height / 4f, paint);
            if (hour) {
                paint.setColor(textColor);
                canvas.drawText(String.format(Locale.US, "%02d:00", minute / 60), x, height * 0.8f, paint);
            }
        }
        paint.setColor(centerColor);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, paint);
    }
}
