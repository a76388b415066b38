/*
 * Turns per-domain certificate pin lists into OkHttp and QUIC pin configurations, and decides when
 * those pins need refreshing. Pins come from the cache written by the refresher when that holds a
 * non-empty list, otherwise from the bundled cers.json asset. Every path judges certs with
 * checkExpireTimeAllowed, which treats a cert as unusable once it is within three days of its
 * expiry time. A domain is pinned only when all of its certs pass. Expiry checks and certificate
 * errors both lead to refreshCers, and a certificate error on a host whose certs have aged out
 * first strips pinning from the shared client.
 */
package com.tuya.smart.android.network.http.pin;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.bean.TuyaCersBean;
import com.tuya.smart.android.network.http.dns.cache.CacheUtils;
import com.tuya.smart.android.network.quic.TuyaSmartQuicManager;
import com.tuya.smart.android.network.util.AssetsManager;
import com.tuya.smart.android.network.util.TimeStampManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class TuyaCertificatePinner {

    public static final String TAG = "TuyaCertificatePinner";

    public static final String KEY_CACHE_CERS = "key_cache_cers";

    /**
     * 259,200 seconds, matching the second-based timestamps compared in checkExpireTimeAllowed and
     * the multiply by 1000 when building a Date.
     */
    public static final long THREE_DAY = 3 * 24 * 60 * 60L;
    /**
     * 将 JSON 数组字符串解析为列表，解析失败时返回空列表
     *
     * @param strJson
     * @param clazz
     * @return
     */
    public static <T> List<T> stringToList(String strJson, Class<T> clazz) {
        // Starts as an empty list, so null or empty input and any parse exception return it
        // instead of propagating.
        List<T> list = new ArrayList<T>();
        try {
            if (!TextUtils.isEmpty(strJson)) {
                list = JSONArray.parseArray(strJson, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean cacheCersExists() {
        List<TuyaCersBean> tuyaCersBeans = getCersFromCache();
        // The cache counts only if its text parses to at least one entry; otherwise
        // getTuyaCersBeans falls back to the bundled defaults.
        return tuyaCersBeans != null && tuyaCersBeans.size() > 0;
    }

    public static List<TuyaCersBean> getTuyaCersBeans() {
        List<TuyaCersBean> cers;
        if (!cacheCersExists()) {
            cers = getDefaultCers();
        } else {
            L.d(TAG, "getTuyaCersBeans use cache certs");
            cers = getCersFromCache();
        }
        return cers;
    }

    /**
     * Only asks for a refresh; the refresher's own success flag and three-attempt limit may still
     * turn the request away.
     */
    public static void certCheck() {
        boolean certsExpire = checkCertValidity();
        if (certsExpire) {
            refreshCers();
        }
        L.d(TAG, "checkCertValidity certsExpire: " + certsExpire);
    }

    /**
     * 检查是否需要刷新证书
     * 存在已过期或即将过期的证书时返回 true
     */
    public static boolean checkCertValidity() {
        // The flag doubles as the exit condition: the inner loop breaks on the first failing cert
        // and the outer check then stops the domain loop, so one stale cert anywhere is enough to
        // return true.
        boolean certsExpire = false;
        List<TuyaCersBean> cersBeans = getTuyaCersBeans();
        if (cersBeans != null && cersBeans.size() > 0) {
            for (TuyaCersBean cersBean : cersBeans) {
                if (certsExpire) {
                    break;
                }
                List<TuyaCersBean.CersBean> cers = cersBean.getCerts();
                if (cers != null && cers.size() > 0) {
                    for (TuyaCersBean.CersBean item : cers) {
                        if (!checkExpireTimeAllowed(item.getETime())) {
                            certsExpire = true;
                            break;
                        }
                    }
                }
            }
        }
        return certsExpire;
    }

    public static boolean checkExpireTimeAllowed(long expireTime) {
        // Both values are in seconds. Example: with now = 1,000,000, an expiry of 1,200,000 leaves
        // 200,000, which is under THREE_DAY, so it fails; an expiry of 1,300,000 leaves 300,000
        // and passes.
        long dTime = TimeStampManager.instance().getCurrentTimeStamp();
        // A cert expiring exactly now is not caught here but fails the next test, since a gap of 0
        // is under three days.
        if (dTime > expireTime) {
            // expire
            L.w(TAG, "checkExpireTimeAllowed  expireTime: " + expireTime + " is out of date! ");
            return false;
        }
        if (expireTime - dTime < THREE_DAY) {
            //接近失效日期3天内
            L.w(TAG, "checkExpireTimeAllowed  expireTime: " + expireTime + " will expire in three days ! ");
            return false;
        }
        L.d(TAG, "checkExpireTimeAllowed  expireTime: " + expireTime + " have not expire! ");
        return true;
    }

    /**
     * 降级：取消证书锁定
     */
    private void downgrade() {
        L.d(TAG, "downgrade");
        // CertificatePinner.DEFAULT carries no pins, so the rebuilt client falls back to normal
        // TLS chain validation only.
        OkHttpClient.Builder builder = TuyaSmartNetWork.getOkHttpClient().newBuilder();
        builder.certificatePinner(CertificatePinner.DEFAULT).build();
        TuyaSmartNetWork.setOkHttpClient(builder.build());
    }

    public static void refreshCers() {
        L.d(TAG, "refreshCers");
        CertPinRefresher.getInstance().refreshCerts();
    }

    public static List<TuyaCersBean> getCersFromCache() {
        String cersStr = CacheUtils.getString(KEY_CACHE_CERS, "");
        return stringToList(cersStr, TuyaCersBean.class);
    }

    public static void saveCersToCache(String cers) {
        L.d(TAG, "saveCersToCache : " + cers);
        CacheUtils.set(KEY_CACHE_CERS, cers);
    }

    public static List<TuyaCersBean> getDefaultCers() {
        // Bundled fallback read from the app assets, used whenever the cache holds no parseable
        // entries.
        String cersStr = AssetsManager.getStringFromAssets(TuyaSmartNetWork.getAppContext(), "cers.json");
        return stringToList(cersStr, TuyaCersBean.class);
    }

    /**
     * 将各域名下全部未过期的证书加入 CertificatePinner，无可用证书时返回 null
     *
     * @param cersBeans
     * @return
     */
    private CertificatePinner putCersListToCertificatePinner(List<TuyaCersBean> cersBeans) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        if (cersBeans == null || cersBeans.size() == 0) {
            return null;
        }
        // Counts pins actually added. It stays 0 when every domain was skipped, and that is when
        // null is returned instead of an empty pinner.
        int middleware = 0;
        for (TuyaCersBean tuyaCersBean : cersBeans) {
            String hostName = tuyaCersBean.getDomain();
            List<TuyaCersBean.CersBean> cers = tuyaCersBean.getCerts();
            if (cers.size() > 0) {
                // All-or-nothing per domain: the loop does not break, so each stale cert is
                // logged, and a single stale cert drops every pin for that domain.
                boolean canBeUsed = true;
                for (TuyaCersBean.CersBean cer : cers) {
                    if (!checkExpireTimeAllowed(cer.getETime())) {
                        L.w(TAG, "Local cert " + cer.getVer()
                                + " have some problems! (The certs will or have been out of date!)");
                        canBeUsed = false;
                    }
                }
                if (canBeUsed) {
                    L.i(TAG, "putCersListToCertificatePinner domain: " + hostName);
                    for (TuyaCersBean.CersBean cer : cers) {
                        middleware++;
                        // The pin string goes to OkHttp unchanged, so it must already be in the
                        // "sha256/..." form that createPublicKeyPins also assumes.
                        builder.add(hostName, cer.getVer());
                        L.i(TAG, "putCersListToCertificatePinner cert: " + cer.getVer());
                    }
                }
            }
        }
        if (middleware > 0) {
            return builder.build();
        } else {
            L.i(TAG, "putCersListToCertificatePinner : no cers match!");
        }
        return null;
    }

    /**
     * Returns null when no domain has a usable cert; the refresher then leaves the client
     * unchanged.
     */
    public CertificatePinner createPinner() {
        return putCersListToCertificatePinner(getTuyaCersBeans());
    }

    /**
     * 为 QUIC 构建各域名的公钥哈希集合，无证书时返回 null
     *
     * @return
     */
    public List<TuyaSmartQuicManager.PublicKeyPinInfo> createPublicKeyPins() {
        // Returns null when there are no entries at all, but an empty list when entries exist and
        // none are usable.
        ArrayList<TuyaSmartQuicManager.PublicKeyPinInfo> publicKeyPinInfos
                = new ArrayList<TuyaSmartQuicManager.PublicKeyPinInfo>();
        List<TuyaCersBean> cersBeans = getTuyaCersBeans();
        if (cersBeans == null || cersBeans.size() == 0) {
            return null;
        }
        for (TuyaCersBean cersBean : cersBeans) {
            String domain = cersBean.getDomain();
            List<TuyaCersBean.CersBean> cers = cersBean.getCerts();
            if (cers.size() > 0) {
                boolean canBeUsed = true;
                for (TuyaCersBean.CersBean cer : cers) {
                    if (!checkExpireTimeAllowed(cer.getETime())) {
                        L.w(TAG, "Local cert " + cer.getVer()
                                + " have some problems! (The certs will or have been out of date!)");
                        canBeUsed = false;
                    }
                }
                if (canBeUsed) {
                    //配置证书
                    TuyaSmartQuicManager.PublicKeyPinInfo publicKeyPinInfo = new TuyaSmartQuicManager.PublicKeyPinInfo(domain);
                    publicKeyPinInfo.pinsSha256 = new HashSet<byte[]>();
                    L.i(TAG, "createPublicKeyPins domain: " + domain);
                    for (TuyaCersBean.CersBean cer : cers) {
                        String certFormatKey = "sha256/";
                        // Strips the "sha256/" prefix by its length, not by matching it, then
                        // Base64-decodes the remaining hash into raw bytes.
                        String cerKey = cer.getVer().substring(certFormatKey.length());
                        byte[] pinsSha256 = Base64.decode(cerKey, Base64.DEFAULT);
                        publicKeyPinInfo.pinsSha256.add(pinsSha256);
                        // Overwritten on each pass, so the domain's expiration ends up as the last
                        // cert's eTime, converted from seconds to milliseconds for Date.
                        publicKeyPinInfo.expirationDate = new Date(cer.getETime() * 1000L);
                    }
                    if (!publicKeyPinInfo.pinsSha256.isEmpty()) {
                        publicKeyPinInfos.add(publicKeyPinInfo);
                    }
                }
            }
        }
        return publicKeyPinInfos;
    }

    /**
     * Returns false only when some entry for this exact host has a cert failing
     * checkExpireTimeAllowed. A host with no entry counts as allowed, and null entries are
     * skipped.
     */
    private boolean hostNameVersExpiretimeAllowed(String hostname) {
        List<TuyaCersBean> cersBeans = getTuyaCersBeans();
        boolean allowed = true;
        if (cersBeans != null && cersBeans.size() > 0) {
            for (TuyaCersBean cersBean : cersBeans) {
                if (cersBean == null) {
                    continue;
                }
                if (hostname.equals(cersBean.getDomain())) {
                    List<TuyaCersBean.CersBean> certs = cersBean.getCerts();
                    for (TuyaCersBean.CersBean cers : certs) {
                        boolean expireTimeAllowed = checkExpireTimeAllowed(cers.getETime());
                        allowed = allowed && expireTimeAllowed;
                    }
                }
            }
        }
        return allowed;
    }

    /**
     * If the host's pins are still fresh, the failure is treated as a real mismatch: pinning stays
     * and the error is only logged. If the host's pins are stale, downgrade removes pinning
     * client-wide. Either way a refresh is requested, subject to the refresher's limits.
     */
    public void handlingCertificateErrors(String hostname, String exStr) {
        if (hostNameVersExpiretimeAllowed(hostname)) {
            L.e(TAG, "Certificate verification does not pass!");
        } else {
            downgrade(); //降级
        }
        refreshCers(); //重刷证书
    }
}
