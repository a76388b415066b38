/*
 * Wraps an inflated layout holding a progress bar and text, and drives it through three states: 0
 * normal, 1 loading, 2 disabled. XML attributes supply the text, colors, drawables and starting
 * state. The constructor then pushes the text and loading drawable into the child views and
 * applies the state. Each color and drawable setter stores its value and reapplies the current
 * state, so the change shows at once. setLoading and setEnabled only map onto setState.
 */
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.AttributeUtils;
import unnamed.R;
import unnamed.ResourceCompat;

/**
 * 带加载状态的按钮
 *
 */
public class LoadingButton extends LinearLayout {

    private LinearLayout buttonLayout;
    private TextView textView;
    private ProgressBar progressBar;
    private String text;
    private int textColor;
    private int textDisableColor;
    private Drawable normalDrawable;
    private Drawable loadingDrawable;
    private Drawable disableDrawable;

    // 0: normal, 1: loading, 2: disabled
    private int state;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's views become children of this button
        // and can be found by id here.
        LayoutInflater.from(context).inflate(R.layout.uipsecs_loading_button, this, true);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        textView = (TextView) findViewById(R.id.text);

        parseAttributes(context, attrs);
        updateViews();
        // Calling setState, not just keeping the field, applies the state read from XML to the
        // child views.
        setState(state);
    }

    private void updateViews() {
        // Empty or missing text leaves whatever text the inflated layout already shows; a null
        // loading drawable keeps the progress bar's own indeterminate drawable.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        if (loadingDrawable != null) {
            progressBar.setIndeterminateDrawable(loadingDrawable);
        }
    }

    public void setButtonLayoutParams(ViewGroup.LayoutParams lp) {
        buttonLayout.setLayoutParams(lp);
    }

    public ViewGroup.LayoutParams getButtonLayoutParams() {
        return buttonLayout.getLayoutParams();

    }

    /**
     * Loading keeps the normal background and text color but shows the progress bar and turns off
     * clicks on this button. Disabled swaps in the disable drawable and color. Values other than
     * 0, 1 and 2 are stored but change no view.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            progressBar.setVisibility(GONE);
            setClickable(true);
            buttonLayout.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 1) {
            progressBar.setVisibility(VISIBLE);
            setClickable(false);
            buttonLayout.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 2) {
            progressBar.setVisibility(GONE);
            setClickable(false);
            buttonLayout.setBackground(disableDrawable);
            textView.setTextColor(textDisableColor);
        }
    }

    /**
     * Leaving loading always returns to normal (0), even if the button was disabled before.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            setState(1);
        } else {
            setState(0);
        }
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public void setTextSize(float dip) {
        textView.setTextSize(dip);
    }

    public TextView getTextView(){
        return textView;
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize){
        textView.setEllipsize(ellipsize);
    }

    /**
     * Ties the view's enabled flag to the state; enabling also clears loading, since it maps to
     * state 0.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setState(0);
        } else {
            setState(2);
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Unset text colors fall back to theme resource colors; state defaults to 0 (normal).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton);
        text = typedArray.getString(R.styleable.LoadingButton_text);

        textColor = AttributeUtils.getColor(typedArray, R.styleable.LoadingButton_textColor,
                                            ResourceCompat.getColor(context, R.color.themed_primary_btn_text_color));
        textDisableColor = AttributeUtils.getColor(typedArray, R.styleable.LoadingButton_textDisableColor,
                                                   ResourceCompat.getColor(context, R.color.themed_primary_btn_disable_text_color));
        normalDrawable = AttributeUtils.getDrawable(typedArray, R.styleable.LoadingButton_normalDrawable);
        loadingDrawable = AttributeUtils.getDrawable(typedArray, R.styleable.LoadingButton_loadingDrawable);
        disableDrawable = AttributeUtils.getDrawable(typedArray, R.styleable.LoadingButton_disableDrawable);
        state = typedArray.getInt(R.styleable.LoadingButton_state, 0);
        typedArray.recycle();
    }

    /**
     * Reapplying the current state is what pushes the new color to the text view. If the button is
     * disabled, the new color shows only after it returns to state 0 or 1.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        setState(state);
    }

    public void setTextDisableColor(int textDisableColor) {
        this.textDisableColor = textDisableColor;
        updateViews();
        setState(state);
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        updateViews();
        setState(state);
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
        updateViews();
        setState(state);
    }

    public void setDisableDrawable(Drawable disableDrawable) {
        this.disableDrawable = disableDrawable;
        updateViews();
        setState(state);
    }
}
