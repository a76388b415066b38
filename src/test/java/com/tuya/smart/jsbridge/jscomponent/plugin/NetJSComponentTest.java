package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsContext;

@RunWith(RobolectricTestRunner.class)
public class NetJSComponentTest {

    private final List<Object> progress = new ArrayList<>();
    private final List<Object> completed = new ArrayList<>();
    private final CompletionHandler<Object> page = new CompletionHandler<Object>() {
        @Override
        public void complete(Object retValue) {
            completed.add(retValue);
        }

        @Override
        public void complete() {
        }

        @Override
        public void setProgressData(Object value) {
            progress.add(value);
        }
    };

    @Test
    public void thePageHearsEachNetworkChangeUntilItCloses() {
        Application app = RuntimeEnvironment.getApplication();
        JsContext context = new JsContext(app);
        NetJSComponent net = new NetJSComponent(context);

        net.setStateObserver(null, page);
        assertEquals(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, ((JSONObject) completed.get(0)).getIntValue("errorCode"));

        context.attach(Robolectric.buildActivity(Activity.class).setup().get());
        net.setStateObserver(null, page);
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WIFI", ((JSONObject) progress.get(0)).getString("data"));

        context.release();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, progress.size());
    }
}
