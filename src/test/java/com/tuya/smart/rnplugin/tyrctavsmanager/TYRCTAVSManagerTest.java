package com.tuya.smart.rnplugin.tyrctavsmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.api.AvsLoginService;
import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TYRCTAVSManagerTest {

    private static WritableMap options() {
        WritableMap options = Arguments.createMap();
        options.putString("productId", "p1");
        options.putString("serialNumber", "sn1");
        options.putString("codeChallenge", "c1");
        return options;
    }

    @Test
    public void aLoginAnswersOnceWithTheAuthCode() throws Exception {
        TYRCTAVSManager module = new RnPanelHost().module("panel", "TYRCTAVSManager");
        List<Object> ok = new ArrayList<>();
        List<Object> failed = new ArrayList<>();

        AvsLoginService registered = AppContextHolder.getService(AvsLoginService.class.getName());
        AppContextHolder.getServiceManager().register(AvsLoginService.class.getName(), new AvsLoginService() {
            @Override
            public void login(Context context, String productId, String serialNumber, String codeChallenge, AvsLoginListener listener) {
                listener.onLoginResult("code-" + productId + serialNumber + codeChallenge, "uri", "client", "ann", "a@b.c");
                listener.onLoginResult("again", "uri", "client", "ann", "a@b.c");
                listener.onLoginCancel();
                listener.onLoginError(1, "late");
            }
        });
        try {
            module.avsCompanionLogin(options(), args -> ok.add(((ReadableMap) args[0]).getString("authCode")),
                    args -> failed.add(((ReadableMap) args[0]).toHashMap()));
        } finally {
            AppContextHolder.getServiceManager().register(AvsLoginService.class.getName(), registered);
        }

        assertEquals(List.of("code-p1sn1c1"), ok);
        assertEquals(List.of(Map.of("error", "login_cancel")), failed);
    }
}
