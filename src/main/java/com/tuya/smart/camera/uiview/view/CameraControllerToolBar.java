/*
 * A status overlay for the camera controller that shows the electric, temperature and humidity
 * readings and a recording timer. Support flags set through the isSupport methods, together with
 * the int playMode, decide what may appear. Temperature and humidity show only when playMode is 0
 * and their flag is true. startRecordRefresh hides the three readings and shows the timer, and
 * updateRecordTime refreshes the timer. stopRecordRefresh hides the timer and, in mode 0, brings
 * back the readings that are supported.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

public class CameraControllerToolBar extends FrameLayout {
    private boolean mIsElectric, mIsTempearture, mIsHumidity;
    private LinearLayout mLlRecordLayout;
    private DrawableTextView mTvElectric;
    private TextView mTvRecordTime;
    private DrawableTextView mDtvTemperature;
    private DrawableTextView mDtvHumidity;
    /**
     * playMode is only compared against 0. Any other value blocks temperature and humidity and
     * stops stopRecordRefresh from restoring the readings.
     */
    private int playMode;
    /**
     * Width and height for the electric drawable, passed through DensityUtil.dip2px before use.
     */
    private static final int TV_WIDTH = 34;
    private static final int TV_HEIGHT = 12;


    public CameraControllerToolBar(Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.camera_layout_controller_tool_bar, this, true);
        mTvElectric = (DrawableTextView) findViewById(R.id.tv_electric);
        mLlRecordLayout = (LinearLayout) findViewById(R.id.ll_record);
        mTvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        mDtvTemperature = (DrawableTextView) findViewById(R.id.tv_temperature);
        mDtvHumidity = (DrawableTextView) findViewById(R.id.tv_humidity);
    }


    public void setPlayMode(int type) {
        playMode = type;
    }


    /**
     * The electric reading reappears only if isSupportElectric(true) was called earlier.
     */
    public void visiblityElectric() {
        if (mIsElectric) {
            mTvElectric.setVisibility(VISIBLE);
        }
    }

    /**
     * The reading is shown whatever mIsElectric holds. The drawable is loaded from the given
     * resource id and sized TV_WIDTH by TV_HEIGHT.
     */
    public void showElectric(String value, int id) {
        mTvElectric.setText(value);
        Drawable drawable = getResources().getDrawable(id);
        mTvElectric.setDrawable(2, drawable, DensityUtil.dip2px(TV_WIDTH), DensityUtil.dip2px(TV_HEIGHT));
        mTvElectric.setVisibility(VISIBLE);
    }

    public void hideElectric() {
        mTvElectric.setVisibility(GONE);
    }

    public void isSupportElectric(boolean isSupport){
        mIsElectric = isSupport;
    }

    public void isSupportTemperature(boolean isSupport){
        mIsTempearture = isSupport;
    }

    public void isSupportHumidity(boolean isSupport){
        mIsHumidity = isSupport;
    }

    /*温度*/
    public void showTemperature(String temp) {
        if (playMode != 0 || !mIsTempearture) {
            return;
        }
        // A null value keeps the previous text, which is how stopRecordRefresh shows the last
        // reading again.
        if (temp != null) {
            mDtvTemperature.setText(temp);
        }
        mDtvTemperature.setVisibility(VISIBLE);
    }

    public void hideTemperature() {
        mDtvTemperature.setVisibility(GONE);
    }

    /*湿度*/
    public void showHumdity(String humid) {
        if (playMode != 0 || !mIsHumidity) {
            return;
        }
        if (humid != null) {
            mDtvHumidity.setText(humid);
        }
        mDtvHumidity.setVisibility(VISIBLE);
    }

    public void hideHumdity() {
        mDtvHumidity.setVisibility(GONE);
    }


    /**
     * The timer text is reset to 00:00:00 here, and updateRecordTime then advances it.
     */
    public void startRecordRefresh() {
        mLlRecordLayout.setVisibility(VISIBLE);
        mTvRecordTime.setText("00:00:00");
        hideElectric();
        hideTemperature();
        hideHumdity();
    }

    /**
     * Example: with playMode 0, temperature supported and humidity not, the timer is hidden,
     * temperature returns with its last text and humidity stays hidden.
     */
    public void stopRecordRefresh() {
        if (playMode == 0) {
            mLlRecordLayout.setVisibility(GONE);
            visiblityElectric();
            showTemperature(null);
            showHumdity(null);
        } else {
            mLlRecordLayout.setVisibility(GONE);
        }
    }


    /**
     * The timer is made visible if needed, so this method also works without a prior
     * startRecordRefresh.
     */
    public void updateRecordTime(String time) {
        if (mLlRecordLayout.getVisibility() != VISIBLE) {
            mLlRecordLayout.setVisibility(VISIBLE);
        }
        mTvRecordTime.setText(time);
    }

    /**
     * Only the readings are hidden. The record timer layout is left as it is.
     */
    public void showPlayback() {
        mTvElectric.setVisibility(GONE);
        mDtvTemperature.setVisibility(GONE);
        mDtvHumidity.setVisibility(GONE);
    }

}
