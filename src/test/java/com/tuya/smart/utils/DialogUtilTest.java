package com.tuya.smart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private final Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void confirmingTheDialogClosesItAndTellsTheCaller() {
        List<Integer> clicks = new ArrayList<>();

        DialogUtil.showCancelConfirmDialog(screen, "Delete", "Delete the recording?", (dialog, which) -> clicks.add(which));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Delete the recording?", message.getText().toString());
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theInputDialogHandsBackWhatWasTyped() {
        List<String> inputs = new ArrayList<>();

        DialogUtil.showSimpleInputDialog(screen, "Name", "Kitchen", false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onInputConfirmed(DialogInterface dialog, String input) {
                inputs.add(input);
            }

            @Override
            public void onInputCancelled(DialogInterface dialog) {
                inputs.add("cancelled");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText(field.getText() + " light");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Kitchen light"), inputs);
    }

    @Test
    public void buttonsWithoutALabelAreLeftOut() {
        AlertDialog dialog = DialogUtil.createThreeButtonDialog(screen, "", "Format the card?", "Format", "", "Later", null);
        dialog.show();

        assertEquals("Format", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
