package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerJSComponentTest {

    private final List<Object> answers = new ArrayList<>();
    private final CompletionHandler<Object> handler = new CompletionHandler<Object>() {
        public void complete(Object value) { answers.add(value); }
        public void complete() { }
        public void setProgressData(Object value) { answers.add(value); }
    };

    @Test
    public void thePageGetsACopyOfThePickedPhotoOrItsCancelCode() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://example.com/feedback");
        ActivityRouter.open(ActivityRouter.build(caller, "tuyaweb", bundle));
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});

        web.call("plugin.imagePicker.origin", "{\"needCrop\":false}", handler);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        web.call("plugin.imagePicker.origin", "{\"needCrop\":false}", handler);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        String copy = ((JSONObject) answers.get(0)).getJSONObject("data").getString("path");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(copy).toPath()));
        assertEquals(2003, ((JSONObject) answers.get(1)).getIntValue("errorCode"));
    }
}
