/*
 * Draws a rounded grey track, a gradient fill covering mWidth*mProgress/(mMax-mMin) of it, and an
 * optional white radial highlight sweeping across the fill. setCurrentProgress animates mProgress
 * toward the new value; each frame starts the sweep if it is missing, stretches its range to the
 * target, and requests a redraw. onSizeChanged supplies the size, the fill shader and flowRect,
 * and the sweep cannot start before it. The sweep animator moves flowRect through
 * AnimRectF.setLocation and rebuilds radialGradient on every frame. stopAnim or detaching from the
 * window ends the sweep.
 */
package com.tuya.smart.panel.newota.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.newota.model.AnimRectF;

import unnamed.R;

public class DynamicProgressBar extends View{

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint flowPaint;
    private RectF rectF;
    private RectF currentRect;
    private int leftPadding = 0;
    private int rightPadding = 0;
    private int mWidth,mHeight;
    private int mMin=0,mMax=100;
    /**
     * Written by the progress animator's listener and read by onDraw and setFlowAnim.
     */
    private volatile int mProgress;
    private RadialGradient radialGradient;
    private ValueAnimator progressAnimator;
    ObjectAnimator objectAnimator;
    /**
     * Ends of the fill gradient, taken from XML attributes or setGradientColor; onSizeChanged
     * rebuilds the shader from them.
     */
    private int startColor,endColor;
    /**
     * Centre and edge colours of the highlight; they are read on each sweep frame, so changes show
     * on the next frame.
     */
    private int animStartColor,animEndColor;
    /**
     * Stays null until onSizeChanged, which keeps setFlowAnim from starting the sweep before
     * layout.
     */
    private AnimRectF flowRect;
    private boolean isSupportAnim = true;
    public DynamicProgressBar(Context context) {
        this(context, null);
    }

    public DynamicProgressBar(Context context,AttributeSet attrs){
        super(context,attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.DynamicProgressBar,0,0);
        init(typedArray);
    }

    public DynamicProgressBar(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,R.styleable.DynamicProgressBar,defStyleAttr,0);
        init(typedArray);
    }

    /**
     * Missing attributes fall back to max 100, min 0 and the two default gradient colours; the
     * TypedArray is recycled before the paints are built.
     */
    private void init (TypedArray typedArray) {
        if (null != typedArray) {
            mMax = typedArray.getInt(R.styleable.DynamicProgressBar_max,100);
            mMin = typedArray.getInt(R.styleable.DynamicProgressBar_min,0);
            startColor = typedArray.getColor(R.styleable.DynamicProgressBar_gradientFromColor,Color.parseColor("#01D6FF"));
            endColor = typedArray.getColor(R.styleable.DynamicProgressBar_gradientEndColor,Color.parseColor("#017CFF"));
            typedArray.recycle();
        }
        init();
    }

    private void init(){
        // Alpha-carrying defaults give the highlight a bright centre fading to a fainter edge.
        animStartColor = Color.parseColor("#D0FFFFFF");
        animEndColor = Color.parseColor("#40FFFFFF");
        initBackgroundPaint();
        initProgressPaint();
        initFlowPaint();
    }

    public void setSupportAnim(boolean support) {
        isSupportAnim = support;
    }

    private void initProgressPaint(){
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    private void initBackgroundPaint(){
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#e5e5e5"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(1);
    }

    private void initFlowPaint(){
        flowPaint = new Paint();
        flowPaint.setStyle(Paint.Style.FILL);
        flowPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    public void setAnimStartColor(int color) {
        animStartColor = color;
    }

    public void setAnimEndColor(int color) {
        animEndColor = color;
    }


    public void setMax(int max){
        mMax = max;
    }

    public int getMax(){
        return mMax;
    }

    /**
     * The shader spans the current mWidth, which is 0 before layout; onSizeChanged rebuilds it
     * later from the stored colours.
     */
    public void setGradientColor(int startColor,int endColor){
        this.startColor = startColor;
        this.endColor = endColor;
        LinearGradient shader= new LinearGradient(leftPadding,mHeight/2,mWidth-rightPadding,mHeight/2,startColor,endColor,Shader.TileMode.REPEAT);
        progressPaint.setShader(shader);
    }

    /**
     * Cancels any running progress animation and animates from the current mProgress to progress
     * over 700 ms; for example, going from 20 to 60 passes through every value between them.
     */
    public void setCurrentProgress(final int progress){
        if (isSupportAnim) {
            setFlowAnim();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(mProgress,progress);
        progressAnimator.setDuration(700);
        progressAnimator.setTarget(mProgress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // postInvalidate is used because it is allowed from any thread, and onDraw reads
                // mProgress when it runs.
                mProgress = (int) animation.getAnimatedValue();
                if (isSupportAnim) {
                    setFlowAnim();
                    // Passes the final target, not the current frame value, so the sweep range
                    // reaches where the fill will end.
                    updateAnimLen(progress);
                }
                postInvalidate();
            }
        });
        progressAnimator.start();
    }

    public int getProgress(){
        return mProgress;
    }


    public void setMin(int min){

        mMin = min;
    }

    public int getMin(){
        return mMin;
    }



    /**
     * Creates the endless highlight sweep unless one is set. It returns early while progress is 0,
     * when the sweep already exists, or before onSizeChanged has made flowRect. After that, only
     * updateAnimLen changes where the sweep ends.
     */
    public void setFlowAnim(){
        if (mProgress==0)
            return;
        if (objectAnimator!=null)
            return;
        if (null == flowRect) return;
        L.d("rect","maxAnimLen:"+mWidth / (mMax-mMin) * mProgress+" width:"+mWidth);
        if (objectAnimator == null)
            objectAnimator = ObjectAnimator.ofFloat(flowRect,"location",new float[]{0, (float) mWidth * mProgress / (mMax - mMin)});
        L.d("rect","flowRect left:"+flowRect.left+"  right:"+flowRect.right);
        // The sweep repeats until ended, restarting from 0 every 1000 ms.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The gradient is centred on the moving band's midpoint with radius 100, so the
                // highlight travels with flowRect.
                radialGradient = new RadialGradient((flowRect.left+flowRect.right)/2,mHeight/2,100,
                        animStartColor,animEndColor, Shader.TileMode.MIRROR);
                postInvalidate();
            }
        });
    }

    /**
     * Changes the range of the existing sweep, for example width 300 and progress 80 over 0..100
     * gives 240; if no sweep exists it does nothing.
     */
    private void updateAnimLen(int progress) {
        float maxAnimLen = (float) mWidth * progress / (mMax - mMin);
        if (null != objectAnimator) {
            objectAnimator.setFloatValues(0, maxAnimLen);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        LinearGradient shader= new LinearGradient(leftPadding,mHeight/2,mWidth-rightPadding,mHeight/2,startColor,endColor,Shader.TileMode.REPEAT);
        progressPaint.setShader(shader);
        // Starts with zero width and full height, so nothing shows until setLocation first sets
        // its horizontal extent.
        flowRect = new AnimRectF(0,0,0,mHeight);
    }

    /**
     * Nulling the animator lets a later setFlowAnim build a fresh sweep; a sweep that is not
     * running is left in place.
     */
    public void stopAnim() {
        if (null != objectAnimator && objectAnimator.isRunning()) {
            objectAnimator.end();
            objectAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rects are reused across draws rather than allocated on every frame.
        if (rectF==null)
            rectF = new RectF(0,0,mWidth,mHeight);
        else
            rectF.set(0,0,mWidth,mHeight);
        // A corner radius of half the height gives both bars rounded, pill-shaped ends.
        canvas.drawRoundRect(rectF,mHeight/2,mHeight/2,backgroundPaint);
        if (currentRect==null)
            currentRect = new RectF(0,0,(float) mWidth*mProgress/(mMax-mMin),mHeight);
        else
            currentRect.set(0,0,(float) mWidth*mProgress/(mMax-mMin),mHeight);
        canvas.drawRoundRect(currentRect,mHeight/2,mHeight/2,progressPaint);
        if (isSupportAnim) {
            // Until the first sweep frame radialGradient is null, which clears the shader;
            // flowRect still has zero width then.
            flowPaint.setShader(radialGradient);
            canvas.drawRect(flowRect, flowPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the endlessly repeating sweep so it stops invalidating the detached view, and nulls
        // it so the sweep can be rebuilt later.
        if (objectAnimator!=null) {
            objectAnimator.end();
            objectAnimator = null;
        }
    }
}
