package com.tuya.smart.security.load;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TuyaLibraryLoaderTest {

    @Test
    public void aLibraryThatIsNotThereFailsToLoad() {
        // the host gives every installed app a folder for its native libraries
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getDir("lib", 0).getPath();

        assertThrows(UnsatisfiedLinkError.class, () -> TuyaLibraryLoader.securityLoadLibrary("no_such_lib"));
    }

    @Test
    public void anEmptyNameIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> TuyaLibraryLoader.securityLoadLibrary(""));
    }
}
