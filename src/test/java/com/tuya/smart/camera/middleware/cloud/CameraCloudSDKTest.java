package com.tuya.smart.camera.middleware.cloud;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class CameraCloudSDKTest {

    /** What the cloud storage queries hand back, in order. */
    static class Answers implements ICloudCacheManagerCallback {
        final List<String> got = new Vector<>();

        public void getAuthorityGet(String authority) { got.add("authority " + authority); }
        public void getCloudConfigDataTags(String tags) { }
        public void getCloudSecret(String secret) { got.add("secret " + secret); }
        public void getCloudDayList(List<CloudDayBean> dayList) { got.add("days " + dayList.get(0).getUploadDay() + " " + dayList.get(1).getUploadDay()); }
        public void getCloudStatusSuccess(int status) { }
        public void getMotionDetectionByTimeSlice(List<TimeRangeBean> timeRangeList) { }
        public void getTimePieceInfoByTimeSlice(List<TimePieceBean> timePieceList) { }
        public void onError(int errorCode) { got.add("error " + errorCode); }
    }

    private static List<String> await(Answers answers, int count) throws InterruptedException {
        for (int i = 0; i < 200 && answers.got.size() < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.got;
    }

    @Test
    public void recordedDaysComeWithTheKeyAndReadAuthority() throws InterruptedException {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer("tuya.m.ipc.storage.info.day.count", "[{\"uploadDay\":\"2026-12-14\"},{\"uploadDay\":\"2026-12-02\"}]");
        Business.putAnswer("tuya.m.ipc.storage.secret.get", "{\"encryptKey\":\"k1\"}");
        Business.putAnswer("tuya.m.ipc.storage.read.authority.get", "{\"read\":true}");
        Answers answers = new Answers();

        new CameraCloudSDK().getCloudMediaCount("cam1", "Asia/Shanghai", answers);
        assertEquals("[days 2026-12-02 2026-12-14, secret k1, authority {\"read\":true}]", await(answers, 3).toString());
    }

    @Test
    public void aMissingKeyEndsTheQueryWithAnError() throws InterruptedException {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.clearAnswers();
        Business.putAnswer("tuya.m.ipc.storage.info.day.count", "[{\"uploadDay\":\"2026-12-14\"},{\"uploadDay\":\"2026-12-02\"}]");
        Answers answers = new Answers();

        new CameraCloudSDK().getCloudMediaCount("cam1", "Asia/Shanghai", answers);
        assertEquals("error " + CloudUtils.ERROR_GET_CLOUD_DAY_COUNT, await(answers, 2).get(1));
    }
}
