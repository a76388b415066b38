package com.tuya.smart.google_flip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindStatusActivity;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class GoogleRouterModelTest {

    /** Opens the URL from a screen through the app's scheme service and starts the screen it asks for. */
    private static Activity open(String url, Bundle extras) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(from, url, extras, 0);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bindGoogleShowsTheLinkedStateAndRelinksThroughTheDpLink() {
        Bundle extras = new Bundle();
        extras.putString("dp_link", "https://assistant.example.com/link?d=1");
        extras.putString("skill", "Smart Life");
        Activity screen = open("tuyaSmart://bind_google", extras);

        assertEquals(GoogleAssistantBindStatusActivity.class, screen.getClass());
        assertEquals("To unlink, remove Smart Life in the Google Home app.", ((TextView) screen.findViewById(R.id.tv_warn)).getText().toString());
        assertEquals("More ways to connect", ((TextView) screen.findViewById(R.id.tv_speech_exm)).getText().toString());
    }

    @Test
    public void theBindingScreenOpensTheOtherLinkWithTheDevice() {
        Bundle extras = new Bundle();
        extras.putString("other_link", "https://assistant.example.com/other");
        extras.putString("devId", "dev1");
        Activity screen = open("tuyaSmart://unbind_google", extras);
        assertEquals(GoogleAssistantBindingActivity.class, screen.getClass());

        screen.findViewById(R.id.tv_more_connect).performClick();

        Intent view = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://assistant.example.com/other?devId=dev1", view.getDataString());
    }
}
