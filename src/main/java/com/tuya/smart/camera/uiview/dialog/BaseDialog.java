/*
 * Provides a bottom-anchored DialogFragment that subclasses configure through chained setters. Its
 * layout, size, dim, gravity, animation and cancel settings survive recreation through the saved
 * Bundle. onCreateView inflates the chosen layout and hands it to the abstract convertView.
 * onActivityCreated then applies the window settings, so every setter must be called before the
 * dialog is shown.
 */
package com.tuya.smart.camera.uiview.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

/**
 * The Base Dialog,to extends this!
 *
 */
public abstract class BaseDialog extends DialogFragment {

    private float dimAmount = 0.5F;

    private int gravity = Gravity.BOTTOM;

    private boolean isOutCancel = true;

    private static final float DEFAULT_DIMAMOUNT = 0.5f;


    /**
     * Zero means no animation was chosen; initParams replaces it with R.style.default_anim.
     */
    private int animRes;

    protected IViewConvertListener mViewConvertListener;

    private int mLayoutId;
    private int margin;
    private int width;
    private int height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance reads these keys. The current field values are the fallbacks,
        // so a missing key keeps the default.
        if (savedInstanceState != null) {
            dimAmount = savedInstanceState.getFloat("dim_amount", dimAmount);
            gravity = savedInstanceState.getInt("gravity", gravity);
            isOutCancel = savedInstanceState.getBoolean("out_cancel", isOutCancel);
            animRes = savedInstanceState.getInt("anim_res", animRes);
            mLayoutId = savedInstanceState.getInt("layout_id", mLayoutId);
            margin = savedInstanceState.getInt("margin", margin);
            width = savedInstanceState.getInt("width", width);
            height = savedInstanceState.getInt("height", height);
        }
        // Applied on every create, so subclasses that want another style must call setStyle after
        // super.onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.baseDialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("dim_amount", dimAmount);
        outState.putInt("gravity", gravity);
        outState.putBoolean("out_cancel", isOutCancel);
        outState.putInt("anim_res", animRes);
        outState.putInt("layout_id", mLayoutId);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mLayoutId must already be a valid layout resource; it stays 0 unless setLayoutId ran or
        // a saved state restored it.
        View view = inflater.inflate(mLayoutId,container,false);
        convertView(ViewHolder.create(view),this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so getDialog() has a window whose attributes can be changed.
        initParams();
    }

    private void initParams(){
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams  params = window.getAttributes();
            params.dimAmount = dimAmount;
            // Width and height are stored in dp. For example, setWidth(300) becomes
            // DensityUtil.dip2px(300) pixels.
            int layoutWidth = width;
            int layoutHeight = height;
            if(width != 0){
                layoutWidth = DensityUtil.dip2px(width);
            }
            if(height != 0){
                layoutHeight = DensityUtil.dip2px(height);
            }
            // The params object holding dimAmount is written back only when a height was set;
            // otherwise the dim stays as the window already has it.
            if(height != 0){
                window.setAttributes(params);
            }
            window.setGravity(gravity);
            //if animRes == 0   Use default anim!
            if (animRes == 0)
                animRes = R.style.default_anim;
            window.setWindowAnimations(animRes);

            // An unset width means full width, and an unset height means wrap content. So the bare
            // defaults give a full-width sheet sized to its content at the bottom.
            if(width == 0 ){
                layoutWidth = WindowManager.LayoutParams.MATCH_PARENT;
            }

            if(height == 0 ) {
                layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setLayout(layoutWidth,layoutHeight);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isOutCancel);
        }
        // setCancelable(false) also stops the back key from cancelling. It therefore differs from
        // setCanceledOnTouchOutside, which covers only outside taps.
        setCancelable(isOutCancel);
    }

    /**
     * Set ViewConvertListener
     */
    public BaseDialog setViewConvertListener (final IViewConvertListener convertListener){
        this.mViewConvertListener = convertListener;
        return this;
    }

    /**
     * Abstract method
     */
    public abstract void convertView(ViewHolder holder,BaseDialog dialog);


    /**
     * Each setter returns this, so calls can be chained, e.g.
     * setLayoutId(id).setWidth(280).setGravity(Gravity.CENTER).
     */
    public BaseDialog setMargin(int margin){
        this.margin = margin;
        return this;
    }

    public BaseDialog setWidth(int width){
        this.width = width;
        return this;
    }

    public BaseDialog setHeight(int height){
        this.height = height;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount){
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setGravity(int gravity){
        this.gravity = gravity;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel){
        this.isOutCancel = outCancel;
        return this;
    }

    public BaseDialog setLayoutId(int layoutId){
        this.mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setAnimRes(int animRes){
        this.animRes = animRes;
        return this;
    }
}
