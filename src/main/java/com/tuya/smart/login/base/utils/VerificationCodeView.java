package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry of a verification code of a fixed number of digits: each digit typed tells the listener
 * that input went on, each one deleted that content was deleted.
 */
public class VerificationCodeView extends AppCompatEditText {

    /**
     * The code screens name its calls inputComplete/deleteContent or onInputComplete/onDeleteContent;
     * each implements one pair.
     */
    public interface InputCompleteListener {
        default void inputComplete() {
            onInputComplete();
        }

        default void deleteContent() {
            onDeleteContent();
        }

        default void onInputComplete() {
            inputComplete();
        }

        default void onDeleteContent() {
            deleteContent();
        }
    }

    private static final int DIGITS = 6;

    private InputCompleteListener listener;
    private boolean silent;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        setPwdMode(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (silent || listener == null) {
                    return;
                }
                if (count > before) {
                    listener.inputComplete();
                } else {
                    listener.deleteContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** With pwdMode the digits are hidden as they are typed. */
    public void setPwdMode(boolean pwdMode) {
        setInputType(InputType.TYPE_CLASS_NUMBER | (pwdMode ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getInputContent() {
        return getText() == null ? "" : getText().toString();
    }

    public int getEtNumber() {
        return DIGITS;
    }

    /** Drops the digits typed, without telling the listener. */
    public void clearInputContent() {
        silent = true;
        setText("");
        silent = false;
    }

    /** Ready for a new code. */
    public void resetInput() {
        clearInputContent();
        requestFocus();
    }
}
