package com.tuya.smart.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.migration.activity.ChooseGatewayActivity;
import com.tuya.smart.migration.activity.MigrationLoadingActivity;
import com.tuya.smart.migration.activity.MigrationResultActivity;
import com.tuya.smart.migration.activity.SubDeviceMigrationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;
import unnamed.MigrationBusiness;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class MigrationModuleAppTest {

    private Activity panel;

    @Before
    public void setUp() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        panel = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private Intent route(String url) {
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, url, null, 0);
        return shadowOf(panel).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gatewayMigrationFollowsTheStateToTheResult() {
        Business.putAnswer(MigrationBusiness.API_STATUS, "{\"transferStatus\":\"SUCCESS\"}");
        Intent started = route("tuyaSmart://GatewayMigration?transferStatus=DEVICE_DATA_INIT&sourceGwId=gw1&targetGwId=gw2");
        MigrationLoadingActivity loading = Robolectric.buildActivity(MigrationLoadingActivity.class, started).setup().get();
        assertEquals("Copying the gateway's data…", text(loading, R.id.tv_migration_state));

        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(loading).getNextStartedActivity();
        assertTrue(loading.isFinishing());
        MigrationResultActivity shown = Robolectric.buildActivity(MigrationResultActivity.class, result).setup().get();
        assertEquals("Migration done", text(shown, R.id.tv_migration_result));
        assertEquals(View.GONE, shown.findViewById(R.id.tv_retry_button).getVisibility());
    }

    @Test
    public void subDeviceTakesTheCodeOfTheChosenGatewayAndReportsTheCloudsRefusal() {
        Business.putAnswer(MigrationBusiness.API_GATEWAYS,
                "[{\"devId\":\"gwA\",\"deviceName\":\"Hall hub\",\"familyName\":\"Home\",\"url\":\"https://x.example/a.png\"},"
                        + "{\"devId\":\"gwB\",\"deviceName\":\"Attic hub\",\"familyName\":\"Home\",\"url\":\"https://x.example/b.png\"}]");
        Intent started = route("tuyaSmart://GatewayMigration?transferStatus=WAIT_CODE&sourceGwId=gw1&targetGwId=gw2&dev_id=sub1&dev_name=Lamp");
        SubDeviceMigrationActivity entry = Robolectric.buildActivity(SubDeviceMigrationActivity.class, started).setup().get();
        assertEquals("Enter the code of Lamp to move it to the new gateway.", text(entry, R.id.tv_migration_dev_to_dev));

        entry.findViewById(R.id.tv_get_code_from_device).performClick();
        Intent choose = shadowOf(entry).getNextStartedActivityForResult().intent;
        ChooseGatewayActivity chooser = Robolectric.buildActivity(ChooseGatewayActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chooser.findViewById(R.id.recycler_gateway);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        Toolbar bar = chooser.getToolBar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && "Save".contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
        assertEquals(273, shadowOf(chooser).getResultCode());
        shadowOf(entry).receiveResult(choose, 273, shadowOf(chooser).getResultIntent());
        EditText code = entry.findViewById(R.id.et_input_code);
        assertEquals("gwB", code.getText().toString());

        entry.findViewById(R.id.iv_device_code_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MigrationResultActivity shown = Robolectric.buildActivity(MigrationResultActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        assertEquals("Migration failed", text(shown, R.id.tv_migration_result));
        assertEquals("no such API", text(shown, R.id.tv_migration_result_tip));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_retry_button).getVisibility());
    }
}
