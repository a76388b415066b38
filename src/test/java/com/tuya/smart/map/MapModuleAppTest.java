package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.map.ui.GeneralMapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapModuleAppTest.Places.class)
public class MapModuleAppTest {

    /** The platform's geocoder, knowing only the places a test gives it. */
    @Implements(Geocoder.class)
    public static class Places {
        static final List<Address> KNOWN = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            List<Address> found = new ArrayList<>();
            for (Address place : KNOWN) {
                if (place.getLatitude() == lat && place.getLongitude() == lng) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    @After
    public void tearDown() {
        Places.KNOWN.clear();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private GeneralMapActivity open(double lat, double lng) {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putDouble("lat", lat);
        extras.putDouble("lng", lng);
        SchemeService scheme = AppContextHolder.getService(SchemeService.class.getName());
        scheme.openScheme(panel, "tuyaSmart://map_location_setting", extras, 9);
        ShadowActivity.IntentForResult started = shadowOf(panel).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        return Robolectric.buildActivity(GeneralMapActivity.class, started.intent).setup().get();
    }

    private static void save(Activity map) throws InterruptedException {
        for (int i = 0; i < 100 && map.findViewById(R.id.tv_show_location).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Toolbar bar = ((GeneralMapActivity) map).getToolBar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && "Save".contentEquals(((TextView) child).getText())) {
                child.performClick();
            }
        }
    }

    @Test
    public void locationSettingReturnsThePointWithItsAddress() throws InterruptedException {
        Address lake = new Address(Locale.US);
        lake.setLatitude(30.25);
        lake.setLongitude(120.15);
        lake.setCountryName("China");
        lake.setAdminArea("Zhejiang");
        lake.setLocality("Hangzhou");
        lake.setAddressLine(0, "1 Lake Road, Hangzhou");
        Places.KNOWN.add(lake);

        GeneralMapActivity map = open(30.25, 120.15);
        save(map);

        assertEquals("1 Lake Road, Hangzhou", ((TextView) map.findViewById(R.id.tv_show_location)).getText().toString());
        assertEquals(10001, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(30.25, result.getDoubleExtra("lat", 0), 0);
        assertEquals("Zhejiang", result.getStringExtra("province"));
        assertEquals("Hangzhou", result.getStringExtra("city"));
        assertEquals("1 Lake Road, Hangzhou", result.getStringExtra("address"));
        assertTrue(map.isFinishing());
    }

    @Test
    public void aPointWithNoKnownAddressIsNotSaved() throws InterruptedException {
        GeneralMapActivity map = open(10.5, 20.5);
        save(map);

        assertEquals("Locating…", ((TextView) map.findViewById(R.id.tv_show_location)).getText().toString());
        assertFalse(map.isFinishing());
    }
}
