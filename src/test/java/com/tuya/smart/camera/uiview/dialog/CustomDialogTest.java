package com.tuya.smart.camera.uiview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void dialogBindsItsViewsAndIsDismissedFromThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomDialog dialog = new CustomDialog().setmViewConvertListener((holder, d) -> {
            TextView text = holder.getView(android.R.id.text1);
            text.setText("Cruise all day");
            holder.setOnClickListener(android.R.id.text1, v -> d.dismiss());
        });
        dialog.setLayoutId(android.R.layout.simple_list_item_1).setOutCancel(false);
        dialog.show(activity.getSupportFragmentManager(), "cruise");
        activity.getSupportFragmentManager().executePendingTransactions();

        TextView text = dialog.getDialog().findViewById(android.R.id.text1);
        assertEquals("Cruise all day", text.getText().toString());
        assertFalse(dialog.isCancelable());
        WindowManager.LayoutParams params = dialog.getDialog().getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);

        text.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("cruise"));
    }

    @Test
    public void listenerSetThroughTheBaseSetterBindsTheViews() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseDialog dialog = new CustomDialog().setViewConvertListener((holder, d) ->
                holder.<TextView>getView(android.R.id.text1).setText("Low battery"));
        dialog.setLayoutId(android.R.layout.simple_list_item_1).show(activity.getSupportFragmentManager(), "power");
        activity.getSupportFragmentManager().executePendingTransactions();

        TextView text = dialog.getDialog().findViewById(android.R.id.text1);
        assertEquals("Low battery", text.getText().toString());
    }
}
