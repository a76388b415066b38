package com.tuya.smart.pushcenter.error;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.stat.StatServiceImpl;
import com.tuya.smart.statapi.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.BaseService;

@RunWith(RobolectricTestRunner.class)
public class PushExceptionStatHelperTest {

    @Test
    public void pushErrorsReachTheStatServiceWithExtraValuesWinning() {
        String name = StatService.class.getName();
        BaseService real = AppContextHolder.getService(name);
        List<Map<String, String>> reported = new ArrayList<>();
        AppContextHolder.getServiceManager().register(name, new StatServiceImpl() {
            @Override
            public void reportEventMapped(String eventName, Map<String, String> eventInfo) {
                reported.add(eventInfo);
            }
        });
        try {
            PushExceptionStatHelper.statException("110001", "no token", Map.of("errorMsg", "token empty", "cid", "fcm"));
        } finally {
            AppContextHolder.getServiceManager().register(name, real);
        }

        assertEquals(List.of(Map.of("errorCode", "110001", "errorMsg", "token empty", "cid", "fcm")), reported);
    }
}
