/*
 * Edit text with an end-side icon that is captured at construction, can be shown or hidden, and
 * reports taps on it to a listener.
 */
package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class CleanEditText extends AppCompatEditText {

    public CleanEditText(Context context, AttributeSet attrs) {

        super(context, attrs);

        initClearDrawable();

    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initClearDrawable();

    }

    private void initClearDrawable() {

        // Index 2 of getCompoundDrawables is the right drawable set in the layout. It keeps the
        // bounds it was given there, which setCompoundDrawables relies on.
        clearDrawable = getCompoundDrawables()[2];

    }

    private Drawable clearDrawable;

    private RightDrawableListener rightListener;

    public void setOnRightListener(RightDrawableListener rightListener) {

        this.rightListener = rightListener;

    }

    public interface RightDrawableListener {

        void onRightClick(View view);

    }

    public void setClearVisible(boolean isVisible) {

        if (isVisible) {

            // Showing the icon also clears any left, top or bottom drawables.
            setCompoundDrawables(null, null, clearDrawable, null);

        } else {

            setCompoundDrawables(null, null, null, null);

        }

    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (rightListener != null) {

                // The hit area is the horizontal band between the total right padding, which
                // includes the icon and its padding, and the plain right padding. The event still
                // goes to super, so normal text handling continues.
                boolean isClearIconOnClick = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();

                if (clearDrawable != null && isClearIconOnClick) {

                    rightListener.onRightClick(this);

                }

            }



        }

        return super.onTouchEvent(event);

    }

}
