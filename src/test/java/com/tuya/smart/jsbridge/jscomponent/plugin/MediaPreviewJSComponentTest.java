package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CameraPlaybackRequest;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MediaPreviewJSComponentTest {

    @Test
    public void pagePreviewsAVideoOrImagesThroughTheMediaRoute() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/gallery", null, 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);
        List<CameraPlaybackRequest> routes = new ArrayList<>();
        scheme.setRouteEventListener((code, request) -> routes.add(request));

        web.call("plugin.preview.media", new JSONObject("{\"url\":\"https://example.com/v.mp4\",\"type\":\"video\"}"), null);
        web.call("plugin.preview.images", "{\"images\":[\"https://example.com/1.png\",\"https://example.com/2.png\"],\"initialIndex\":1}", null);
        ResponseData bad = (ResponseData) web.call("plugin.preview.media", new JSONObject("{\"type\":\"video\"}"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("video_or_pic", routes.get(0).target);
        assertEquals("https://example.com/v.mp4", routes.get(0).extras.getString("message_media_url"));
        assertEquals("2", routes.get(0).extras.getString("message_media_type"));
        JSONObject images = new JSONObject(routes.get(1).extras.getString("message_media_url"));
        assertEquals(1, images.getInt("selectIndex"));
        assertEquals("https://example.com/2.png", images.getJSONArray("urls").getString(1));
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID, ((ErrorResponseData) bad).getErrorCode());
    }
}
