package com.tuya.smart.uispecs.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FamilyDialogUtilsTest {

    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();
    private final FamilyDialogUtils.ConfirmAndCancelListener listener = new FamilyDialogUtils.ConfirmAndCancelListener() {
        @Override
        public void onConfirmClick() {
            clicks.add("confirm");
        }

        @Override
        public void onCancelClick() {
            clicks.add("cancel");
        }
    };

    @Test
    public void agreeingUnderAPrivacyTextTellsTheCallerAndCloses() {
        TextView privacy = new TextView(screen);
        privacy.setText("Privacy terms");

        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(screen, "Privacy", null, privacy, "Disagree", "Agree", listener);
        View decor = dialog.getWindow().getDecorView();
        assertNotNull(find(decor, "Privacy terms"));
        find(decor, "Agree").performClick();

        assertEquals(List.of("confirm"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLeftButtonConfirmsAndTheRightCancels() {
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(screen, "Upload log", "Send the log?", "Upload", "Cancel", false, listener);

        find(dialog.getWindow().getDecorView(), "Cancel").performClick();

        assertEquals(List.of("cancel"), clicks);
    }

    @Test
    public void aSingleButtonShowsTheOneLabelGivenEvenOnTheRight() {
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(screen, "Upload log", "The log was sent.", "", "Close", false, listener);

        find(dialog.getWindow().getDecorView(), "Close").performClick();

        assertFalse(dialog.isShowing());
    }

    private static View find(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }
}
