/*
 * Checks that one entry of an APK file is signed by the same certificates as the running app.
 * verifyApk reads the host package signatures, opens the file as a JAR, fully reads the named
 * entry so its certificates are populated, turns those certificates into Signature objects and
 * compares the two groups as sets. Each failure along the way yields false, and some are reported
 * through the MistCore monitor; debug mode skips the whole check.
 */
package com.tuya.smart.litho.mist.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tuya.smart.litho.mist.api.MistCore;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class VerifySignHelper {

    public static boolean verifyApk(Context context, String apkFilePath, String charPath) {
        // In debug mode every file passes, whatever it contains.
        if (MistCore.getInstance().isDebug()) {
            KbdLog.d("debug模式，忽略签名校验");
            return true;
        }

        Signature[] tarSignatures = getPackageSignatures(context);
        if (tarSignatures == null) {
            MistCore.getInstance().getConfig().getMonitor().monitor("click", "UC-KB-20160812", "apk_verify_fail_reason", null, "getPackageSignatures_fail");
            return false;
        }

        Certificate[] apkCertificates = loadCertificates(apkFilePath, charPath);
        // An entry without certificates is unsigned, so it fails here rather than being compared.
        if (apkCertificates == null || apkCertificates.length <= 0) {
            return false;
        }

        final int N = apkCertificates.length;
        Signature[] apkSignatures = new Signature[apkCertificates.length];
        for (int i = 0; i < N; i++) {
            try {
                // If a certificate cannot be encoded, its slot stays null, and that null then
                // takes part in the set comparison.
                apkSignatures[i] = new Signature(apkCertificates[i].getEncoded());
            } catch (CertificateEncodingException e) {
                KbdLog.e("", e);
            }
        }

        return checkSignaturesLP(tarSignatures, apkSignatures);
    }

    private static Certificate[] loadCertificates(String apkFilePath, String charPath) {
        Certificate[] certificates = null;
        JarFile jarFile = null;
        try {
            // The JAR is closed in the finally block whether loading succeeds or throws.
            jarFile = new JarFile(apkFilePath);
            // The 8192-byte buffer is only scratch space for draining the entry; its contents are
            // discarded.
            byte[] readBuffer = new byte[8192];
            JarEntry je = jarFile.getJarEntry(charPath);
            certificates = loadCertificates(jarFile, je, readBuffer);
            if (certificates == null) {
                MistCore.getInstance().getConfig().getMonitor()
                        .monitor("click", "UC-KB-20160812",
                                "apk_verify_fail_reason", null, "no_certificates_in_Jar");
                KbdLog.e(" Has no certificates at entry "
                        + charPath
                        + "; ignoring!");
            }
        } catch (IOException e) {
            MistCore.getInstance().getConfig().getMonitor()
                    .monitor("click", "UC-KB-20160812",
                            "apk_verify_fail_reason", null, e.getClass().getSimpleName());
            KbdLog.e("验证文件,读取数据异常.", e);
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    KbdLog.e("验证文件,数据流关闭异常.", e);
                }
            }
        }
        return certificates;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je,
                                                  byte[] readBuffer) {
        try {
            InputStream is = jarFile.getInputStream(je);
            // The entry must be read completely before its certificates are available.
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
            }
            is.close();
            // A null entry yields null, which the caller reports as having no certificates.
            return je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            KbdLog.e("Exception reading " + je + " in "
                    + jarFile.getName(), e);
        } catch (RuntimeException e) {
            KbdLog.e("Exception reading " + je + " in "
                    + jarFile.getName(), e);
        }
        return null;
    }

    private static Signature[] getPackageSignatures(Context context) {
        try {
            Context newContext = context.getApplicationContext();
            // GET_SIGNATURES asks the package manager to fill signatures with the app's signing
            // certificates; any exception, such as the package not being found, returns null.
            PackageInfo info = newContext.getPackageManager().getPackageInfo(newContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (Exception e) {
            KbdLog.e("", e);
            return null;
        }
    }

    private static boolean checkSignaturesLP(Signature[] tarSignatures, Signature[] apkSignatures) {
        if (tarSignatures == null || apkSignatures == null) {
            return false;
        }
        // Comparing as sets ignores order and duplicates: package signatures {A, B} match entry
        // signatures {B, A, A}, but {A} does not match {A, B}.
        HashSet<Signature> apkSet = new HashSet<Signature>(
                Arrays.asList(apkSignatures));
        HashSet<Signature> tarSet = new HashSet<Signature>(
                Arrays.asList(tarSignatures));
        return apkSet.equals(tarSet);
    }

}
