/*
 * An EditText for address search that shows a search or back icon on the left and a clear icon on
 * the right, switching them by focus and text. Taps on those icons are pushed as integer codes
 * into a PublishSubject, throttled, and dispatched to the clear or left-click listener. Text edits
 * update the icons while focused and are passed to the text-change listener. The tap subscription
 * lives with window attachment and is rebuilt with the same consumer.
 */
package com.tuya.smart.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import unnamed.R;

public class MapAddressSearchView extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearDrawable;
    private Drawable searchDrawable;
    private Drawable backDrawable;
    private OnLeftClickListener leftClickListener;
    private OnClearListener clearListener;
    private OnTextChangeListener textChangeListener;
    /**
     * Mirrors the last focus change; onTextChanged only redraws the icons while this is true, so
     * typing into an unfocused field keeps the search icon.
     */
    private boolean focused;
    private PublishSubject<Integer> textSubject;
    private Disposable textDisposable;
    /**
     * Kept in a field so onAttachedToWindow can subscribe the same dispatcher again after a detach
     * has disposed the first subscription.
     */
    private Consumer<Integer> tapConsumer;

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setOnClearListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    public MapAddressSearchView(Context context) {
        super(context);
        initView();
    }

    public MapAddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MapAddressSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        textSubject = PublishSubject.create();
        // throttleFirst passes only the first tap in each 200 ms window and drops the rest. The
        // subscription is made here, is disposed on detach and is made again on attach, so icon
        // taps keep reaching the listeners after a re-attach.
        textDisposable = textSubject
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(tapConsumer = new Consumer<Integer>() {
                    @Override
                    public void accept(Integer type) throws Exception {
                        dispatchAction(type);
                    }

                    // 1: clear icon, 2: back icon, 3: search icon
                    public void dispatchAction(Integer type) {
                        if (type == 1 && clearListener != null) {
                            clearListener.onClear();
                        } else if (type == 2 && leftClickListener != null) {
                            leftClickListener.onBackClick();
                        } else if (type == 3 && leftClickListener != null) {
                            leftClickListener.onSearchIconClick();
                        }
                    }
                });
        // Index 0 is the left compound drawable and index 2 the right one; icons set in XML are
        // taken as they are, and the bundled defaults are loaded only when none is set.
        searchDrawable = getCompoundDrawables()[0];
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.login_clear);
        }
        // setCompoundDrawables draws with the bounds the drawable already has, so without these
        // bounds an icon would have zero size and not appear.
        if (clearDrawable != null) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }

        if (searchDrawable == null) {
            searchDrawable = getResources().getDrawable(R.drawable.map_search_ic);
        }
        if (searchDrawable != null) {
            searchDrawable.setBounds(0, 0, searchDrawable.getIntrinsicWidth(), searchDrawable.getIntrinsicHeight());
        }

        if (backDrawable == null) {
            backDrawable = getResources().getDrawable(R.drawable.map_search_back);
        }
        if (backDrawable != null) {
            backDrawable.setBounds(0, 0, backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());
        }
        // Starts in the unfocused state: search icon on the left, no clear icon and grey text.
        updateIcons(false, false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Returning true marks the search action as handled, which stops the default editor
        // handling for it; no search is started here, and other actions return false.
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == KeyEvent.KEYCODE_SEARCH || actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The clear zone lies between the right drawable's inner edge and the right padding;
            // e.g. width 300, paddingRight 10 and a 24 px icon give totalPaddingRight 34, so x
            // between 266 and 290 counts.
            boolean isClean = (event.getX() > getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (isClean
                    && getCompoundDrawables()[2] != null) {
                // Clearing the text runs onTextChanged first, which hides the clear icon while
                // focused and tells the text listener, before code 1 reaches the clear listener.
                setText("");
                textSubject.onNext(1);
                return true;
            }
            // The back zone is the band between the left padding and the left drawable's outer
            // edge, mirroring the clear zone.
            boolean isLeft = (event.getX() < getTotalPaddingLeft())
                    && (event.getX() > getPaddingLeft());
            if (isLeft && getCompoundDrawables()[0] != null
                    && getCompoundDrawables()[0] == backDrawable) {
                //back
                textSubject.onNext(2);
                return true;
            }
            // This check has no x-range test, so any release while the search icon shows sends
            // code 3, and the event still goes on to super so the field can take focus.
            if (getCompoundDrawables()[0] != null
                    && getCompoundDrawables()[0] == searchDrawable) {
                //search
                textSubject.onNext(3);
            }
        }
        // Falling through lets the EditText handle cursor placement, selection and focus for every
        // touch not consumed above.
        return super.onTouchEvent(event);
    }

    /**
     * True after updateIcons was called with isBack set, which focus changes and text edits do
     * whenever the field is focused.
     */
    public boolean isBackIconShown() {
        return getCompoundDrawables()[0] == backDrawable;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        Editable editable = getText();
        if (hasFocus && editable != null) {
            // length() >= 0 always holds, so gaining focus always shows the back icon, while the
            // clear icon appears only for non-empty text.
            updateIcons(editable.length() >= 0, editable.length() > 0);
        } else {
            updateIcons(false, false);
        }
        // Hiding the cursor on blur keeps the unfocused field looking like a static search bar.
        setCursorVisible(hasFocus);
    }

    /**
     * The top and bottom drawables are kept as they are. The text turns dark only while the clear
     * icon shows, i.e. non-empty text in a focused field, and is grey otherwise.
     */
    public void updateIcons(boolean isBack, boolean showClear) {
        Drawable searchIcon = showClear ? clearDrawable : null;
        Drawable leftIcon = isBack ? backDrawable : searchDrawable;
        final Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(leftIcon, compoundDrawables[1], searchIcon, compoundDrawables[3]);
        setTextColor(Color.parseColor(showClear ? "#22242C" : "#A2A3AA"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            // Same rule as on focus: the back icon always shows while focused, and the clear icon
            // shows only for non-empty text.
            updateIcons(s.length() >= 0, s.length() > 0);
        }
        if (textChangeListener != null) {
            textChangeListener.onTextChange(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again only if the old subscription is gone, so the first attach after
        // construction keeps the one made in initView.
        if (null == textDisposable || textDisposable.isDisposed()) {
            textDisposable = textSubject
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(tapConsumer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != textDisposable && !textDisposable.isDisposed()) {
            textDisposable.dispose();
        }
    }

    public interface OnClearListener {
        void onClear();
    }

    /**
     * onBackClick answers a tap on the back zone, and onSearchIconClick answers any release while
     * the search icon shows.
     */
    public interface OnLeftClickListener {
        void onBackClick();

        void onSearchIconClick();
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence s);
    }
}
