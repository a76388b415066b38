package com.tuya.smart.uispecs.component.loadingButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LoadingButtonTest {

    private final Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void aLoadingButtonShowsItsProgressAndTakesNoClicks() {
        LoadingButton button = new LoadingButton(screen);
        button.setText("Save");

        button.setLoading(true);

        assertEquals(View.VISIBLE, button.findViewById(R.id.progress).getVisibility());
        assertFalse(button.isClickable());
        assertEquals("Save", button.getTextView().getText().toString());
    }

    @Test
    public void leavingTheLoadingStateEnablesADisabledButtonAgain() {
        LoadingButton button = new LoadingButton(screen);
        button.setEnabled(false);
        int disabledColor = button.getTextView().getCurrentTextColor();

        button.setLoading(false);

        assertEquals(screen.getColor(R.color.themed_primary_btn_disable_text_color), disabledColor);
        assertTrue(button.isClickable());
        assertEquals(View.GONE, button.findViewById(R.id.progress).getVisibility());
    }
}
