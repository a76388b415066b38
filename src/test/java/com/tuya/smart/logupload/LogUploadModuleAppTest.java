package com.tuya.smart.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Messenger;

import com.tuya.loguploader.core.worker.DotDogLogLocalWorker;
import com.tuya.loguploader.core.worker.upload.DotDogWorker;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import unnamed.ActivityRouter;
import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class LogUploadModuleAppTest {

    private final List<String> puts = new ArrayList<>();

    @Test
    public void uploadedLogsCarryTheUsersFeedbackAndWhatTheSdkLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The system binds the upload worker's process once a screen shows.
        DotDogLogLocalWorker local = DotDogLogLocalWorker.get(app);
        local.talkWorkerProcessor = new Messenger(Robolectric.setupService(DotDogWorker.class).onBind(null));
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
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("u1");
        user.setUsername("ann@example.com");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        Bundle login = new Bundle();
        login.putBoolean("login", true);
        ActivityRouter.sendEvent("global_user_event", login);
        L.w("Door", "battery low");
        try {
            uploadFrom(caller);
        } finally {
            Bundle logout = new Bundle();
            logout.putBoolean("login", false);
            ActivityRouter.sendEvent("global_user_event", logout);
            TuyaHomeSdk.getUserInstance().removeUser();
            local.talkWorkerProcessor = null;
        }
    }

    private void uploadFrom(Activity caller) throws InterruptedException {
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
}
