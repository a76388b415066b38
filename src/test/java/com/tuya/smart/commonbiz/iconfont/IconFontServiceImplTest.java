package com.tuya.smart.commonbiz.iconfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.AppContextHolder;
import unnamed.CacheUtil;
import unnamed.RequestManager;

@RunWith(RobolectricTestRunner.class)
public class IconFontServiceImplTest {

    @After
    public void tearDown() {
        Business.clearAnswers();
        TuyaHomeSdk.getUserInstance().removeUser();
    }

    private String serve(File font, String md5) throws InterruptedException {
        TuyaHomeSdk.getUserInstance().loginSuccess(new User());
        Business.putAnswer(RequestManager.API_TTF_VERSION, "\"7\"");
        Business.putAnswer(RequestManager.API_CSS_TTF, "{\"ttf\":\"" + font.toURI() + "\",\"ttfFileMd5\":\"" + md5
                + "\",\"ttfFileSize\":" + font.length() + ",\"iconname\":\"home\"}");
        AbsIconFontService service = AppContextHolder.getService(AbsIconFontService.class.getName());
        service.initialize(RuntimeEnvironment.getApplication());
        File download = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts/iconfont.ttf.download");
        boolean seen = false;
        for (int i = 0; i < 200 && !(seen && !download.exists()) && CacheUtil.getString("fonts_ttf_version") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            seen |= download.exists();
        }
        return service.getFontPath();
    }

    private File cloudFont() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File font = new File(app.getCacheDir(), "cloud.ttf");
        try (InputStream in = app.getAssets().open("fonts/iconfont.ttf")) {
            Files.copy(in, font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return font;
    }

    @Test
    public void aNewFontVersionIsDownloadedCheckedAndServed() throws Exception {
        File font = cloudFont();
        String path = serve(font, MD5Util.md5AsBase64(font));

        assertTrue(path.endsWith("files/fonts/iconfont.ttf"));
        assertEquals("7", CacheUtil.getString("fonts_ttf_version"));
        assertEquals("home", CacheUtil.getString("fonts_icon_name"));
    }

    @Test
    public void aFontFailingItsChecksumIsDroppedForTheBundledOne() throws Exception {
        String path = serve(cloudFont(), "not-the-md5");

        assertEquals("fonts/iconfont.ttf", path);
        assertNull(CacheUtil.getString("fonts_ttf_version"));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts/iconfont.ttf").exists());
    }
}
