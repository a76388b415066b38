package com.tuya.smart.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.api.loginapi.SplashService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SplashServiceImplTest {

    @After
    public void reset() {
        SplashServiceImpl.setExperience(false);
        SplashServiceImpl.setExpire(false);
    }

    @Test
    public void anExpiredExperienceAccountNeedsTheSplash() {
        SplashService splash = AppContextHolder.getService(SplashService.class.getName());
        assertFalse(splash.needSplash());

        SplashServiceImpl.setExperience(true);
        SplashServiceImpl.setExpire(true);

        assertTrue(splash.needSplash());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRunningExperienceAccountIsToldSo() {
        SplashServiceImpl.setExperience(true);
        SplashServiceImpl.setExpire(false);

        assertEquals("You are using an experience account.", ShadowToast.getTextOfLatestToast());
    }
}
