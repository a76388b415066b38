package com.tuya.smart.login.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SharedSteps.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.Region;
import com.tuya.smart.login.base.activity.DataAreaSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DataAreaSelectPresenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DataAreaSelectTest {

    @After
    public void clearCloud() {
        Business.clearAnswers();
    }

    @Test
    public void thePickedRegionGoesBackToTheRegisterScreen() {
        Business.putAnswer(DataAreaSelectPresenter.API_REGIONS,
                "{\"servers\":[{\"name\":\"Europe\",\"server\":\"EU\"},{\"name\":\"America\",\"server\":\"AZ\"}],\"defaultServer\":\"AZ\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataAreaSelectActivity.class)
                .putExtra("countryCode", "49").putExtra("select_region_code", "AZ");
        DataAreaSelectActivity screen = Robolectric.buildActivity(DataAreaSelectActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.rcv_data_area);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("America", ((TextView) list.getChildAt(0)).getText().toString());
        screen.findViewById(R.id.ll_tgl_agree).performClick();
        list.getChildAt(1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), screen.getString(R.string.login_dialog_notmatch_sure)).performClick();

        assertEquals(54321, Shadows.shadowOf(screen).getResultCode());
        assertEquals("EU", ((Region.Server) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("server")).getServer());
        assertTrue(screen.isFinishing());
    }
}
