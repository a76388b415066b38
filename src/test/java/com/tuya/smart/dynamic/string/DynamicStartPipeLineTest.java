package com.tuya.smart.dynamic.string;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.dynamic.resource.DynamicResource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DynamicStartPipeLineTest {

    @After
    public void tearDown() {
        Business.clearAnswers();
        DynamicResource.init(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void startUpPutsTheBucketsDownloadedTextsInPlaceOfTheAppsOwn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File strings = new File(app.getCacheDir(), "strings.json");
        Files.write(strings.toPath(), "{\"en\":{\"ty_confirm\":\"Got it\"},\"de\":{\"ty_confirm\":\"OK\"}}"
                .getBytes(StandardCharsets.UTF_8));
        Business.putAnswer("tuya.m.language.update", "{\"languageBucket\":\"app_strings\",\"fileUrl\":\"" + strings.toURI() + "\"}");

        new DynamicStartPipeLine().run();
        Context screen = DynamicResource.wrap(app);
        for (int i = 0; i < 200 && !"Got it".equals(screen.getString(R.string.ty_confirm)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Got it", screen.getString(R.string.ty_confirm));
        assertEquals("Cancel", screen.getString(R.string.cancel));
        assertEquals("Got it", DynamicResource.wrap(app).getText(R.string.ty_confirm).toString());
    }
}
