package com.tuya.android.mist.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.MistCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DexClassHelperTest {

    private final List<String> reports = new ArrayList<>();

    /** A released app's engine settings: its context, and a monitor that keeps what is reported. */
    @Before
    public void initEngine() {
        MistCore.getInstance().init(new Config() {
            {
                clientInfoProvider = RuntimeEnvironment::getApplication;
                monitor = (type, caseId, seedId, params, details) -> reports.add(String.join(" ", details));
            }
        });
    }

    @After
    public void resetEngine() {
        MistCore.getInstance().init(null);
    }

    private static byte[] unsignedApk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{'d', 'e', 'x'});
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void unsignedTemplateCodeIsRefusedAndTheBuiltInClassUsed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] apk = unsignedApk();
        String path = DexClassHelper.saveResolverFromBytes(context, "card", apk);

        Object resolver = DexClassHelper.newResolverFromPath(path, "xx.java.util.ArrayList", getClass().getClassLoader());

        assertArrayEquals(apk, Files.readAllBytes(Paths.get(path)));
        assertTrue(path.startsWith(context.getDir("tuya", Context.MODE_PRIVATE).getPath() + "/files/"));
        assertEquals(ArrayList.class, resolver.getClass());
        assertEquals("apk_verify_fail xx.java.util.ArrayList " + path, reports.get(reports.size() - 2));
        assertEquals("load_internal_class success xx.java.util.ArrayList", reports.get(reports.size() - 1));
    }

    @Test
    public void noCodeAtAllGivesNoResolver() {
        Object resolver = DexClassHelper.newResolverFromPath("", "xx.no.such.Resolver", getClass().getClassLoader());

        assertEquals(null, resolver);
        assertEquals(List.of("load_internal_class fail xx.no.such.Resolver"), reports);
    }
}
