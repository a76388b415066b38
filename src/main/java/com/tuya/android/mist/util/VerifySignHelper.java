/*
 * Checks that a named entry inside an APK file is signed with exactly the same certificates as the
 * running app. verifyApk reads the app's own signatures from PackageManager. It then opens the APK
 * as a JarFile and reads the entry through so its certificates become available. Those
 * certificates are wrapped as Signature objects and compared with the app's as sets. Failures
 * report a reason string through the MistCore monitor and end in false, while debug mode returns
 * true without checking.
 */
package com.tuya.android.mist.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tuya.android.mist.api.MistCore;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class VerifySignHelper {

    /**
     * 针对MIST,apkPath为目标apk的路径,entry为要校验签名的条目名称
     */
    public static boolean verifyApk(Context context, String apkPath, String entry) {
        // In debug mode the result is true whatever the APK holds, so every later check only runs
        // with debug off.
        if (MistCore.getInstance().isDebug()) {
            KbdLog.d("debug模式，忽略签名校验");
            return true;
        }

        Signature[] mSignatures = getPackageSignatures(context);

        // Null means the package lookup threw; with the app's own signatures unknown nothing can
        // be matched, so the check fails.
        if (mSignatures == null) {
            MistCore.getInstance().getConfig().getMonitor().monitor(
                    "click",
                    "UC-KB-20160812",
                    "apk_verify_fail_reason",
                    null,
                    "getPackageSignatures_fail");
            return false;
        }

        // Null or empty covers a missing entry, an unreadable file and an unsigned entry alike,
        // and all of them end in false below.
        final Certificate[] entryCerts =
                loadCertificates(apkPath, entry);

        if (entryCerts != null && entryCerts.length > 0) {
            int NS = entryCerts.length;
            Signature[] entrySignatures = new Signature[entryCerts.length];
            // Each certificate's encoded form becomes one Signature, so both sides can be compared
            // with Signature.equals.
            for (int i = 0; i < NS; i++) {
                try {
                    entrySignatures[i] = new Signature(entryCerts[i].getEncoded());
                } catch (CertificateEncodingException e) {
                    KbdLog.e("", e);
                }
            }
            // Example: app {A} against entry {A, B} fails, while {A, B} against {B, A} passes
            // because order is ignored.
            boolean okay = checkSignaturesLP(mSignatures, entrySignatures);
            return okay;

        } else {
            return false;
        }
    }

    /**
     * Opens the file at the first argument and returns the certificates of the entry named by the
     * second, or null. The monitor event tells a missing or unsigned entry apart from an
     * IOException, whose simple class name is reported.
     */
    private static Certificate[] loadCertificates(String entryName, String entry) {
        JarFile jarFile = null;
        Certificate[] certificates = null;
        try {
            jarFile = new JarFile(entryName);
            // An 8 KB scratch buffer; its contents are thrown away, it only drives the reads.
            byte[] readBuffer = new byte[8192];

            JarEntry jarEntry = jarFile.getJarEntry(entry);
            certificates = loadCertificates(jarFile, jarEntry, readBuffer);
            if (certificates == null) {
                MistCore.getInstance().getConfig().getMonitor().monitor(
                        "click",
                        "UC-KB-20160812",
                        "apk_verify_fail_reason",
                        null,
                        "no_certificates_in_Jar");

                KbdLog.e(" Has no certificates at entry "
                        + (jarEntry != null ? jarEntry.getName() : entry) + "; ignoring!");

            }

        } catch (IOException e) {
            MistCore.getInstance().getConfig().getMonitor().monitor(
                    "click",
                    "UC-KB-20160812",
                    "apk_verify_fail_reason",
                    null,
                    e.getClass().getSimpleName());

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

    /**
     * Returns null for a missing entry or when reading throws; the RuntimeException branch also
     * catches a SecurityException raised when JarFile verification fails during the read.
     */
    private static Certificate[] loadCertificates(
            JarFile jarFile,
            JarEntry je,
            byte[] readBuffer) {
        if (je == null) {
            return null;
        }
        try {

            InputStream is = jarFile.getInputStream(je);
            // 需读完条目数据才能取得证书
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {

            }
            is.close();


            return je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            KbdLog.e(
                    "Exception reading " + je.getName() + " in "
                            + jarFile.getName(), e);
        } catch (RuntimeException e) {
            KbdLog.e(
                    "Exception reading " + je.getName() + " in "
                            + jarFile.getName(), e);
        }
        return null;
    }

    /**
     * Both arrays become HashSets, so duplicates and order are ignored: {A, A} equals {A}, but {A}
     * differs from {A, B}.
     */
    private static boolean checkSignaturesLP(Signature[] s1, Signature[] s2) {
        if (s1 == null || s2 == null) {
            return false;
        }

        HashSet<Signature> set1 = new HashSet<Signature>(Arrays.asList(s1));
        HashSet<Signature> set2 = new HashSet<Signature>(Arrays.asList(s2));

        return set1.equals(set2);
    }

    /**
     * Asks PackageManager for the app's own package with GET_SIGNATURES; any exception is logged
     * and yields null.
     */
    private static Signature[] getPackageSignatures(Context context) {
        try {
            context = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return pi.signatures;
        } catch (Exception e) {
            KbdLog.e("", e);
        }
        return null;
    }
}
