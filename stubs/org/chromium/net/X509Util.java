// Stands in for Cronet's certificate store: a root certificate added for tests (or bundled by the
// app) is parsed and kept in an in-memory trust store.
package org.chromium.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class X509Util {

    private static KeyStore testTrustStore;

    private X509Util() {
    }

    public static synchronized void addTestRootCertificate(byte[] rootCertBytes)
            throws CertificateException, KeyStoreException, NoSuchAlgorithmException {
        if (testTrustStore == null) {
            testTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                testTrustStore.load(null);
            } catch (IOException e) {
                throw new KeyStoreException(e);
            }
        }
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(rootCertBytes));
        testTrustStore.setCertificateEntry("root_cert_" + testTrustStore.size(), certificate);
    }
}
