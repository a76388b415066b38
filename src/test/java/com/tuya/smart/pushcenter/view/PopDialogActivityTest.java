package com.tuya.smart.pushcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class PopDialogActivityTest {

    @Test
    public void thePopupShowsThePushThenTheScreenCloses() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Door");
        bundle.putString("content", "Someone rang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopDialogActivity.class).putExtra("bundle", bundle);

        PopDialogActivity screen = Robolectric.buildActivity(PopDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Door", ((TextView) popup.getContentView().findViewById(R.id.tv_push_title)).getText().toString());
        assertEquals("Someone rang", ((TextView) popup.getContentView().findViewById(R.id.tv_push_msg)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
    }
}
