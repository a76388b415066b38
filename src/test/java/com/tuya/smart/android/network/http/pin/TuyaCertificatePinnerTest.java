package com.tuya.smart.android.network.http.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.CertificatePinner;

@RunWith(RobolectricTestRunner.class)
public class TuyaCertificatePinnerTest {

    private static final String PIN = "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=";

    @Test
    public void cachedCertsThatStayValidArePinnedForTheirDomain() {
        cacheCertExpiringInDays(30);

        assertFalse(TuyaCertificatePinner.checkCertValidity());
        assertEquals(new CertificatePinner.Builder().add("a1.example.com", PIN).build(),
                new TuyaCertificatePinner().createPinner());
    }

    @Test
    public void aCertExpiringWithinThreeDaysCallsForARefreshAndIsNotPinned() {
        cacheCertExpiringInDays(2);

        assertTrue(TuyaCertificatePinner.checkCertValidity());
        assertNull(new TuyaCertificatePinner().createPinner());
    }

    private static void cacheCertExpiringInDays(int days) {
        long eTime = System.currentTimeMillis() / 1000 + days * 24 * 3600L;
        TuyaCertificatePinner.saveCersToCache("[{\"domain\":\"a1.example.com\",\"certs\":[{\"ver\":\"" + PIN
                + "\",\"eTime\":" + eTime + "}]}]");
    }
}
