package com.tuya.smart.ipc.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SharedSteps.logInWithDevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.framework.router.SchemeServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.recognition.activity.FaceDetailActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecognitionAddedServiceStatueActivity;
import com.tuya.smart.ipc.recognition.activity.FaceRecordDetailActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionAppTest {

    @Before
    public void setUp() {
        DeviceBean camera = logInWithDevice("cam1");
        camera.setName("Porch");
        camera.skills = Collections.singletonMap("aiFace", 1);
    }

    @After
    public void tearDown() {
        ActivityStack.clear();
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static FaceRecognitionActivity openHome() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeServiceImpl scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(home, "tuyaSmart://camera_face_recognition?extra_camera_uuid=cam1", null, 0);
        return start(FaceRecognitionActivity.class, shadowOf(home).getNextStartedActivity());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theHomeListsTheCloudsPeopleAndMergesTheSelected() {
        Business.putAnswer("ipc.ai.face.list", "[{\"id\":7,\"name\":\"Ann\",\"imageUrl\":\"file:///a.jpg\",\"encryption\":{}},"
                + "{\"id\":8,\"imageUrl\":\"file:///b.jpg\",\"encryption\":{}}]");
        Business.putAnswer("ipc.ai.face.service.status", "{\"serveStatus\":\"activated\"}");
        Business.putAnswer("ipc.ai.face.detect", "{\"progress\":40}");
        Business.putAnswer("ipc.ai.face.merge", "{}");

        FaceRecognitionActivity screen = openHome();

        RecyclerView list = screen.findViewById(R.id.record_face_list);
        assertEquals("Ann", text(row(list, 0), R.id.tv_face_item));
        assertEquals("Unnamed", text(row(list, 1), R.id.tv_face_item));
        assertEquals("Activated", text(screen.getWindow().getDecorView(), R.id.value_added_service_state));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Looking for new faces: 40%", text(progress.getWindow().getDecorView(), R.id.tv_add_face_progress));
        progress.dismiss();

        screen.findViewById(R.id.tv_edit_face).performClick();
        screen.findViewById(R.id.tv_edit_face).performClick();
        Business.putAnswer("ipc.ai.face.list", "[{\"id\":7,\"name\":\"Ann\",\"imageUrl\":\"file:///a.jpg\",\"encryption\":{}}]");
        screen.findViewById(R.id.cv_merge).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[7, 8]", String.valueOf(Business.lastSent("ipc.ai.face.merge").get("faceIds")));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theFirstFacesFoundFillAnEmptyList() {
        Business.putAnswer("ipc.ai.face.list", "[]");
        FaceRecognitionActivity screen = openHome();
        Business.putAnswer("ipc.ai.face.list", "[{\"id\":7,\"name\":\"Ann\",\"imageUrl\":\"file:///a.jpg\",\"encryption\":{}}]");

        screen.onDetectFinished();
        ShadowLooper.idleMainLooper();

        assertEquals("Ann", text(row(screen.findViewById(R.id.record_face_list), 0), R.id.tv_face_item));
    }

    @Test
    public void aPersonsRecordsComeByDayAndARenameGoesBackToTheList() {
        Business.putAnswer("ipc.ai.face.list", "[{\"id\":7,\"name\":\"Ann\",\"imageUrl\":\"file:///a.jpg\",\"encryption\":{}}]");
        long day = 24L * 3600 * 1000;
        Business.putAnswer("ipc.ai.face.records", "[{\"id\":1,\"devName\":\"Porch\",\"createTime\":" + (20 * day + 3600_000)
                + "},{\"id\":2,\"devName\":\"Porch\",\"createTime\":" + (20 * day + 7200_000) + "},{\"id\":3,\"devName\":\"Gate\",\"createTime\":" + (19 * day) + "}]");
        Business.putAnswer("ipc.ai.face.rename", "{}");
        FaceRecognitionActivity home = openHome();
        row(home.findViewById(R.id.record_face_list), 0).findViewById(R.id.iv_face_item_aver).performClick();

        FaceDetailActivity detail = start(FaceDetailActivity.class, shadowOf(home).getNextStartedActivity());

        RecyclerView days = detail.findViewById(R.id.rv_face_list);
        assertEquals(2, days.getAdapter().getItemCount());
        View firstDay = row(days, 0);
        assertEquals(unnamed.WidgetUtil.parseTime(20 * day + 3600_000).substring(0, 10), text(firstDay, R.id.tv_catalog_date));
        RecyclerView records = firstDay.findViewById(R.id.rv_catalog_records);
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("Ann", text(detail.getWindow().getDecorView(), R.id.tv_face_name));

        row(records, 1).findViewById(R.id.iv_face_item_aver).performClick();
        FaceRecordDetailActivity record = start(FaceRecordDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("Ann", text(record.getWindow().getDecorView(), R.id.tv_face_name));
        assertEquals("Porch", text(record.getWindow().getDecorView(), R.id.tv_device_name));

        new unnamed.FaceDetailPresenter(detail, detail, "cam1", new unnamed.FaceDetectItem()).renameFace("Anna", 7);
        ShadowLooper.idleMainLooper();
        assertEquals("Anna", text(detail.getWindow().getDecorView(), R.id.tv_face_name));
        assertEquals(201, shadowOf(detail).getResultCode());
        assertEquals("Anna", shadowOf(detail).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void newFacesAreConfirmedOneByOneAndTheLastClosesThePage() {
        Business.putAnswer("ipc.ai.face.unconfirmed.list", "[{\"id\":21,\"imageUrl\":\"file:///c.jpg\",\"encryption\":{}},{\"id\":22,\"imageUrl\":\"file:///d.jpg\",\"encryption\":{}}]");
        Business.putAnswer("ipc.ai.face.confirm", "{}");
        FaceRecognitionAddFaceActivity add = start(FaceRecognitionAddFaceActivity.class,
                new Intent().putExtra("extra_camera_uuid", "cam1"));
        assertEquals("Face 1 of 2", text(add.getWindow().getDecorView(), R.id.tv_tip_cur_location));

        add.findViewById(R.id.iv_camera_agree_add_person).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(21L, Business.lastSent("ipc.ai.face.confirm").get("faceId"));
        assertEquals("Face 2 of 2", text(add.getWindow().getDecorView(), R.id.tv_tip_cur_location));

        add.findViewById(R.id.iv_camera_refuse_add_person).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, Business.lastSent("ipc.ai.face.confirm").get("agree"));
        assertTrue(add.isFinishing());
        assertEquals(202, shadowOf(add).getResultCode());
    }

    @Test
    public void theServiceShowsItsNameEndAndAnExpiringState() {
        long end = System.currentTimeMillis() + 24L * 3600 * 1000;
        Business.putAnswer("ipc.ai.face.service.status", "{\"servedStatus\":\"running\",\"commodityName\":\"Face AI\",\"gmtServedEnd\":" + end + "}");
        FaceRecognitionAddedServiceStatueActivity screen = start(FaceRecognitionAddedServiceStatueActivity.class,
                new Intent().putExtra("extra_camera_uuid", "cam1"));
        View root = screen.getWindow().getDecorView();
        assertEquals("Expiring soon", text(root, R.id.service_statue));
        assertEquals("Face AI", text(root, R.id.service_name));
        assertEquals("Renew", text(root, R.id.service_buy));
    }
}
