/*
 * Draws an animated status indicator: a ring traced clockwise from the top, then either a check
 * mark or an exclamation mark inside it. Value animators feed the progress fields: their update
 * listeners store a fraction and call invalidate. onDraw then chooses what to draw from those
 * fractions and the status field. showSuccess resets all progress and paths, sets the success
 * status, and runs the ring animation followed by the check animation. Stroke width and color come
 * from XML attributes and must be read before the paint is built.
 */
package com.tuya.smart.uispecs.component.loading;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;
import unnamed.R;
import unnamed.ThemeManager;

public class CustomStatusView extends View {

    public enum LoadingState {
        Loading,
        LoadingSuccess,
        LoadingFailure
    }

    private Context context;
    private Paint paint;
    private Path circlePath;
    private Path segmentPath;
    private Path checkPath; // v
    private Path crossPath; // !
    private PathMeasure pathMeasure;
    /**
     * Reused by each showSuccess call as the first step of the animator set; it has no duration of
     * its own, because the set supplies one.
     */
    private ValueAnimator circleAnimator; // 初始圆圈，百分比从0到1
    private float circleProgress;  // 取path上百分比从0到1 的path段
    private float checkProgress; // 取钩path上百分比从0到1 的path段
    private float crossProgress; // 取感叹号path上百分比从0到1 的path段
    /**
     * Null until showSuccess runs; any value other than LoadingSuccess takes the exclamation
     * branch in onDraw.
     */
    private LoadingState status;

    private float strokeWidth; // 画笔大小
    private int strokeColor; // 画笔颜色

    public CustomStatusView(Context context) {
        this(context,null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before initPaint because the paint copies strokeWidth and
        // strokeColor when it is built. The 7F fallback is in pixels, since getDimension returns
        // pixels.
        final TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomStatusView, defStyleAttr, 0);
        strokeWidth = a.getDimension(R.styleable.CustomStatusView_csvStrokeWidth, 7F);
        strokeColor = a.getColor(R.styleable.CustomStatusView_csvStrokeColor, getDefaultStrokeColor());
        a.recycle();

        this.context = context;
        initPaint();
        initPaths();
        initCircleAnimator();
    }

    private int getDefaultStrokeColor() {
        return ThemeManager.ThemeColors.getInstance().getTheme().getPrimaryColor();
    }

    private void initCircleAnimator() {
        circleAnimator = ValueAnimator.ofFloat(0,1);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While the ring is still growing, only the ring is drawn: the arc starts at 270 degrees
        // (the top) and sweeps a full turn clockwise, inset by strokeWidth on every side. Both
        // sides of the rect use getWidth, so the ring fits a square of the view's width.
        if (circleProgress < 1) {
            RectF circleEdgeRect = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getWidth() - strokeWidth);
            circlePath.addArc(circleEdgeRect, 270, 360);
            pathMeasure.setPath(circlePath, false);
            // getSegment copies the first circleProgress fraction of the ring's length; for
            // example, 0.25 gives the top-right quarter.
            pathMeasure.getSegment(0, pathMeasure.getLength() * circleProgress, segmentPath, true);
            canvas.drawPath(segmentPath, paint);
        } else if (circleProgress == 1) {
            if (status == LoadingState.LoadingSuccess) {
                // The check is placed as fractions of the width; at width 100 it runs from (30,54)
                // down to (44,66) and up to (70,39).
                checkPath.moveTo(((int) (getWidth() * 0.3)), (int) (getWidth() * 0.54));
                checkPath.lineTo(((int) (getWidth() * 0.44)), (int) (getWidth() * 0.66));
                checkPath.lineTo((int) (getWidth() * 0.70), (int) (getWidth() * 0.39));

                pathMeasure.nextContour();
                pathMeasure.setPath(checkPath, false);
                pathMeasure.getSegment(0, pathMeasure.getLength() * checkProgress, segmentPath, true);
                canvas.drawPath(segmentPath, paint);
            } else {
                // The exclamation bar spans 35% to 55% of the width down the centre; the dot at
                // 65% is added only once crossProgress reaches 1.
                crossPath.moveTo(getWidth() / 2f, (int) (getWidth() * 0.35));
                crossPath.lineTo(getWidth() / 2f, (int) (getWidth() * 0.55));

                pathMeasure.nextContour();
                pathMeasure.setPath(crossPath, false);
                pathMeasure.getSegment(0, pathMeasure.getLength() * crossProgress, segmentPath, true);
                canvas.drawPath(segmentPath, paint);
                if (crossProgress == 1) {
                    canvas.drawPoint(getWidth() / 2, (int) (getWidth() * 0.65), paint);
                }
            }

        }
    }

    private void initPaths() {
        circlePath = new Path();
        segmentPath = new Path();
        pathMeasure = new PathMeasure();
        checkPath = new Path();
        crossPath = new Path();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Zeroing circleProgress sends onDraw back to the ring branch, and clearing the paths drops
     * geometry from the previous run.
     */
    private void resetState() {
        circleProgress = 0;
        checkProgress = 0;
        crossProgress = 0;
        circlePath.reset();
        segmentPath.reset();
        checkPath.reset();
        crossPath.reset();
    }

    private void setStatue(LoadingState status) {
        this.status = status;
    }

    public void showSuccess() {
        resetState();
        setStatue(LoadingState.LoadingSuccess);
        startCheckAnimation(null);
    }

    /**
     * Plays the check animator after circleAnimator. setDuration on the set gives each child 400
     * ms, so the ring takes 400 ms and the check another 400 ms. The optional listener is attached
     * to the whole set.
     */
    private void startCheckAnimation(AnimatorListenerAdapter animatorListenerAdapter) {
        ValueAnimator checkAnimator = ValueAnimator.ofFloat(0,1);
        checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                checkProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(checkAnimator).after(circleAnimator);
        animatorSet.setDuration(400);
        if (animatorListenerAdapter != null) {
            animatorSet.addListener(animatorListenerAdapter);
        }
        animatorSet.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int realW = 0;
        // Without an exact size the view asks for 40 dp plus one stroke width; if dpToPx(40)
        // returns 80 and the stroke is the default 7 px, this is 87 px. Height follows the same
        // rule.
        if (specModeW == MeasureSpec.EXACTLY) {
            realW = specSizeW;
        } else {
            realW = (int) (DensityUtils.dpToPx(context, 40F) + strokeWidth);
        }

        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        int realH = 0;
        if (specModeH == MeasureSpec.EXACTLY) {
            realH = specSizeH;
        } else {
            realH = (int) (DensityUtils.dpToPx(context, 40F) + strokeWidth);
        }

        setMeasuredDimension(realW, realH);
    }
}
