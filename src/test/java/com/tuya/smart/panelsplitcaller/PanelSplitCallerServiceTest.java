package com.tuya.smart.panelsplitcaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.PanelSplitManager;

@RunWith(RobolectricTestRunner.class)
public class PanelSplitCallerServiceTest {

    private final List<Object> results = new ArrayList<>();
    private final SymlinkCallback callback = new SymlinkCallback() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onError(int errorCode) {
            results.add(errorCode);
        }
    };

    private static PanelSplitCallerService service() {
        return AppContextHolder.getService(PanelSplitCallerService.class.getName());
    }

    @Test
    public void enablingSplitReportsBackAndDisablingTurnsItOff() {
        service().enableSplit(() -> results.add("enabled"));
        assertEquals("enabled", results.get(0));
        assertTrue(PanelSplitManager.getInstance().isSplitEnabled());

        service().disableSplit();
        assertFalse(PanelSplitManager.getInstance().isSplitEnabled());
    }

    @Test
    public void aBundleFileIsLinkedIntoTheSplitFolder() throws Exception {
        File bundle = new File(AppContextHolder.getContext().getCacheDir(), "main.jsbundle");
        Files.write(bundle.toPath(), "js".getBytes());

        service().createSymlink(bundle.getPath(), callback);

        assertEquals("ok", results.get(0));
        File link = new File(AppContextHolder.getContext().getFilesDir(), "split/main.jsbundle");
        assertEquals("js", new String(Files.readAllBytes(link.toPath())));
    }

    @Test
    public void aMissingBundleFileIsAnError() {
        service().createSymlink("/nowhere/none.jsbundle", callback);

        assertEquals(PanelSplitManager.ERROR_NO_FILE, results.get(0));
    }
}
