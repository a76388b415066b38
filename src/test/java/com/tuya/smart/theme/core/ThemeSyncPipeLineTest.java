package com.tuya.smart.theme.core;

import static org.junit.Assert.assertTrue;

import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSyncPipeLineTest {

    @Test
    public void theAppThemeIsOnTheApplicationOnceTheAppHasStarted() {
        TypedValue value = new TypedValue();

        boolean resolved = RuntimeEnvironment.getApplication().getTheme()
                .resolveAttribute(androidx.appcompat.R.attr.windowNoTitle, value, true);

        assertTrue(resolved && value.data != 0);
    }
}
