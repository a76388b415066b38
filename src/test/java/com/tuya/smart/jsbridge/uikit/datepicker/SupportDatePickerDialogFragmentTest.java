package com.tuya.smart.jsbridge.uikit.datepicker;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SupportDatePickerDialogFragmentTest {

    @Test
    public void thePickedDateReachesTheListener() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportDatePickerDialogFragment fragment = new SupportDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("year", 2024);
        args.putInt("month", 4);
        args.putInt("day", 9);
        fragment.setArguments(args);
        StringBuilder picked = new StringBuilder();
        fragment.setOnDateSetListener((view, year, month, day) -> picked.append(year).append('-').append(month).append('-').append(day));

        fragment.showNow(screen.getSupportFragmentManager(), "date");
        ((DatePickerDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("2024-4-9", picked.toString());
    }
}
