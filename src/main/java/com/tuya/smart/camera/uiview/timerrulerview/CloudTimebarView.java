/*
 * Draws a horizontally scrollable one-day timeline for cloud recordings: minor and key ticks with
 * clock labels, gradient blocks for recorded clips, a centre cursor for the current time and,
 * optionally, a two-handled selection box with time bubbles. The view is one screen width wider
 * than its measured spec and is moved with layout() on every draw, so that
 * currentTimeInMillisecond sits at screen centre. Drags, flings and pinches only change that time
 * or the tick criterion, and onDraw follows. Pinches step among three criteria built in
 * initTimebarTickCriterionMap, and updateSize applies one by resizing the layout width. A Handler
 * defers release handling: after a drag it finds the clip under the cursor and, after a one-second
 * pause, either reports it through OnBarMoveListener or puts the cursor back.
 */
package com.tuya.smart.camera.uiview.timerrulerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.TimeZoneUtils;

/**
 * Drawing maps a time t to x = (t - mostLeftTimeInMillisecond) seconds * pixelsPerSecond +
 * screenWidth / 2. The day therefore spans from half a screen in from the left edge to half a
 * screen before the right edge, and that padding lets the first and last instants reach the screen
 * centre.
 */
public class CloudTimebarView extends View {

    private static final String TAG = "CloudTimebarView";

    private static final int BIG_TICK_HEIGHT_IN_DP = 8;
    private static final int KEY_TICK_TEXT_SIZE_IN_SP = 9;
    /**
     * Height of the top label band. Together with textMargin top and bottom it sets where portrait
     * record blocks, the cursor and the selection box begin.
     */
    private static final int BIG_TICK_HEIGHT = DensityUtil.dip2px(8);//8dp
    private static final int KEY_TICK_TEXT_SIZE = DensityUtil.dip2px(9);//9dp
    private static final int BIG_TICK_HALF_WIDTH = 1;
    private static final float SMALL_TICK_HALF_WIDTH = 1;
    private static final int SMALL_TICK_HALF_WIDTH_IN_DP = 1;//1dp
    /**
     * Set in onMeasure: 150dp under an AT_MOST height spec, otherwise the spec size. The cursor
     * and selection box use it as their bottom.
     */
    private int viewHeight;//视图总高度
    /**
     * Holds (view width - screenWidth) / wholeTimebarTotalSeconds and is recomputed in
     * measureWidth, initData and every onDraw. For example, 4320 px of extra width over 86,400 s
     * gives 0.05 px per second.
     */
    private float pixelsPerSecond = 0;
    private Paint mMaxDividRuler = new Paint();
    /**
     * Replaced by the smallRulerHeight attribute, 56 px if absent. Portrait short ticks are this
     * tall and sit half of it above the bottom edge.
     */
    private int mMinRulerHeight = DensityUtil.dip2px(55.5f);
    private int linesColor = Color.argb(30, 255, 255, 255);
    //文字颜色
    private int textColor = Color.rgb(153, 160, 180);
    //录像区域画笔颜色
    private int startRecordColor = Color.argb(62, 79, 103, 238);
    private int endRecordColor = Color.argb(9, 77, 104, 255);

    private int screenWidth;
    private Paint timebarPaint = new Paint();//录像区域画笔
    private Paint mCenterDividRuler = new Paint();
    private int mCenterRulerColor = Color.rgb(81, 106, 238);//中间这条线的颜色
    private int mCenterRulerWidth = DensityUtil.dip2px(1);

    private TextPaint keyTickTextPaint = new TextPaint();
    /**
     * Each entry is overwritten from the four text margin attributes in init, with 0 as the
     * default.
     */
    private int[] textMargin = {DensityUtil.dip2px(0), DensityUtil.dip2px(5), DensityUtil.dip2px(0), DensityUtil.dip2px(5)};//left, top ,right ,bottom
    //刻度模式：最小刻度单位1 分，10 分，60 分
    private Map<Integer, TimebarTickCriterion> timebarTickCriterionMap = new HashMap<>();

    /**
     * Pixels between two key ticks, screenWidth / 6 by default, so six key intervals fill one
     * screen at any criterion.
     */
    private int spacePerUnit;
    /**
     * Holds -1 until updateSize first applies a criterion.
     */
    private int currentTimebarTickCriterionIndex = -1;

    /**
     * Private copy of the caller's clips. drawRecord and checkHasVideo read it in list order,
     * taking the first element as earliest and the last as latest.
     */
    private List<TimePieceBean> recordDataExistTimeClipsList = new ArrayList<>();//接收的录像数据缓存
    /**
     * Whole seconds between the two bounds. It is the divisor for pixelsPerSecond and the
     * multiplier for every criterion's view length.
     */
    private long wholeTimebarTotalSeconds;//全部时间轴总共的秒数
    /**
     * Earliest time on the bar, at x = screenWidth / 2. Set by updateEdgeTime and moved earlier by
     * setRecordDataExistTimeClipsList.
     */
    private long mostLeftTimeInMillisecond;
    /**
     * Latest time on the bar, at x = width - screenWidth / 2.
     */
    private long mostRightTimeInMillisecond;
    private OnBarMoveListener mOnBarMoveListener;
    private OnBarScaledListener mOnBarScaledListener;
    /**
     * Set by updateSize and onScaleEnd. onMeasure clears it when it sends onBarScaleFinish, and
     * drawSelectArea re-places the handles from their stored times while it is still set.
     */
    private boolean justScaledByPressingButton = false;//在播放界面，扩大和缩小屏幕，触发的onMeasure（）中要用到

    /**
     * Time under the centre cursor, in milliseconds. Every drawing position, the layout offset and
     * both listeners derive from it.
     */
    private long currentTimeInMillisecond;
    /**
     * While true, setCurrentTimeInMillisecond ignores outside updates. queryResult sets it, and
     * setQueryNewVideoData clears it.
     */
    private boolean isQueryNewVideoData= false;//是否需要请求新的录像数据
    /**
     * Cleared by queryResult and set again only by setCanQueryData, so one release produces at
     * most one QUERY_DATA until the caller re-arms it.
     */
    private boolean canQueryData = true;//是否滚动和缩放了，可以查询新数据

    //短刻度标记
    private boolean showShortMark = true;

    /**
     * The gesture modes below are stored in mode, and the numbers from ACTION_UP on are
     * Message.what codes for handler. Equal values such as ZOOM and ACTION_UP therefore never
     * meet.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int ACTION_UP = 2;
    private static final int ACTION_DOWN = 3;
    private static final int ACTION_INVALIDATE = 4;
    private static final int LONG_PRESS = 5;
    private static final int SELECT_LEFT_DRAG = 3;
    private static final int SELECT_RIGHT_DRAG = 4;
    private static final int SELECT_LEFT_DOWN = 6;
    private static final int SELECT_RIGHT_DOWN = 7;

    private static final int MOVEING = 1;

    /**
     * Message code for the delayed report of the clip found after a drag. The message carries that
     * TimePieceBean in obj.
     */
    private static final int QUERY_DATA = 0x05;

    boolean lastMoveState;

    /**
     * Zone used for day bounds, tick alignment and every formatted label.
     */
    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * Raw zone offset in seconds, refreshed on each onDraw. It shifts UTC seconds to local seconds
     * so that ticks land on local clock values.
     */
    int zoneOffsetInSeconds;
    private Scroller scroller = new Scroller(getContext());
    /**
     * Release animation. ACTION_DOWN cancels it, and ACTION_UP will not start a second one while
     * it runs.
     */
    private ValueAnimator mFlingAnim;
    /**
     * Cursor time when the fling began. Every animation frame offsets from it rather than from the
     * previous frame.
     */
    private long flingStartTimeInMillSecond;
    /**
     * Time of the last accepted criterion change. scaleTimebarByFactor ignores pinches within 1000
     * ms of it.
     */
    private long lastScaleTime;
    /**
     * True while a QUERY_DATA message is pending. Like isQueryNewVideoData, it blocks outside time
     * updates.
     */
    private boolean isWaiting;//是否要在开始下一次查询


    public CloudTimebarView(Context context) {
        this(context, null);
    }

    public CloudTimebarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and init does the setup.
     */
    public CloudTimebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setCurrentTimebarTickCriterionIndex(int currentTimebarTickCriterionIndex) {
        this.currentTimebarTickCriterionIndex = currentTimebarTickCriterionIndex;
    }

    /**
     * Copies colours already read from attributes into the paints, so it must run after the
     * TypedArray reads in init. The selection and bubble paints are field initialisers, which Java
     * runs before the constructor body, so they already exist here.
     */
    private void initPaint() {
        mMaxDividRuler.setAntiAlias(true);
        mMaxDividRuler.setColor(linesColor);
        mMaxDividRuler.setStrokeWidth(1f);

        mCenterDividRuler.setAntiAlias(true);
        mCenterDividRuler.setColor(mCenterRulerColor);
        mCenterDividRuler.setStrokeWidth(mCenterRulerWidth);

        keyTickTextPaint.setAntiAlias(true);
        keyTickTextPaint.setTextSize(KEY_TICK_TEXT_SIZE);
        keyTickTextPaint.setColor(textColor);

        timebarPaint.setAntiAlias(true);
        timebarPaint.setStyle(Paint.Style.FILL);//paint 填充为填充
        selectAreaPaint.setAntiAlias(true);
        selectAreaPaint.setColor(selectAreaColor);

        selectCenterPaint.setAntiAlias(true);
        selectCenterPaint.setColor(selectCenterColor);
        selectCenterPaint.setStrokeWidth(2);

        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(bubbleColor);
        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setTextSize(KEY_TICK_TEXT_SIZE);
        bubbleTextPaint.setColor(bubbleTextColor);

    }

    /**
     * Order matters here. Attributes come first, then paints. Screen width and spacePerUnit come
     * next, then the day bounds and total seconds. All of these feed the criteria map. Last comes
     * the scale detector, and then the initial Mode_3600, whose updateSize is posted.
     */
    private void init(Context ctx, AttributeSet attrs, int defStyle) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.CloudTimebarView);
        textMargin[0] = ta.getDimensionPixelSize(R.styleable.CloudTimebarView_leftTextMargin, 0);
        textMargin[1] = ta.getDimensionPixelSize(R.styleable.CloudTimebarView_topTextMargin, 0);
        textMargin[2] = ta.getDimensionPixelSize(R.styleable.CloudTimebarView_rightTextMargin, 0);
        textMargin[3] = ta.getDimensionPixelSize(R.styleable.CloudTimebarView_bottomTextMargin, 0);

        // The 56 here is in raw pixels. It is not converted from dp.
        mMinRulerHeight = ta.getDimensionPixelSize(R.styleable.CloudTimebarView_smallRulerHeight, 56);

        textColor = ta.getColor(R.styleable.CloudTimebarView_timeScaleColor, Color.rgb(153, 160, 180));

        linesColor = ta.getColor(R.styleable.CloudTimebarView_linesColor, Color.argb(30, 255, 255, 255));

        bubbleColor = ta.getColor(R.styleable.CloudTimebarView_bubbleColor, Color.rgb(255, 255, 255));
        bubbleTextColor = ta.getColor(R.styleable.CloudTimebarView_bubbleTextColor, Color.rgb(2, 2, 2));

        landscapeBgColor = ta.getColor(R.styleable.CloudTimebarView_landscapeBgColor, Color.parseColor("#FF0F0F0F"));
        portraitBgColor = ta.getColor(R.styleable.CloudTimebarView_portraitBgColor, Color.parseColor("#00000000"));

        ta.recycle();

        initPaint();

        int[] screenResolution = DensityUtil.getScreenResolution(getContext());
        screenWidth = screenResolution[0];
        // With a 1080 px wide screen this gives 180 px per key interval.
        spacePerUnit = screenWidth / 6;

        // Puts the bounds around the present moment in the current zone, and the cursor on the
        // left bound.
        updateEdgeTime(System.currentTimeMillis());

        wholeTimebarTotalSeconds = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        // getWidth() is still 0 while the view is being constructed. measureWidth and onDraw
        // replace this value with one based on the laid-out width.
        pixelsPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
        is24hour = TimeZoneUtils.is24HourFormat(ctx);
        // Needs spacePerUnit and wholeTimebarTotalSeconds from the lines above, because every
        // criterion's view length is computed from them.
        initTimebarTickCriterionMap();
        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {

                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (lastMoveState) {
                    if (handler.hasMessages(MOVEING)) {
                        handler.removeMessages(MOVEING);
                    }
                    handler.sendEmptyMessageDelayed(MOVEING, 10100);
                }
                // Every scale callback is forwarded, and scaleTimebarByFactor's one-second
                // throttle keeps a single pinch from jumping more than one criterion at a time.
                scaleTimebarByFactor(detector.getScaleFactor(), false);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Makes the next onMeasure report onBarScaleFinish with the new visible range.
                justScaledByPressingButton = true;//在播放界面，扩大和缩小屏幕，触发的onMeasure（）中要用到
            }
        };

        // onTouchEvent feeds this detector first and skips drag handling while a pinch is in
        // progress.
        scaleGestureDetector = new ScaleGestureDetector(getContext(), scaleGestureListener);
        setBackgroundColor(portraitBgColor);
        mMaximumVelocity = ViewConfiguration.get(ctx).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(ctx).getScaledMinimumFlingVelocity();
        // Posted through setUnitMode, so the view has no tick criterion and onDraw draws nothing
        // until that runnable runs.
        setUnitMode(TuyaTimelineUnitMode.Mode_3600);

    }

    /**
     * Pixel width of 150 seconds at the current scale. drawSelectArea recomputes it each frame to
     * place the first selection box.
     */
    private float defaultSelectArea;

    /**
     * Moves one criterion step per call: a factor above 1 zooms in from index 3 toward index 1,
     * and a factor below 1 zooms out from index 1 toward index 3. A factor of exactly 1 does
     * nothing. For example, an accepted change at 5000 ms makes a call at 5600 ms return at once,
     * but a call at 6100 ms may switch again.
     */
    public void scaleTimebarByFactor(float scaleFactor, boolean justScaledByPressingButton) {
        long currentTimeInMillis = System.currentTimeMillis();
        if (lastScaleTime != 0 && currentTimeInMillis - lastScaleTime < 1000) return;
        if (scaleFactor > 1) {
            //要放大
            if (currentTimebarTickCriterionIndex == 2) {
                lastScaleTime = currentTimeInMillis;
                setUnitMode(TuyaTimelineUnitMode.Mode_60);
            } else if (currentTimebarTickCriterionIndex == 3) {
                // While a selection box is shown, both steps that involve index 3 are skipped. The
                // only changes left are index 2 to Mode_60 and index 1 to Mode_600.
                if (!isSelectTimeArea) {
                    lastScaleTime = currentTimeInMillis;
                    setUnitMode(TuyaTimelineUnitMode.Mode_600);
                }
            }
        } else if (scaleFactor < 1) {
            //要缩小
            if (currentTimebarTickCriterionIndex == 2) {//若之前是10分钟每格,那么降级为1小时每格
                if (!isSelectTimeArea) {
                    lastScaleTime = currentTimeInMillis;
                    setUnitMode(TuyaTimelineUnitMode.Mode_3600);
                }
            } else if (currentTimebarTickCriterionIndex == 1) {//若之前是1分钟每格，那么降级为10分钟每格
                lastScaleTime = currentTimeInMillis;
                setUnitMode(TuyaTimelineUnitMode.Mode_600);
            }
        }
    }


    /**
     * Refreshes screen width, total seconds and pixelsPerSecond from the current bounds and width,
     * without redrawing or resizing.
     */
    public synchronized void initData() {
        int[] screenResolution = DensityUtil.getScreenResolution(getContext());
        screenWidth = screenResolution[0];
        wholeTimebarTotalSeconds = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        pixelsPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
    }

    /**
     * Returns early when the mode is already applied. Otherwise it posts updateSize to the view's
     * message queue, so the resize and the criterion swap happen together in a later frame.
     */
    public void setUnitMode(final TuyaTimelineUnitMode unitMode) {
        final int unit = unitMode.getValue();
        if (unit == currentTimebarTickCriterionIndex) {//如果已经是需要写入的模式，直接返回
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                updateSize(unit);
            }
        });
    }

    //请求视屏片段，带有延迟
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MOVEING:
                    break;
                // Runs after a finger lift outside selection mode, or when a fling ends.
                case ACTION_UP:

                    // If the cursor is back where the touch started, nothing has changed and
                    // nothing is reported.
                    if (currentTimeInMillisecond != lastCurrentTimeInMillisecond) {
                        TimePieceBean vid = checkHasVideo();
                        // Blocks setCurrentTimeInMillisecond and tells a later ACTION_INVALIDATE
                        // to restore lastCurrentTimeInMillisecond.
                        dragWaiting = true;
                        if (vid == null) {
                            if (handler.hasMessages(ACTION_INVALIDATE)) {
                                handler.removeMessages(ACTION_INVALIDATE);
                            }
                            // No clip at or after the cursor. One second later ACTION_INVALIDATE
                            // moves the cursor back to where the drag began.
                            handler.sendEmptyMessageDelayed(ACTION_INVALIDATE, 1000);
                            if (null != mOnBarMoveListener) {
                                // The -1 values tell the listener that no recording was found.
                                mOnBarMoveListener.onBarMoveFinish(-1, -1, -1);
                            }
                        } else {
                            // With no listener, or with querying disarmed by an earlier query, the
                            // drag is accepted as is and the wait flag is cleared.
                            if (null != mOnBarMoveListener && canQueryData) {
                                isWaiting = true;
                                // Only the latest release produces a query. Any earlier pending
                                // one is dropped.
                                handler.removeMessages(QUERY_DATA);
                                Message queryMessage = new Message();
                                queryMessage.obj = vid;
                                queryMessage.what = QUERY_DATA;
                                // The one-second delay lets a new ACTION_DOWN remove this message
                                // before it fires.
                                handler.sendMessageDelayed(queryMessage, 1000);
                            } else {
                                dragWaiting = false;
                            }
                        }
                    }
                    break;

                // Only notifies the listener. The touch handler has already cleared the pending
                // messages.
                case ACTION_DOWN:

                    if (handler.hasMessages(ACTION_INVALIDATE)) {
                        handler.removeMessages(ACTION_INVALIDATE);
                    }
                    if (null != mOnBarMoveListener) {
                        mOnBarMoveListener.onBarActionDown();
                    }
                    break;

                // After a drag with no clip found, puts the cursor back to where the drag started
                // and redraws.
                case ACTION_INVALIDATE:

                    if (dragWaiting) {
                        currentTimeInMillisecond = lastCurrentTimeInMillisecond;
                    }
                    dragWaiting = false;
                    postInvalidate();
                    break;

                // The drag landed on a clip and was not interrupted for one second.
                case QUERY_DATA:

                    dragWaiting = false;
                    queryResult(message);
                    break;
            }
            return false;
        }
    });


    /**
     * Clamps the cursor, in whole seconds, into the clip and then into the day, moves the cursor
     * there and reports clip start, clip end and the chosen second. For example, clip 36000–36300
     * s with the cursor at 35,990,000 ms gives 35990 s, which is raised to 36000 s and reported as
     * (36000, 36300, 36000).
     */
    private synchronized void queryResult(Message message) {
        isQueryNewVideoData = true;
        isWaiting = false;
        // Further drags stay unreported until the caller calls setCanQueryData.
        canQueryData = false;
        TimePieceBean vid = (TimePieceBean) message.obj;
        long starttime = currentTimeInMillisecond / 1000;
        if (starttime < vid.getStartTime()) {
            starttime = vid.getStartTime();
        } else if (starttime > vid.getEndTime()) {
            starttime = vid.getEndTime();
        }
        if (starttime < mostLeftTimeInMillisecond / 1000) {
            starttime = mostLeftTimeInMillisecond / 1000;
        }
        if (starttime > mostRightTimeInMillisecond / 1000) {
            starttime = mostRightTimeInMillisecond / 1000;
        }
        currentTimeInMillisecond = starttime * 1000;
        postInvalidate();
        mOnBarMoveListener.onBarMoveFinish(vid.getStartTime(), vid.getEndTime(), starttime);
    }


    /**
     * Re-arms the post-drag query after queryResult has disarmed it.
     */
    public void setCanQueryData() {
        canQueryData = true;
    }


    //返回当前页面最左边时间
    private long getScreenLeftTimeInMillisecond() {

        return getCurrentTimeInMillisecond() - (long) (1000.0F * screenWidth / 2.0F / pixelsPerSecond);
    }

    //返回当前页面最右边时间
    private long getScreenRightTimeInMillisecond() {

        return getCurrentTimeInMillisecond() + (long) (1000.0F * screenWidth / 2.0F / pixelsPerSecond);
    }

    /**
     * Builds the three criteria. Each has 5 minor ticks per key tick: 12 s in 60 s, 120 s in 600
     * s, and 720 s in 3600 s. View length = spacePerUnit * day seconds / key seconds, so with 180
     * px and 86,400 s the widths are 259,200, 25,920 and 4,320 px.
     */
    private void initTimebarTickCriterionMap() {

        TimebarTickCriterion tickCriterion60 = new TimebarTickCriterion();
        tickCriterion60.setKeyTickInSecond(60);
        tickCriterion60.setMinTickInSecond(12);
        tickCriterion60.setDataPattern(is24hour ? "HH:mm" : "hh:mm");
        tickCriterion60.setViewLength((int) ((float) spacePerUnit * wholeTimebarTotalSeconds / (float) tickCriterion60.getKeyTickInSecond()));
        timebarTickCriterionMap.put(TuyaTimelineUnitMode.Mode_60.getValue(), tickCriterion60);

        TimebarTickCriterion tickCriterion600 = new TimebarTickCriterion();
        tickCriterion600.setKeyTickInSecond(60 * 10);
        tickCriterion600.setMinTickInSecond(60 * 2);
        tickCriterion600.setDataPattern(is24hour ? "HH:mm" : "hh:mm");
        tickCriterion600.setViewLength((int) ((float) spacePerUnit * wholeTimebarTotalSeconds / (float) tickCriterion600.getKeyTickInSecond()));
        timebarTickCriterionMap.put(TuyaTimelineUnitMode.Mode_600.getValue(), tickCriterion600);

        TimebarTickCriterion tickCriterion3600 = new TimebarTickCriterion();
        tickCriterion3600.setKeyTickInSecond(60 * 60);
        tickCriterion3600.setMinTickInSecond(12 * 60);
        tickCriterion3600.setDataPattern(is24hour ? "HH:mm" : "hh:mm");
        tickCriterion3600.setViewLength((int) ((float) spacePerUnit * wholeTimebarTotalSeconds / (float) tickCriterion3600.getKeyTickInSecond()));
        timebarTickCriterionMap.put(TuyaTimelineUnitMode.Mode_3600.getValue(), tickCriterion3600);

    }

    private synchronized long getCurrentTimeInMillisecond() {

        return currentTimeInMillisecond;
    }

    /**
     * Outside position update, for example from playback. It is accepted only when the value lies
     * within the day bounds, no gesture or post-drag wait is active, no query is pending or in
     * progress, and no selection box is shown.
     */
    public synchronized void setCurrentTimeInMillisecond(final long currentTimeInMillisecond) {

        if (currentTimeInMillisecond >= mostLeftTimeInMillisecond && currentTimeInMillisecond <= mostRightTimeInMillisecond) {
            if (mode == NONE && !dragWaiting) {
                if (!isQueryNewVideoData && !isWaiting && !isSelectTimeArea) {
                    this.currentTimeInMillisecond = currentTimeInMillisecond;
                    postInvalidate();
                }
            }
        }
    }

    /**
     * A target of 0 is ignored. Otherwise the bounds move to the day around targetTime and the
     * cursor resets to that day's start.
     */
    public synchronized void setCurrentTimeConfig(long targetTime) {

        if (targetTime == 0) {
            return;
        }
        updateEdgeTime(targetTime);
        postInvalidate();
    }

    /**
     * A null or empty list clears the clips and only refreshes the totals. Otherwise the first
     * clip may move the left bound earlier and the last clip may move the right bound later.
     */
    public void setRecordDataExistTimeClipsList(List<TimePieceBean> recordDataExistTimeClipsList) {
        this.recordDataExistTimeClipsList.clear();
        if (recordDataExistTimeClipsList != null && recordDataExistTimeClipsList.size() > 0) {
            this.recordDataExistTimeClipsList.addAll(recordDataExistTimeClipsList);

            long startTimeInMillisecond = recordDataExistTimeClipsList.get(0).getStartTimeInMillisecond();
            // Accepts only a first clip that starts less than 24 hours before the current left
            // bound. For example, a clip starting at 23:30 the previous evening moves mostLeft
            // back 30 minutes and puts the cursor there. Earlier starts are only logged.
            if (startTimeInMillisecond > mostLeftTimeInMillisecond - 1000 * 60 * 60 * 24
                    && startTimeInMillisecond < mostLeftTimeInMillisecond) {// 数据在一天内的
                mostLeftTimeInMillisecond = startTimeInMillisecond;
                currentTimeInMillisecond = mostLeftTimeInMillisecond;
            } else {
                L.i("TimebarView", " mostLeftTimeInMillisecond error:" + startTimeInMillisecond);
            }

            long endTimeInMillisecond = recordDataExistTimeClipsList.get(recordDataExistTimeClipsList.size() - 1).getEndTimeInMillisecond();
            // The right bound only grows. A last clip ending inside the day leaves it unchanged.
            if (endTimeInMillisecond > mostRightTimeInMillisecond) {
                mostRightTimeInMillisecond = endTimeInMillisecond;
            }

        }
        // pixelsPerSecond follows on the next onDraw from the unchanged width. The criterion view
        // lengths are not rebuilt here.
        wholeTimebarTotalSeconds = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        postInvalidate();
    }

    /**
     * The caller clears isQueryNewVideoData once it has handled a query, which lets outside time
     * updates through again.
     */
    public synchronized void setQueryNewVideoData(boolean queryNewVideoData) {

        isQueryNewVideoData = queryNewVideoData;
        dragWaiting = false;
    }

    /**
     * Set by setChangeOrientation and consumed by the next onLayout, which then uses the normal
     * layout path once.
     */
    private boolean isChangeOrientation;//是否屏幕方向改变
    private boolean isLandscape;
    private int portraitBgColor = Color.parseColor("#00000000");
    private int landscapeBgColor = Color.parseColor("#FF0F0F0F");

    /**
     * Switches between the landscape and portrait background colours. isLandscape also switches
     * tick, record and bubble geometry in onDraw.
     */
    public void setChangeOrientation(boolean changeOrientation, int orientation) {
        isChangeOrientation = changeOrientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        setBackgroundColor(isLandscape ? landscapeBgColor : portraitBgColor);
    }

    /**
     * Height is the spec size, or 150dp under AT_MOST. Width comes from measureWidth. A pending
     * scale flag is reported only when a scale listener exists; otherwise it stays set for
     * drawSelectArea.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            viewHeight = DensityUtil.dip2px(150);
        } else {
            viewHeight = heightSpecSize;
        }

        int modifiedWidth = measureWidth(widthMeasureSpec);

        setMeasuredDimension(modifiedWidth, viewHeight);

        if (justScaledByPressingButton && null != mOnBarScaledListener) {
            justScaledByPressingButton = false;
            mOnBarScaledListener.onBarScaleFinish(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
        }
    }

    /**
     * When a changed layout leaves the view at left 0 outside an orientation change, it is moved
     * straight to the offset that centres the current time, using the same formula as the end of
     * onDraw. Otherwise the orientation flag is cleared and the normal layout runs.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!isChangeOrientation
                && currentTimeInMillisecond != System.currentTimeMillis()
                && left == 0 && changed) {
            layout((int) (left - (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond), getTop(), getWidth() - (int) ((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond), getTop() + getHeight());
        } else {
            isChangeOrientation = false;
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Under AT_MOST or EXACTLY the width is the spec plus one screen width, the half-screen
     * padding on each side of the day. Only the spec part is spread over the day's seconds. For
     * example, a 4,320 px spec over 86,400 s gives 0.05 px/s. Under UNSPECIFIED the suggested
     * minimum width is returned and pixelsPerSecond is left alone.
     */
    private int measureWidth(int widthSpec) {

        int modifiedWidth = getSuggestedMinimumWidth();
        int widthSpecMode = MeasureSpec.getMode(widthSpec);
        int widthSpecSize = MeasureSpec.getSize(widthSpec);

        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.EXACTLY) {

            int[] screenResolution = DensityUtil.getScreenResolution(getContext());
            screenWidth = screenResolution[0];
            modifiedWidth = widthSpecSize + screenWidth;
            pixelsPerSecond = (float) widthSpecSize / wholeTimebarTotalSeconds;//计算每秒所占的像素点
            // Reports the visible range each time the width is measured, which happens after every
            // criterion change, because updateSize sets new layout params.
            if (null != mOnBarScaledListener) {
                mOnBarScaledListener.onBarScaled(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTimeInMillisecond);//getScreenLeftTimeInMillisecond 最左边时间
            }
        }

        return modifiedWidth;
    }

    private boolean is24hour = true;

    /**
     * Builds a new formatter on every call, set to the view's zone, so labels follow setTimeZone.
     */
    private String getTimeStringFromLong(long time, String formatString) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        sdf.setTimeZone(timeZone);

        return sdf.format(time);
    }

    /**
     * In 12-hour mode, appends the am or pm string chosen from HOUR_OF_DAY in the view's zone. For
     * example, 13:05:09 becomes "01:05:09" followed by the pm resource.
     */
    private String getBubbleTimeStringFromLong(long time) {
        String timeString = getTimeStringFromLong(time, is24hour ? "HH:mm:ss" : "hh:mm:ss");
        if (is24hour) {
            return timeString;
        } else {
            Date date = new Date(time);
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTime(date);
            int am_pm = calendar.get(Calendar.HOUR_OF_DAY);
            int amRes = R.string.timer_am;
            if (am_pm > 11) {
                amRes = R.string.timer_pm;
            }
            return String.format("%1$s %2$s", timeString, getContext().getResources().getString(amRes));
        }
    }

    /**
     * Each frame recomputes scale and zone offset and finds the first minor tick at or before the
     * visible window. It then draws the baseline, ticks, records, cursor, selection box and drag
     * bubble, each over the last, and finally moves the view so that the cursor is at screen
     * centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        L.d("onDraw", "onDrawcurrentTime " + currentTimeInMillisecond);
        // Returns until updateSize has installed a criterion.
        if (getTimeBarTickModel() == null) {
            return;
        }
        pixelsPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
        Calendar calendar = Calendar.getInstance(timeZone);
        // Read on every frame, so a change of the view's zone applies on the next draw.
        zoneOffsetInSeconds = calendar.get(Calendar.ZONE_OFFSET) / 1000;

        // The visible window runs half a screen each side of the cursor, widened by one minor
        // tick. At 0.05 px/s on a 1080 px screen with 720 s minor ticks, that is the cursor ±
        // (10,800 + 720) s.
        long startTickInSecondUTC = (long) (currentTimeInMillisecond / 1000f - (float) screenWidth / pixelsPerSecond / 2f - getTimeBarTickModel().getMinTickInSecond());
        long endTickInSecondUTC = (long) (currentTimeInMillisecond / 1000f + (float) screenWidth / pixelsPerSecond / 2f + getTimeBarTickModel().getMinTickInSecond());
        // Shifts to local seconds so ticks align to local clock minutes and hours. ZONE_OFFSET is
        // the raw offset of the view's zone and does not include daylight saving.
        startTickInSecondUTC += zoneOffsetInSeconds;
        endTickInSecondUTC += zoneOffsetInSeconds;

        // Walks second by second to the first local second that is a multiple of the minor tick,
        // so the scan is at most one minor tick long. For example, in a zone 8 hours ahead with
        // 720 s ticks, local second 28,800 + 720 * k is a match.
        for (long tickInSecondLocal = startTickInSecondUTC; tickInSecondLocal <= endTickInSecondUTC; tickInSecondLocal++) {
            long tickInSecondUTC = tickInSecondLocal;
            if ((tickInSecondUTC % getTimeBarTickModel().getMinTickInSecond()) == 0) {
                // Stored back in UTC seconds. drawTick adds the offset again for its key and minor
                // tests.
                firstTickToSeeInSecondUTC = tickInSecondUTC - zoneOffsetInSeconds;
                break;
            }
        }
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mMaxDividRuler);
        drawTick(canvas);
        drawRecord(canvas);
        drawMiddleCursor(canvas);
        drawSelectArea(canvas);//绘制拓展的选择时间区域

        drawCurrTimeBubble(canvas);//绘制中间时间气泡

        // Moves the view so that the cursor lands at screen centre. The cursor's x is (cursor -
        // mostLeft) seconds * pps + screenWidth / 2, so a left edge of minus that span puts it at
        // screenWidth / 2. For example, 43,200 s at 0.05 px/s gives left = -2160.
        layout((int) (0 - (currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond), getTop(), getWidth() - (int) ((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond), getTop() + getHeight());
    }

    /**
     * First minor tick at or before the visible window, in UTC seconds. drawTick and drawRecord
     * step from it.
     */
    long firstTickToSeeInSecondUTC = -1;//屏幕上显示的第一个刻度，如果时间刚好是分钟的整数倍，那么就是当前时间

    // 绘制每一帧数据时初始化为屏幕坐标；把最左端作为原点，计时轴位于屏幕左则 -x 0 +x
    private void drawTick(Canvas canvas) {
        int count = (int) (screenWidth / pixelsPerSecond / getTimeBarTickModel().getMinTickInSecond()) + 2;
        for (int i = -20; i <= count + 10; i++) {
            // Holds seconds, not milliseconds. It is multiplied by 1000 only for the label.
            long lastTickTimeInMilli = firstTickToSeeInSecondUTC + (getTimeBarTickModel().getMinTickInSecond() * i);
            long lastTickTimeInMilliLocal = lastTickTimeInMilli + zoneOffsetInSeconds;
            // Tested on local seconds, so key labels fall on local clock values. In Mode_3600,
            // local second 36,000 is a key tick labelled 10:00.
            if ((lastTickTimeInMilliLocal % getTimeBarTickModel().getKeyTickInSecond()) == 0) {
                float startX = (float) (lastTickTimeInMilli - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f;
                float endX = startX;
                int tickHeight = BIG_TICK_HEIGHT;
                // Portrait long ticks leave a quarter of the space between the label band and the
                // bottom ruler band empty at each end.
                int spaceHeight = getHeight() - tickHeight - textMargin[1] - textMargin[3] - mMinRulerHeight;
                int interval = spaceHeight / 4;
                // Landscape long ticks run nearly the full height, 10 px short at each end.
                // Portrait ones sit below the label band.
                canvas.drawRect(isLandscape ?
                                new RectF(startX - 0.5f, 10, endX + 0.5f, getHeight() - 10)
                                : new RectF(startX - 0.5f, tickHeight + textMargin[1] + textMargin[3] + interval, endX + 0.5f, getHeight() - interval)
                        , mMaxDividRuler);

                // The index is compared with 4, so every criterion shown here gets the
                // hour-and-minute pattern matching the 24-hour setting.
                String tickText = getTimeStringFromLong(lastTickTimeInMilli * 1000, currentTimebarTickCriterionIndex < 4 ? (is24hour ? "HH:mm" : "hh:mm") : getTimeBarTickModel().getDataPattern());

                float textOffset = keyTickTextPaint.measureText(tickText);
                // The label is centred on the tick. The baseline is at the bottom margin in
                // landscape, and just under the top band in portrait.
                canvas.drawText(tickText, startX - textOffset / 2, isLandscape ? getHeight() - textMargin[3] : tickHeight + textMargin[1], keyTickTextPaint);

            } else if (showShortMark && (lastTickTimeInMilliLocal % getTimeBarTickModel().getMinTickInSecond()) == 0) {
                float startX = (float) (lastTickTimeInMilli - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f;
                float endX = startX;
                // In landscape this draws an empty rectangle, so short marks appear only in
                // portrait.
                canvas.drawRect(isLandscape ? new RectF()
                        : new RectF(startX - 0.5f, getHeight() - mMinRulerHeight - mMinRulerHeight / 2,
                        endX + 0.5f, getHeight() - mMinRulerHeight / 2)
                        , mMaxDividRuler);
            }
        }
    }

    /**
     * Fills each clip with a vertical gradient from startRecordColor to endRecordColor, starting
     * at the first clip. It stops after the first clip ending at or past a point about 30 minor
     * ticks beyond the right screen edge.
     */
    private void drawRecord(Canvas canvas) {
        // Seconds 20 minor ticks before the first visible tick, matching drawTick's first index.
        long firstShownTickInMilli = firstTickToSeeInSecondUTC + getTimeBarTickModel().getMinTickInSecond() * (-20);
        if (null == recordDataExistTimeClipsList || recordDataExistTimeClipsList.size() <= 0) return;
        try {
            // Looks up element 0 in its own list, so the loop begins with the first clip.
            int firstShownTimeClipIndex = recordDataExistTimeClipsList.indexOf(recordDataExistTimeClipsList.get(0));
            // End of the window in seconds: screen width in seconds plus 30 minor ticks past the
            // starting point.
            long lastShownTickInMilli = (long) (firstShownTickInMilli + screenWidth / pixelsPerSecond + getTimeBarTickModel().getMinTickInSecond() * 30);
            LinearGradient shader = new LinearGradient(0, 0, 0, getHeight(), new int[]{startRecordColor, endRecordColor}, null, Shader.TileMode.CLAMP);
            timebarPaint.setShader(shader);
            timebarPaint.setStyle(Paint.Style.FILL);
            for (int i = firstShownTimeClipIndex; i < recordDataExistTimeClipsList.size(); i++) {
                float startX = (float) (recordDataExistTimeClipsList.get(i).getStartTimeInMillisecond() - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond + screenWidth / 2f;
                float endX = (float) (recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond() - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond + screenWidth / 2f;
                // Landscape fills the full height. Portrait starts below the label band, like the
                // cursor.
                canvas.drawRect(isLandscape ? new RectF(startX, 0, endX, getHeight())
                        : new RectF(startX, BIG_TICK_HEIGHT + textMargin[1] + textMargin[3], endX, getHeight())
                        , timebarPaint);
                // Clips are assumed sorted, so the first clip ending past the window ends the
                // drawing.
                if (recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond() >= (lastShownTickInMilli * 1000)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle positions at the moment of ACTION_DOWN. Hit tests and long-press moves are measured
     * from these.
     */
    private float lastSelectTimeAreaDistanceLeft, lastSelectTimeAreaDistanceRight;

    /**
     * Draws a line at the cursor's x: full height in landscape, and from below the label band to
     * viewHeight in portrait.
     */
    private void drawMiddleCursor(Canvas canvas) {

        int hMinuteCursorMiddle = (int) ((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond + screenWidth / 2f);

        if (isLandscape) {
            canvas.drawLine(
                    hMinuteCursorMiddle,
                    0,
                    hMinuteCursorMiddle,
                    getHeight(),
                    mCenterDividRuler);
        } else {
            canvas.drawLine(
                    hMinuteCursorMiddle,
                    BIG_TICK_HEIGHT + textMargin[1] + textMargin[3],
                    hMinuteCursorMiddle,
                    viewHeight,
                    mCenterDividRuler);
        }

    }

    //初始化拖拽最左边和最右边
    public void initSelectTimeArea() {
        selectTimeAreaDistanceLeft = -1;
        selectTimeAreaDistanceRight = -1;
        if (currentTimeInMillisecond - mostLeftTimeInMillisecond <= defaultSelectTime) {
            selectStartTime = mostLeftTimeInMillisecond;
            selectEndTime = mostLeftTimeInMillisecond + defaultSelectTime * 2;
        } else if (mostRightTimeInMillisecond - currentTimeInMillisecond <= defaultSelectTime) {
            selectEndTime = mostRightTimeInMillisecond;
            selectStartTime = mostRightTimeInMillisecond - defaultSelectTime * 2;
        } else {
            selectStartTime = currentTimeInMillisecond - defaultSelectTime;
            selectEndTime = currentTimeInMillisecond + defaultSelectTime;
        }
    }

    /**
     * Converts the right handle's x back to a time, using a scale freshly computed from the width.
     * For example, x = 2700 with screenWidth 1080 at 0.3 px/s gives (2700 - 540) / 0.3 = 7200 s
     * after mostLeft.
     */
    public long getSelectEndTime() {
        float currentPixelsPerSecond = (float) (getWidth() - screenWidth) / wholeTimebarTotalSeconds;
        return (long) ((selectTimeAreaDistanceRight - screenWidth / 2f) / currentPixelsPerSecond * 1000) + mostLeftTimeInMillisecond;
    }

    /**
     * Same conversion for the left handle, but with the cached pixelsPerSecond.
     */
    public long getSelectStartTime() {
        return mostLeftTimeInMillisecond + (long) ((selectTimeAreaDistanceLeft - screenWidth / 2f) / pixelsPerSecond * 1000);
    }

    /**
     * Does nothing unless selection is on. With both handles at -1, it places them around the
     * cursor; if the scale flag is set, it re-places them from the stored times. It then draws the
     * two handles with grip lines, the top and bottom borders, and the time bubble of any handle
     * being touched.
     */
    private void drawSelectArea(Canvas canvas) {
        if (!isSelectTimeArea) {
            return;
        }
        // 150 seconds in pixels. At 0.3 px/s (Mode_600 with 180 px key intervals) that is 45 px
        // each side.
        defaultSelectArea = 60f * pixelsPerSecond * 2.5f;
        if (selectTimeAreaDistanceLeft < 0 && selectTimeAreaDistanceRight < 0) {
            // Cursor x in whole seconds. Within 45 px of a day edge, the 90 px box starts at that
            // edge instead of being centred.
            int condition = (int) ((currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f);
            if (condition <= screenWidth / 2f + defaultSelectArea) {
                selectTimeAreaDistanceLeft = screenWidth / 2f;
                selectTimeAreaDistanceRight = screenWidth / 2f + defaultSelectArea * 2;
            } else if (condition >= getWidth() - screenWidth / 2f - defaultSelectArea) {
                selectTimeAreaDistanceRight = getWidth() - screenWidth / 2f;
                selectTimeAreaDistanceLeft = getWidth() - screenWidth / 2f - defaultSelectArea * 2;
            } else {
                selectTimeAreaDistanceLeft = condition - defaultSelectArea;
                selectTimeAreaDistanceRight = condition + defaultSelectArea;
            }
        } else if (justScaledByPressingButton) {
            selectTimeAreaDistanceLeft = (float) (selectStartTime / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f;
            selectTimeAreaDistanceRight = (float) (selectEndTime / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f;
            checkSelectTimeAreaDistanceRight();
        }
        L.e("drawSelectArea", "selectTimeAreaDistanceLeft ===" + selectTimeAreaDistanceLeft);
        float top = BIG_TICK_HEIGHT + textMargin[1] + textMargin[3];
        // Each handle is a rounded bar selectTimeStrokeWidth wide, centred on its x.
        canvas.drawRoundRect(new RectF(selectTimeAreaDistanceLeft - getHalfStrokeWidth(), top, selectTimeAreaDistanceLeft + getHalfStrokeWidth(), viewHeight), 5.0f, 5.0f, selectAreaPaint);
        canvas.drawLine(selectTimeAreaDistanceLeft - 3, viewHeight - (viewHeight - top) / 2 - 10, selectTimeAreaDistanceLeft - 3, viewHeight - (viewHeight - top) / 2 + 10, selectCenterPaint);
        canvas.drawLine(selectTimeAreaDistanceLeft + 3, viewHeight - (viewHeight - top) / 2 - 10, selectTimeAreaDistanceLeft + 3, viewHeight - (viewHeight - top) / 2 + 10, selectCenterPaint);

        canvas.drawRoundRect(new RectF(selectTimeAreaDistanceRight - getHalfStrokeWidth(), top, selectTimeAreaDistanceRight + getHalfStrokeWidth(), viewHeight), 5.0f, 5.0f, selectAreaPaint);
        canvas.drawLine(selectTimeAreaDistanceRight + 3, viewHeight - (viewHeight - top) / 2 - 10, selectTimeAreaDistanceRight + 3, viewHeight - (viewHeight - top) / 2 + 10, selectCenterPaint);
        canvas.drawLine(selectTimeAreaDistanceRight - 3, viewHeight - (viewHeight - top) / 2 - 10, selectTimeAreaDistanceRight - 3, viewHeight - (viewHeight - top) / 2 + 10, selectCenterPaint);

        // Setting the border width on the shared paint after the handles are filled keeps it from
        // affecting them.
        selectAreaPaint.setStrokeWidth(selectTimeBorderWidth);
        canvas.drawLine(selectTimeAreaDistanceLeft, top + selectTimeBorderWidth / 2.0f, selectTimeAreaDistanceRight, top + selectTimeBorderWidth / 2.0f, selectAreaPaint);
        canvas.drawLine(selectTimeAreaDistanceLeft, viewHeight - selectTimeBorderWidth / 2.0f, selectTimeAreaDistanceRight, viewHeight - selectTimeBorderWidth / 2.0f, selectAreaPaint);

        // The touched handle gets a bubble above the box. The left bubble extends rightward from
        // the handle, and the right bubble extends leftward.
        if (mode == SELECT_LEFT_DRAG || mode == SELECT_LEFT_DOWN) {
            //绘制左侧框时间气泡
            String leftTimeString = getBubbleTimeStringFromLong(selectStartTime);
            float leftTextSize = bubbleTextPaint.measureText(leftTimeString);
            bubbleWidth = (int) (leftTextSize + getHalfStrokeWidth());
            canvas.drawRoundRect(new RectF(selectTimeAreaDistanceLeft - getHalfStrokeWidth(), 0, selectTimeAreaDistanceLeft - getHalfStrokeWidth() + bubbleWidth, top - 10),
                    5.0f, 5.0f, bubblePaint);
            canvas.drawText(leftTimeString, selectTimeAreaDistanceLeft - selectTimeStrokeWidth / 4f, top - 20, bubbleTextPaint);

        } else if (mode == SELECT_RIGHT_DRAG || mode == SELECT_RIGHT_DOWN) {
            //绘制右侧框时间气泡
            String rightTimeString = getBubbleTimeStringFromLong(selectEndTime);
            float rightTextSize = bubbleTextPaint.measureText(rightTimeString);
            bubbleWidth = (int) (rightTextSize + getHalfStrokeWidth());
            canvas.drawRoundRect(new RectF(selectTimeAreaDistanceRight + getHalfStrokeWidth() - bubbleWidth, 0, selectTimeAreaDistanceRight + getHalfStrokeWidth(), top - 10),
                    5.0f, 5.0f, bubblePaint);
            canvas.drawText(rightTimeString, selectTimeAreaDistanceRight + selectTimeStrokeWidth / 4f - rightTextSize, top - 20, bubbleTextPaint);
        }
        // Reports the selection in seconds on every frame as well as on every move.
        if (null != onSelectedTimeListener) {
            onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
        }

    }

    /**
     * Shown only in DRAG mode, and only while showBubbleWhenDrag is on (off in selection mode).
     * The bubble is centred on the cursor and sits in the top band.
     */
    private void drawCurrTimeBubble(Canvas canvas) {
        if (mode != DRAG || !showBubbleWhenDrag) return;

        float top = BIG_TICK_HEIGHT + textMargin[1] + textMargin[3];
        String timeString = getBubbleTimeStringFromLong(currentTimeInMillisecond);
        float textSize = bubbleTextPaint.measureText(timeString);
        bubbleWidth = (int) (textSize + getHalfStrokeWidth());

        int condition = (int) ((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000f * pixelsPerSecond + screenWidth / 2f);
        // In landscape the bubble is shifted up by the band height.
        float flag = isLandscape ? -top : 0;
        canvas.drawRoundRect(new RectF(condition - bubbleWidth / 2, 0 + flag, condition + bubbleWidth / 2, top - 10 + flag),
                5.0f, 5.0f, bubblePaint);
        canvas.drawText(timeString, condition - bubbleWidth / 2 + selectTimeStrokeWidth / 4, top - 20 + flag, bubbleTextPaint);

    }

    /**
     * Criterion currently applied. It is null until the first updateSize runs, and onDraw returns
     * early while it is null.
     */
    private TimebarTickCriterion timeBarTickModel;

    private TimebarTickCriterion getTimeBarTickModel() {
        return timeBarTickModel;
    }


    /**
     * Rebuilds every criterion for the new spacing and posts updateSize for the current index, so
     * the width changes even though the mode does not.
     */
    public void setSpacePerUnit(int spacePerUnit) {
        this.spacePerUnit = spacePerUnit;
        initTimebarTickCriterionMap();
        post(new Runnable() {
            @Override
            public void run() {
                updateSize(currentTimebarTickCriterionIndex);
            }
        });
    }

    public void setLinesColor(int linesColor) {
        mMaxDividRuler.setColor(linesColor);
        postInvalidate();
    }


    /**
     * Moves the day bounds to the day around the cursor in the new zone and resets the cursor to
     * that day's start.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        updateEdgeTime(currentTimeInMillisecond);
        postInvalidate();
    }

    /**
     * Sets the left bound from CalendarUtils.getTodayStart and the right bound to one millisecond
     * before getTodayEnd, both for time in the view's zone, and moves the cursor to the left
     * bound.
     */
    private void updateEdgeTime(long time) {
        mostLeftTimeInMillisecond = CalendarUtils.getTodayStart(time, timeZone);
        currentTimeInMillisecond = mostLeftTimeInMillisecond;
        mostRightTimeInMillisecond = CalendarUtils.getTodayEnd(time, timeZone) - 1;
    }

    public void setShowShortMark(boolean showShortMark) {
        this.showShortMark = showShortMark;
        postInvalidate();
    }

    public void setSelectionBoxColor(int selectionBoxColor) {
        selectAreaPaint.setColor(selectionBoxColor);
        postInvalidate();
    }

    /**
     * While set, onTouchEvent consumes every event without acting on it.
     */
    public void setNotTouch(boolean notTouch) {
        isNotTouch = notTouch;
    }

    ////////////////////////////////////////拓展区域功能 followed///////////////////////////////////////////
    long lastCurrentTimeInMillisecond = 0;//上一次结束时候的currentTimeInMillisecond

    private boolean showBubbleWhenDrag = true;//拖动移动或缩放时候是否显示气泡信息

    //高度，宽度
    private int selectTimeStrokeWidth = DensityUtil.dip2px(12);//选择框宽度
    private int selectTimeBorderWidth = 4;//选择框上下边线宽度
    private int selectAreaColor = Color.rgb(255, 196, 0);//选择框颜色

    private int selectCenterColor = Color.rgb(51, 51, 51);//选择框中间（点点点）线的颜色

    private int bubbleColor = Color.rgb(255, 255, 255);//气泡颜色
    private int bubbleTextColor = Color.rgb(2, 2, 2);//气泡内字体颜色
    private Paint selectAreaPaint = new Paint();
    private Paint selectCenterPaint = new Paint();
    private Paint bubblePaint = new Paint();
    private TextPaint bubbleTextPaint = new TextPaint();
    private int bubbleWidth = DensityUtil.dip2px(40);

    //默认绘制的区域范围是当前位置，前后150秒，绘制的left right,相对于整个时间轴
    private float selectTimeAreaDistanceLeft = -1, selectTimeAreaDistanceRight = -1;

    private boolean isSelectTimeArea = false;
    //选择区域时间范围
    private long selectTimeMin = 10;//选定的最小时间范围 单位 s
    private long selectTimeMinSet = 10;//setSelectTimeAreaRange 设置的最小时间范围 单位 s
    private long selectTimeMax = 10 * 60;//选定的最大时间范围 单位 s
    /**
     * Half-width of the default selection in milliseconds, so the default box covers 300 s.
     */
    private long defaultSelectTime = 30 * 5 * 1000;//默认选定的时间区域范围,前后150秒,单位 ms
    private long selectStartTime, selectEndTime;//区域选择的开始结束时间
    /////////////////////////////////////////////////////////////////////////////////////////////
    //手势操作相关
    private int mode = NONE;

    /**
     * True from a release that moved the cursor until its clip lookup completes or the revert is
     * done. ACTION_DOWN keeps the older lastCurrentTimeInMillisecond while it is set.
     */
    private boolean dragWaiting = false;

    float downX = 0f;
    float downY = 0f;
    float curX = 0f;
    long startTime = 0;
    boolean mIsLongPressed = false;
    float lastLongPressDx;
    float lastX;
    /**
     * Lets shake vibrate at most once per touch. It is reset on down, up and cancel.
     */
    boolean isShakeFlag = false;//防抖动标记,true表示抖动过了
    private OnSelectedTimeListener onSelectedTimeListener;
    private boolean isNotTouch = false;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private boolean moveFlag = false;


    /**
     * Notified when a second finger touches down, which switches the gesture to ZOOM.
     */
    public interface OnActionPointListener {
        void onActionPointDown();
    }

    private OnActionPointListener onActionPointListener;

    /**
     * onBarMove gets the visible left and right edges and the cursor in milliseconds on each drag
     * move. onBarMoveFinish gets clip start, clip end and the chosen second in seconds, or three
     * -1 values when no clip was found.
     */
    public interface OnBarMoveListener {
        void onBarMove(long leftTime, long rightTime, long curTime);

        void onBarActionDown();

        void onBarMoveFinish(long leftTime, long rightTime, long curTime);
    }

    /**
     * onBarScaled is sent from measureWidth and onBarScaleFinish from onMeasure, both with the
     * visible edges and the cursor in milliseconds.
     */
    public interface OnBarScaledListener {
        void onOnBarScaledMode(int currentBarMode);

        void onBarScaled(long leftTime, long rightTime, long curTime);

        void onBarScaleFinish(long leftTime, long rightTime, long curTime);
    }

    private ScaleGestureDetector scaleGestureDetector;

    private VelocityTracker mVelocityTracker;

    /**
     * The view moves under the finger, so local X would drift. Shifting the event by rawX - x
     * makes the tracker see screen coordinates.
     */
    private void addMovement2VelocityTracker(MotionEvent event) {
        if (null != mVelocityTracker) {
            event.offsetLocation(event.getRawX() - event.getX(), 0);
            mVelocityTracker.addMovement(event);
        }
    }

    /**
     * In selection mode, only commits the handle positions and resets the gesture. Otherwise, it
     * queues the ACTION_UP lookup and ends the gesture.
     */
    private void handleActionUp() {
        if (isSelectTimeArea) {
            initEventParams();
        } else {
            handler.sendEmptyMessage(ACTION_UP);
            mode = NONE;
        }
        startTime = 0;
        isShakeFlag = false;
    }

    /**
     * The scale detector sees every event first. After that, down records the baseline and hits
     * handles, move drags the bar or a handle, and up either starts a fling or queues the release
     * lookup. The event is consumed except when a drag move has zero horizontal distance.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isNotTouch) return true;

        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        scaleGestureDetector.onTouchEvent(event);
        // During a pinch, drag handling and velocity tracking are skipped.
        if (scaleGestureDetector.isInProgress()) return true;

        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_UP:
                if (handler.hasMessages(ACTION_DOWN)) {
                    handler.removeMessages(ACTION_DOWN);
                }
                boolean flingAnimRunning = false;//是否需要执行Fling动画
                // Derives the cursor from the view's actual left edge, as the move code does. For
                // example, left -2160 on a 4320 px scroll range over 86,400 s gives mostLeft +
                // 43,200 s.
                if (mode == DRAG) {
                    int offset = 0 - getLeft();
                    int scrollWidth = getWidth() - screenWidth;
                    long newLeftTime = (mostLeftTimeInMillisecond + offset * wholeTimebarTotalSeconds * 1000 / scrollWidth) / 1000 * 1000;
                    currentTimeInMillisecond = newLeftTime;
                    handler.removeMessages(ACTION_UP);
                    // Velocity in pixels per second, capped at the system maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int xVelocity = (int) mVelocityTracker.getXVelocity();
                    // A fling starts only above the minimum fling speed, and only if the cursor is
                    // not already clamped at a day bound.
                    if (Math.abs(xVelocity) > mMinimumVelocity && !checkCurrentTimeInMillisecond()) {
                        //滑动的速度绝对值在可接受范围内
                        //如果上一个动画未结束，不再重新开始
                        if (null != mFlingAnim && mFlingAnim.isRunning()) {
                            addMovement2VelocityTracker(event);
                            return true;
                        }
                        flingAnimRunning = true;
                        flingStartTimeInMillSecond = currentTimeInMillisecond;
                        scroller.abortAnimation();
                        scroller.fling(0, 0, xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                        int duration = scroller.getDuration();
                        // 采取ValueAnimator来实现fling过程中的松手后滚动效果
                        mFlingAnim = ValueAnimator.ofFloat(0, xVelocity / 5f).setDuration(duration);
                        // Animates from 0 to the release velocity over one second with
                        // deceleration. The end value, in pixels, is the total fling distance.
                        mFlingAnim = ValueAnimator.ofFloat(0, xVelocity).setDuration(1000);
                        mFlingAnim.setInterpolator(new DecelerateInterpolator());
                        mFlingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float animValue = (Float) animation.getAnimatedValue();
                                // Moves the cursor opposite to the finger in whole seconds. At
                                // 3000 px/s and 0.05 px/s the last frame is 60,000 s earlier, so
                                // the clamp below ends the fling first.
                                currentTimeInMillisecond = flingStartTimeInMillSecond - (long) (animValue / pixelsPerSecond) * 1000;
                                // Stops at either day bound. The cancel still runs onAnimationEnd.
                                if (checkCurrentTimeInMillisecond()) {
                                    mFlingAnim.cancel();
                                }
                                postInvalidate();
                            }
                        });
                        // The release is handled when the fling ends, whether it ran to completion
                        // or was cancelled.
                        mFlingAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                handleActionUp();
                            }
                        });
                        mFlingAnim.start();
                    }
                }

                // The tracker is released on every lift, and a new one is obtained on the next
                // event.
                if (null != mVelocityTracker) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                if (!flingAnimRunning) {
                    handleActionUp();
                }

                break;
            // A second finger marks the gesture as ZOOM, which makes ACTION_MOVE ignore movement
            // until the gesture ends.
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                if (null != onActionPointListener) {
                    onActionPointListener.onActionPointDown();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Cancelling a running fling runs its end listener, which queues an ACTION_UP. The
                // removals below discard it.
                if (null != mFlingAnim && mFlingAnim.isRunning()) {
                    mFlingAnim.cancel();
                } else {
                    // The baseline is kept while a previous release is still waiting, so a revert
                    // still returns to where that drag began.
                    if (!dragWaiting)
                        lastCurrentTimeInMillisecond = currentTimeInMillisecond;
                }
                if (handler.hasMessages(ACTION_UP)) {
                    handler.removeMessages(ACTION_UP);
                }
                if (handler.hasMessages(ACTION_DOWN)) {
                    handler.removeMessages(ACTION_DOWN);
                }
                if (handler.hasMessages(ACTION_INVALIDATE)) {
                    handler.removeMessages(ACTION_INVALIDATE);
                }
                if (handler.hasMessages(QUERY_DATA)) {
                    handler.removeMessages(QUERY_DATA);
                }
                // Notifies onBarActionDown through the handler, after every pending message has
                // been removed.
                handler.sendEmptyMessage(ACTION_DOWN);
                lastMoveState = moveFlag;
                closeMove();
                mode = DRAG;

                if (!isSelectTimeArea) {
                    showBubbleWhenDrag = true;
                }

                lastX = event.getRawX();
                // Marks the first long-press move as having no previous offset yet.
                lastLongPressDx = Float.MAX_VALUE;
                downX = event.getX();
                downY = event.getY();
                startTime = System.currentTimeMillis();
                lastSelectTimeAreaDistanceLeft = selectTimeAreaDistanceLeft;
                lastSelectTimeAreaDistanceRight = selectTimeAreaDistanceRight;
                isShakeFlag = false;

                // A touch within selectTimeStrokeWidth of a handle vibrates and selects that
                // handle. The left handle wins when both are in reach.
                if (Math.abs(downX - lastSelectTimeAreaDistanceLeft) <= selectTimeStrokeWidth) {//初始,碰到选择框左侧边线
                    shake();
                    mode = SELECT_LEFT_DOWN;
                    postInvalidate();
                } else if (Math.abs(downX - lastSelectTimeAreaDistanceRight) <= selectTimeStrokeWidth) {//初始,碰到选择框右侧边线
                    shake();
                    mode = SELECT_RIGHT_DOWN;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != ZOOM) {
                    curX = event.getX();
                    if (isSelectTimeArea) {
                        if (!mIsLongPressed) {
                            // Once the long press is detected it stays true until initEventParams.
                            // A finger held within 10 px for 800 ms counts.
                            mIsLongPressed = isLongPressed(downX, downY, event.getX(), event.getY(), startTime, System.currentTimeMillis(), 800);
                        }
                        // mode is re-derived from downX on every move, so a finger that started
                        // inside the box switches from DRAG to LONG_PRESS once the hold is
                        // detected.
                        if (downX > lastSelectTimeAreaDistanceLeft + selectTimeStrokeWidth && downX < lastSelectTimeAreaDistanceRight - selectTimeStrokeWidth) {
                            // 在选择框中间左右拖动
                            if (mIsLongPressed) {
                                mode = LONG_PRESS;
                                shake();
                            } else {
                                mode = DRAG;
                            }

                        } else {
                            if (Math.abs(downX - lastSelectTimeAreaDistanceLeft) <= selectTimeStrokeWidth) {
                                mode = SELECT_LEFT_DRAG;
                            } else if (Math.abs(downX - lastSelectTimeAreaDistanceRight) <= selectTimeStrokeWidth) {
                                mode = SELECT_RIGHT_DRAG;
                            } else {
                                mode = DRAG;
                            }
                        }
                    } else {
                        mode = DRAG;
                    }
                    if (mode == DRAG) {
                        // Uses raw screen X, because the view's local coordinates shift each time
                        // it moves.
                        int disX = (int) (event.getRawX() - lastX);
                        if (0 == disX) {
                            // Returning false here also skips velocity tracking for this event.
                            return false;
                        }
                        // 限制视图左边界在 [screenWidth - getWidth(), 0] 之间
                        int newLeft = getLeft() + disX;
                        int newRight = getWidth() + newLeft;
                        if (newLeft >= 0) {
                            newRight = getWidth();
                            newLeft = 0;
                        }
                        int l = newRight < screenWidth ? screenWidth - getWidth() : newLeft;
                        postInvalidate();
                        lastX = event.getRawX();
                        int offset = 0 - l;
                        int scrollWidth = getWidth() - screenWidth;
                        // Maps the clamped offset linearly to time and truncates to whole seconds.
                        // Offset 2160 of 4320 over 86,400 s gives mostLeft + 43,200,000 ms.
                        long newLeftTime = (mostLeftTimeInMillisecond + offset * wholeTimebarTotalSeconds * 1000 / scrollWidth) / 1000 * 1000;
                        currentTimeInMillisecond = newLeftTime;

                        L.d("*****" + "onTouchEvent", "  currentTimeInMillisecond " + currentTimeInMillisecond);
                        // Drag progress is reported only outside selection mode.
                        if (null != mOnBarMoveListener && !isSelectTimeArea) {
                            mOnBarMoveListener.onBarMove(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
                        }

                    } else {

                        //选中区域范围限制
                        selectTimeMin = Math.max(selectTimeMinSet, currentTimebarTickCriterionIndex == 2 ? 60 : 10);
                        // selectTimeMin is reassigned just above on every move: the minimum set
                        // through setSelectTimeAreaRange, but at least 60 s at index 2, otherwise
                        // at least 10 s.
                        if (mode == SELECT_LEFT_DRAG) {
                            // The fixed handle's time is read first, so a clamped move can be
                            // measured from it.
                            selectEndTime = getSelectEndTime();
                            // Box length in seconds if the left handle went to the finger. The
                            // move is taken only when strictly between selectTimeMin and
                            // selectTimeMax.
                            float timeSpace = (selectTimeAreaDistanceRight - curX) / pixelsPerSecond;
                            if (selectTimeMin < timeSpace && timeSpace < selectTimeMax) {
                                selectTimeAreaDistanceLeft = curX;
                                // The handle cannot pass the start of the day at x = screenWidth /
                                // 2.
                                if (selectTimeAreaDistanceLeft < screenWidth / 2f) {
                                    selectTimeAreaDistanceLeft = screenWidth / 2f;
                                }
                                selectStartTime = getSelectStartTime();
                                // A handle reaching the visible left or right edge scrolls the bar
                                // one minor tick in that direction.
                                if (selectTimeAreaDistanceLeft - getHalfStrokeWidth() <= -getLeft()) {
                                    viewDidMove2Left();
                                }

                                if (selectTimeAreaDistanceLeft + getHalfStrokeWidth() >= screenWidth - getLeft()) {
                                    viewDidMove2Right();
                                }
                            } else if (timeSpace >= selectTimeMax) {
                                // Beyond a limit, the handle stays put but the start time is
                                // pinned to exactly the limit before the end. For example, with a
                                // 600 s maximum it becomes end - 600,000 ms.
                                selectStartTime = getSelectEndTime() - selectTimeMax * 1000L;
                            } else if (timeSpace <= selectTimeMin) {
                                selectStartTime = getSelectEndTime() - selectTimeMin * 1000L;
                            }
                            // Keeps the cursor and both selection times inside the day after any
                            // edge scrolling.
                            checkCurrentTimeInMillisecond();
                            checkSelectTime();
                            postInvalidate();

                            if (null != onSelectedTimeListener) {
                                onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
                            }
                        } else if (mode == SELECT_RIGHT_DRAG) {
                            selectStartTime = getSelectStartTime();
                            // Box length in seconds if the right handle went to the finger,
                            // measured from the left handle.
                            float timeSpace = (curX - selectTimeAreaDistanceLeft) / pixelsPerSecond;
                            if (selectTimeMin < timeSpace && timeSpace < selectTimeMax) {
                                selectTimeAreaDistanceRight = curX;
                                // The handle cannot pass the end of the day at x = width -
                                // screenWidth / 2.
                                if (selectTimeAreaDistanceRight > getWidth() - screenWidth / 2f) {
                                    selectTimeAreaDistanceRight = getWidth() - screenWidth / 2f;
                                }
                                selectEndTime = getSelectEndTime();
                                if (selectTimeAreaDistanceRight + getHalfStrokeWidth() >= screenWidth - getLeft()) {
                                    viewDidMove2Right();
                                }
                                if (selectTimeAreaDistanceRight - getHalfStrokeWidth() <= -getLeft()) {
                                    viewDidMove2Left();
                                }
                            } else if (timeSpace >= selectTimeMax) {
                                // Pinned to the limit after the start time, mirroring the
                                // left-handle case.
                                selectEndTime = getSelectStartTime() + selectTimeMax * 1000L;
                            } else if (timeSpace <= selectTimeMin) {
                                selectEndTime = getSelectStartTime() + selectTimeMin * 1000L;

                            }
                            checkCurrentTimeInMillisecond();
                            checkSelectTime();
                            postInvalidate();
                            if (null != onSelectedTimeListener) {
                                onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
                            }
                        } else if (mode == LONG_PRESS) {
                            // Moves the whole box by the finger's offset from the touch-down
                            // point, keeping its width. At a day edge the box stops there at its
                            // original width.
                            int dx = (int) (curX - downX);
                            // On the first move there is no earlier offset, so this one is used
                            // and neither scroll test fires.
                            if (Float.MAX_VALUE == lastLongPressDx) lastLongPressDx = dx;
                            selectTimeAreaDistanceLeft = lastSelectTimeAreaDistanceLeft + dx;
                            selectTimeAreaDistanceRight = lastSelectTimeAreaDistanceRight + dx;
                            if (selectTimeAreaDistanceLeft <= screenWidth / 2f) {
                                selectTimeAreaDistanceLeft = screenWidth / 2f;
                                selectTimeAreaDistanceRight = selectTimeAreaDistanceLeft + lastSelectTimeAreaDistanceRight - lastSelectTimeAreaDistanceLeft;
                            }
                            if (selectTimeAreaDistanceRight >= getWidth() - screenWidth / 2f) {
                                selectTimeAreaDistanceRight = getWidth() - screenWidth / 2f;
                                selectTimeAreaDistanceLeft = selectTimeAreaDistanceRight - lastSelectTimeAreaDistanceRight + lastSelectTimeAreaDistanceLeft;
                            }
                            selectStartTime = getSelectStartTime();
                            selectEndTime = getSelectEndTime();
                            // Scrolls only in the direction the finger is moving, and only when
                            // the box touches the visible edge or the day bound.
                            if (lastLongPressDx > dx && viewShouldMove2Left()) {
                                viewDidMove2Left();
                            }
                            if (lastLongPressDx < dx && viewShouldMove2Right()) {
                                viewDidMove2Right();
                            }
                            lastLongPressDx = dx;
                            checkCurrentTimeInMillisecond();
                            postInvalidate();
                            if (null != onSelectedTimeListener) {
                                onSelectedTimeListener.onDragging(selectStartTime / 1000, selectEndTime / 1000);
                            }
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops all state without the release lookup or any fling.
                mode = NONE;
                initEventParams();
                isShakeFlag = false;
                break;

        }

        // Every handled event except a zero-distance drag move or a pinch is added to the tracker.
        addMovement2VelocityTracker(event);
        return true;
    }

    /**
     * Moves the cursor one minor tick earlier than the last stored step. The stored value advances
     * too, so repeated calls keep scrolling: in Mode_600 each call moves it 120,000 ms.
     */
    private void viewDidMove2Left() {
        int minTickInSecond = getTimeBarTickModel().getMinTickInSecond();
        currentTimeInMillisecond = lastCurrentTimeInMillisecond - (minTickInSecond * 1000);
        lastCurrentTimeInMillisecond = currentTimeInMillisecond;
    }

    /**
     * True when the left handle's outer edge reaches the visible left edge (-getLeft()), or when
     * the start time is at or before the day start.
     */
    private boolean viewShouldMove2Left() {
        return (selectTimeAreaDistanceLeft - getHalfStrokeWidth() <= -getLeft() || selectStartTime <= mostLeftTimeInMillisecond);
    }

    /**
     * Mirror of viewDidMove2Left: moves the cursor one minor tick later.
     */
    private void viewDidMove2Right() {
        int minTickInSecond = getTimeBarTickModel().getMinTickInSecond();
        currentTimeInMillisecond = lastCurrentTimeInMillisecond + (minTickInSecond * 1000);
        lastCurrentTimeInMillisecond = currentTimeInMillisecond;
    }

    /**
     * True when the right handle's outer edge reaches the visible right edge, or when the end time
     * is within a second of the day end.
     */
    private boolean viewShouldMove2Right() {
        return (selectTimeAreaDistanceRight + getHalfStrokeWidth() >= screenWidth - getLeft() || selectEndTime >= mostRightTimeInMillisecond - 1000);
    }

    private int getHalfStrokeWidth() {
        return selectTimeStrokeWidth / 2;
    }

    /**
     * True when the finger has stayed within 10 px on both axes and at least longPressTime ms have
     * passed.
     */
    boolean isLongPressed(float lastX, float lastY, float thisX,
                          float thisY, long lastTime, long thisTime, long longPressTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisTime - lastTime;
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the current handle positions as the baseline for the next touch, clears gesture state
     * and redraws.
     */
    private void initEventParams() {
        lastSelectTimeAreaDistanceLeft = selectTimeAreaDistanceLeft;
        lastSelectTimeAreaDistanceRight = selectTimeAreaDistanceRight;
        startTime = 0;
        mode = NONE;
        curX = 0;
        downX = 0;
        mIsLongPressed = false;
        postInvalidate();
    }

    public void setOnBarMoveListener(OnBarMoveListener mOnBarMoveListener) {
        this.mOnBarMoveListener = mOnBarMoveListener;
    }

    public void setOnBarScaledListener(OnBarScaledListener mOnBarScaledListener) {
        this.mOnBarScaledListener = mOnBarScaledListener;
    }

    public void setOnActionPointListener(OnActionPointListener onActionPointListener) {
        this.onActionPointListener = onActionPointListener;
    }

    public void closeMove() {
        moveFlag = false;
    }

    /**
     * Returns the clip containing the cursor. If the cursor lies in a gap, it moves the cursor to
     * the next clip's start and returns that clip. Before the first clip it returns the first clip
     * and leaves the cursor unchanged. Past the last clip's end it returns null. For example, with
     * clips 10:00–10:05 and 10:20–10:30, a cursor at 10:10 jumps to 10:20.
     */
    private TimePieceBean checkHasVideo() {
        if (null != recordDataExistTimeClipsList && recordDataExistTimeClipsList.size() > 0) {
            if (currentTimeInMillisecond < recordDataExistTimeClipsList.get(0).getStartTimeInMillisecond()) {
                return recordDataExistTimeClipsList.get(0);
            }
            int size = recordDataExistTimeClipsList.size();
            for (int i = 0; i < size; i++) {
                if (i < size - 1) {
                    if (recordDataExistTimeClipsList.get(i).getStartTimeInMillisecond() <= currentTimeInMillisecond
                            && currentTimeInMillisecond <= recordDataExistTimeClipsList.get(i + 1).getStartTimeInMillisecond()) {
                        if (currentTimeInMillisecond <= recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond()) {
                            return recordDataExistTimeClipsList.get(i);
                        } else {
                            currentTimeInMillisecond = recordDataExistTimeClipsList.get(i + 1).getStartTimeInMillisecond();
                            return recordDataExistTimeClipsList.get(i + 1);
                        }
                    }
                } else {
                    if (currentTimeInMillisecond < recordDataExistTimeClipsList.get(i).getEndTimeInMillisecond()) {
                        return recordDataExistTimeClipsList.get(i);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Turning selection on forces Mode_600 and hides the drag bubble. Either way, the stored
     * selection is reset around the cursor and the pixel handles are re-placed on the next draw.
     */
    public void showSelectTimeArea(boolean showSelect) {
        isSelectTimeArea = showSelect;
        if (showSelect) {
            setUnitMode(TuyaTimelineUnitMode.Mode_600);
            showBubbleWhenDrag = false;
        }
        initSelectTimeArea();
        postInvalidate();
    }

    /**
     * 设置选择时间范围
     *
     * @param min 秒
     * @param max 秒
     */
    public void setSelectTimeAreaRange(long min, long max) {
        selectTimeMinSet = min;
        selectTimeMax = max;

    }

    public boolean isSelectTimeArea() {
        return isSelectTimeArea;
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener onSelectedTimeListener) {
        this.onSelectedTimeListener = onSelectedTimeListener;
    }

    /**
     * Vibrates for 100 ms at most once per touch. The shake flag stays set until the touch ends or
     * a new one begins.
     */
    private void shake() {
        if (isShakeFlag) return;
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        isShakeFlag = true;
    }


    ////////////////////////////////////////拓展区域功能///////////////////////////////////////////
    public interface OnSelectedTimeListener {
        void onDragging(long startTime, long endTime);
    }


    /**
     * Re-reads the 24-hour setting whenever the window becomes visible, so labels follow a change
     * made while the view was hidden.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            is24hour = TimeZoneUtils.is24HourFormat(getContext());
        }
    }

    /**
     * Clamps the selection times into the day. It does not touch the pixel handles.
     */
    private void checkSelectTime() {
        if (selectStartTime < mostLeftTimeInMillisecond) {
            selectStartTime = mostLeftTimeInMillisecond;
        }
        if (selectEndTime > mostRightTimeInMillisecond) {
            selectEndTime = mostRightTimeInMillisecond;
        }
    }

    /**
     * Clamps the cursor into the day and returns true when it hit a bound, which stops or prevents
     * a fling.
     */
    private boolean checkCurrentTimeInMillisecond() {
        if (currentTimeInMillisecond >= mostRightTimeInMillisecond) {
            currentTimeInMillisecond = mostRightTimeInMillisecond;
            return true;
        } else if (currentTimeInMillisecond <= mostLeftTimeInMillisecond) {
            currentTimeInMillisecond = mostLeftTimeInMillisecond;
            return true;
        }
        return false;
    }

    /**
     * Keeps both handle positions inside the drawable day span [screenWidth / 2, width -
     * screenWidth / 2].
     */
    private void checkSelectTimeAreaDistanceRight() {
        if (selectTimeAreaDistanceRight > getWidth() - screenWidth / 2f) {
            selectTimeAreaDistanceRight = getWidth() - screenWidth / 2f;
        }
        if (selectTimeAreaDistanceLeft < screenWidth / 2f) {
            selectTimeAreaDistanceLeft = screenWidth / 2f;
        }
    }


    /**
     * Drops every pending message, so a delayed revert or clip report cannot fire after the view
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Applies a criterion: stores the index, sets the layout width to the criterion's view length,
     * which triggers a new measure, and sets the scale flag for onMeasure. The tick model is read
     * after the index, so onDraw starts drawing with the new tick spacing.
     */
    private void updateSize(int timebarTickCriterionIndex) {

        setCurrentTimebarTickCriterionIndex(timebarTickCriterionIndex);
        TimebarTickCriterion timebarTickCriterion = timebarTickCriterionMap.get(timebarTickCriterionIndex);
        int viewLength = timebarTickCriterion.getViewLength();
        this.justScaledByPressingButton = true;
        ViewGroup.LayoutParams para = getLayoutParams();
        para.width = viewLength;
        this.setLayoutParams(para);
        timeBarTickModel = timebarTickCriterionMap.get(currentTimebarTickCriterionIndex);
    }

}
