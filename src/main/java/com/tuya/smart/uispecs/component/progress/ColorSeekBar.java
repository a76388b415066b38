/*
 * A seek bar that shows a floating text indicator over its thumb while the user drags, and
 * forwards progress and drag-end events to an optional ColorSeekBarListener. Construction reads
 * the indicator type and unit from XML attributes, builds the indicator, then registers the bar as
 * its own change listener. Each progress change rewrites the indicator text and moves it to the
 * thumb's centre X. Touch start shows the indicator and touch stop hides it.
 */
package com.tuya.smart.uispecs.component.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.R;
import unnamed.SeekBarIndicator;

public class ColorSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    private Context context;


    /**
     * Read from csb_indicatorType, defaulting to 1 when the attribute is absent, and passed to the
     * indicator when it is constructed.
     */
    private int indicatorType;



    /**
     * Suffix appended to the indicator text; null when the attribute is not set.
     */
    private String indicatorUnit;

    private SeekBarIndicator indicator;

    public interface ColorSeekBarListener {
        void onProgressChanged2(int progress);

        void onTrackingStopped();
    }


    private ColorSeekBarListener listener;


    public ColorSeekBar(Context context) {
        super(context);
        init(context, null);

    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Attributes must load first, because createIndicator passes indicatorType to the
        // indicator constructor.
        loadAttributes(attrs);

        createIndicator(attrs);

        bindListeners();

    }


    private void bindListeners() {

        // The bar listens to itself; a later outside call to setOnSeekBarChangeListener replaces
        // it, and the indicator and ColorSeekBarListener then stop receiving events.
        setOnSeekBarChangeListener(this);

    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        super.setOnSeekBarChangeListener(l);
    }

    private void createIndicator(AttributeSet attrs) {
        indicator = new SeekBarIndicator(context, indicatorType, this);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorSeekBar);
        indicatorType = a.getInteger(R.styleable.ColorSeekBar_csb_indicatorType, 1);
        indicatorUnit = a.getString(R.styleable.ColorSeekBar_csb_unit);
        a.recycle();
        getThumb().getBounds();
    }

    /**
     * format the indicator text with indicatorUnit
     *
     * @param progress current progress
     * @return formatted content
     */
    private String formatIndicatorText(int progress) {
        // For example, progress 42 with unit "%" gives "42%", and with a null or empty unit gives
        // "42".
        return TextUtils.isEmpty(indicatorUnit) ? (progress + "") : (progress + indicatorUnit);
    }

    /**
     * The fromUser flag is not checked, so programmatic progress changes also update the indicator
     * and reach the listener.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        /******************************* set indicator *******************************/
        // set seek bar indicator content
        indicator.setIndicatorText(formatIndicatorText(progress));
        // seek bar indicator follow the seek bar thumb
        indicator.updateIndicatorLocation((float) getThumb().getBounds().centerX());

        /******************************* listener *******************************/
        if (listener != null) {

            listener.onProgressChanged2(progress);
        }
    }


    public void setIndicatorColor(int indicatorColor) {
        indicator.setIndicatorColor(indicatorColor);
    }

    public void setIndicatorTextColor(int textColor) {
        indicator.setTextColor(textColor);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        indicator.showIndicator((float) getThumb().getBounds().centerX());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Touch end goes to ViewTrackerAgent first, then to the listener, and only then is the
        // indicator hidden.
        ViewTrackerAgent.onStopTrackingTouch(seekBar);
        /*********************** listener ********************/
        if (listener != null) {
            listener.onTrackingStopped();
        }

        /************** hide indicator **************/
        indicator.hideIndicator();
    }

    public void setColorSeekBarListener(ColorSeekBarListener colorSeekBarListener) {
        listener = colorSeekBarListener;
    }
}
