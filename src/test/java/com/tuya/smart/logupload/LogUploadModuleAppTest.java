package com.tuya.smart.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.sendLoginEvent;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Messenger;

import com.tuya.loguploader.api.LogUploaderService;
import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.core.worker.DotDogLogLocalWorker;
import com.tuya.loguploader.core.worker.upload.DotDogWorker;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LogUploadModuleAppTest {

    private final List<String> puts = new ArrayList<>();
    private DotDogLogLocalWorker local;
    /** The worker's process is bound once, as on a phone. */
    private static Messenger worker;
    private Activity caller;
    private final List<String> results = new ArrayList<>();
    /** Held here: the uploader keeps its callbacks weakly. */
    private final UploadCallback heard = new UploadCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailed(String code, String error) {
            results.add(code);
        }
    };

    @Before
    public void loginWithTheUploadWorkerBound() {
        Application app = RuntimeEnvironment.getApplication();
        // The system binds the upload worker's process once a screen shows.
        local = DotDogLogLocalWorker.get(app);
        if (worker == null) {
            worker = new Messenger(Robolectric.setupService(DotDogWorker.class).onBind(null));
        }
        local.talkWorkerProcessor = worker;
        local.registerLocalMessenger();
        TuyaSmartNetWork.setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            puts.add(chain.request().url() + "\n" + body.readUtf8());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build());
        Business.putAnswer("tuya.m.app.storage.sign", "{\"cloudkey\":\"logs/1.log\",\"endUri\":\"https://storage.example.com/\","
                + "\"headers\":{\"Content-Type\":\"text/plain\",\"Authorization\":\"sig\",\"Date\":\"today\"}}");
        Business.putAnswer("tuya.m.app.log.index.report", "true");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("u1");
        user.setUsername("ann@example.com");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        sendLoginEvent(true);
    }

    @After
    public void logout() {
        sendLoginEvent(false);
        TuyaHomeSdk.getUserInstance().removeUser();
        local.talkWorkerProcessor = null;
    }

    @Test
    public void uploadedLogsCarryTheUsersFeedbackAndWhatTheSdkLogged() throws Exception {
        L.w("Door", "battery low");
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "tuyaSmart://upload_log_action?action=doLogUpload&content=App+freezes", null, 0);
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals(1, puts.size());
        assertTrue(puts.get(0), puts.get(0).startsWith("https://storage.example.com/"));
        assertTrue(puts.get(0), puts.get(0).contains("battery low"));
        String extra = (String) Business.lastSent("tuya.m.app.log.index.report").get("extra");
        assertTrue(extra, extra.contains("App freezes"));
    }

    @Test
    public void aWebPagesFeedbackIsUploadedWithItsImagesWithoutTheirQueries() throws Exception {
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/feedback", null, 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TuyaWebview web = screen.findViewById(R.id.tuya_browser);

        web.call("plugin.log.upload", new JSONObject("{\"content\":\"Lamp offline\",\"contact\":\"\","
                + "\"images\":[\"https://img.example.com/a.png?sign=1\"]}"), null);
        String extra = "";
        for (int i = 0; i < 1000 && !extra.contains("Lamp offline"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, Object> sent = Business.lastSent("tuya.m.app.log.index.report");
            extra = sent == null ? "" : String.valueOf(sent.get("extra"));
        }

        assertTrue(extra, extra.contains("Lamp offline") && extra.contains("ann@example.com"));
        assertTrue(extra, extra.contains("https://img.example.com/a.png") && !extra.contains("sign=1"));
    }

    @Test
    public void aPageLoggedThroughTheServiceIsInTheLogsItUploads() throws Exception {
        LogUploaderService logs = AppContextHolder.getService(LogUploaderService.class.getName());
        logs.pageBuilder(caller).page("DeviceListPage").commit();

        logs.upload(caller, heard);
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("success"), results);
        assertTrue(puts.get(0), puts.get(0).contains("DeviceListPage"));
    }
}
