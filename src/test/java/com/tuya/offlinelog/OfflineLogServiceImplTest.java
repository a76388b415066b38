package com.tuya.offlinelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.sendLoginEvent;

import android.app.Application;
import android.os.Looper;

import com.tuya.offlinelog.api.LogType;
import com.tuya.offlinelog.api.OfflineLogService;
import com.tuya.offlinelog.api.UploadCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.android.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class OfflineLogServiceImplTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final UploadCallback callback = new UploadCallback() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailed(String code, String msg) {
            results.add(code);
        }
    };

    @Test
    public void logsAreUploadedAndReportedOnlyForALoggedInUser() throws Exception {
        final List<String> puts = new ArrayList<>();
        TuyaSmartNetWork.setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            puts.add(chain.request().method() + " " + chain.request().url());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build());
        Business.putAnswer("tuya.m.app.storage.sign", "{\"cloudkey\":\"logs/1.log\",\"endUri\":\"https://storage.example.com/\","
                + "\"headers\":{\"Content-Type\":\"text/plain\",\"Authorization\":\"sig\",\"Date\":\"today\"}}");
        Business.putAnswer("tuya.m.app.log.index.report", "true");
        OfflineLogService service = AppContextHolder.getService(OfflineLogService.class.getName());
        sendLoginEvent(false);

        service.log(LogType.Apm, "1.0", "page opened");
        service.upload(app, callback);
        await(1);
        assertEquals("USER_NOT_LOGIN", results.get(0));

        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        sendLoginEvent(true);
        service.upload(app, callback);
        await(2);

        assertEquals("ok", results.get(1));
        assertEquals(1, puts.size());
        assertEquals("PUT https://storage.example.com/logs/1.log", puts.get(0));
        assertEquals(0, new File(app.getFilesDir(), "offlinelog/remove").list().length);
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
