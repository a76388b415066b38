package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class UIKitJSComponentTest {

    private TuyaWebview page() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(caller, "https://example.com/form", null, 0);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        return screen.findViewById(R.id.tuya_browser);
    }

    @Test
    public void pageToastsItsMessageButNotAnEmptyOne() {
        TuyaWebview web = page();

        assertTrue(((ResponseData) web.call("plugin.ui.toast", "Saved", null)).isSuccess());
        ResponseData empty = (ResponseData) web.call("plugin.ui.toast", "", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isSuccess());
        assertEquals(ErrorResponseData.RESPONSE_ARGS_INVALID, ((ErrorResponseData) empty).getErrorCode());
    }

    @Test
    public void pickedDateIsAnsweredWithItsCalendarMonth() {
        TuyaWebview web = page();
        List<Object> answers = new ArrayList<>();

        web.call("plugin.ui.datePicker", null, new CompletionHandler<Object>() {
            public void complete(Object value) { answers.add(value); }
            public void complete() { }
            public void setProgressData(Object value) { answers.add(value); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2024, 1, 29);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        JSONObject data = ((JSONObject) answers.get(0)).getJSONObject("data");
        assertEquals(2024, data.getIntValue("year"));
        assertEquals(2, data.getIntValue("month"));
        assertEquals(29, data.getIntValue("day"));
    }
}
