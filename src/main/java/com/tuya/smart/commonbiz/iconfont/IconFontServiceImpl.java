/*
 * Keeps a downloadable icon font in step with a version reported by the server, and supplies the
 * typeface and glyph text built from it. initialize asks for the current version. When it differs
 * from the cached "fonts_ttf_version" or the font file is missing, and no update is running, it
 * requests font metadata. It then downloads the ttf through FontDownloader, checks its MD5, copies
 * it into place and caches the icon name and the version. isUpdating and pendingVersion carry
 * state across these callbacks, and onDestroy cancels the requests and the download and drops the
 * context.
 */
package com.tuya.smart.commonbiz.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;
import com.tuyasmart.stencil.component.download.Downloader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import unnamed.AppContextHolder;
import unnamed.CacheUtil;
import unnamed.FileUtils;
import unnamed.FontDownloader;
import unnamed.IconFontFiles;
import unnamed.RequestManager;

public class IconFontServiceImpl extends AbsIconFontService {

    /**
     * Held weakly so the service does not keep the Context alive; it is read only when the
     * downloader is first built, so a context collected before then reaches the FontDownloader
     * constructor as null.
     */
    private WeakReference<Context> contextRef;

    private RequestManager requestManager = new RequestManager();
    /**
     * Built lazily on the first download and reused after that; its listener is replaced before
     * each download.
     */
    private FontDownloader fontDownloader;

    /**
     * Set when a fetch starts and cleared when the fetch or its download ends, so while it is true
     * later version checks do not start a second fetch.
     */
    private boolean isUpdating;
    /**
     * Version from the check that started the current fetch; it is written to the cache only after
     * a verified download, so a failed download leaves the old cached version in place for the
     * next check to compare against.
     */
    private String pendingVersion;

    @Override
    public void initialize(Context context) {
        contextRef = new WeakReference<>(context);
        // A failed version request does nothing, so no fetch starts until initialize runs again.
        requestManager.requestTtfVersion(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String newIconFontVersion, String apiName) {
                String oldVersion = CacheUtil.getString("fonts_ttf_version");
                // TextUtils.equals counts two nulls as equal, so a null version with nothing
                // cached reads as unchanged.
                boolean result = !TextUtils.equals(newIconFontVersion, oldVersion);
                File file = new File(IconFontFiles.getTtfPath());
                // Example: cached "3" and server "3" with the font file deleted still refetches;
                // cached "3" and server "4" refetches even though the file exists.
                if ((!file.exists() || result)) {
                    if (!isUpdating) {
                        pendingVersion = newIconFontVersion;
                        isUpdating = true;
                        fetchIconFontInfo();
                    }

                }
            }
        });
    }

    @Override
    public String getIconFont(String unicode) {
        return IconFontFiles.getIconText(unicode);
    }

    /**
     * On failure isUpdating is cleared so a later check can retry; on success the flag stays set
     * until downloadTtf's listener finishes or fails.
     */
    private void fetchIconFontInfo() {
        requestManager.requestCssTtf("ttfIconname", new Business.ResultListener<CssTtfBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CssTtfBean result, String apiName) {
                isUpdating = false;
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CssTtfBean cssTtfBean, String apiName) {
                downloadTtf(cssTtfBean);
            }
        });
    }

    private void downloadTtf(final CssTtfBean bean) {

        if (fontDownloader == null) {
            if (contextRef != null) {
                fontDownloader = new FontDownloader(contextRef.get());
            }
        }
        // No download happens when no downloader could be built, which is the case before
        // initialize has set the context or after onDestroy has cleared it.
        if (fontDownloader == null) {
            return;
        }

        fontDownloader.setOnDownloaderListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadFinish(String path) {
                boolean result = false;
                File file = new File(path);
                // the downloaded font is only accepted when its md5 matches the server's
                try {
                    // The file's MD5 is encoded as Base64 before it is compared, so getTtfFileMd5
                    // must hold the same encoding.
                    String ttfMd5 = MD5Util.md5AsBase64(file);
                    if (bean.getTtfFileMd5().equals(ttfMd5)) {
                        String newPath = IconFontFiles.getTtfPath();
                        // The copy is skipped when the download already landed at the final font
                        // path.
                        if (!TextUtils.equals(newPath, path)) {
                            FileUtils.copyFile(path, newPath);
                        }
                        CacheUtil.putString("fonts_icon_name", bean.getIconname());
                        result = true;
                    }
                } catch (IOException e) {
                    // An IO error leaves result false, so it takes the same delete-and-report
                    // branch as a checksum mismatch.
                    L.e("IconfontUpdateModel", e.getMessage());
                }

                if (result) {
                    CacheUtil.putString("fonts_ttf_version", pendingVersion);
                    isUpdating = false;
                } else {
                    // The rejected file is removed, and the listener's own onDownloadError is
                    // called with code 1012.
                    IconFontFiles.deleteTtfFile();
                    isUpdating = false;
                    onDownloadError(1012, "Icon Font Verification failed, cannot download");
                }
            }

            @Override
            public void onDownloadProgress(int percent) {

            }

            @Override
            public void onDownloadError(int code, String message) {
                isUpdating = false;
            }

        });
        // The size from the metadata is passed along with the source and the target directory.
        fontDownloader.download(bean.getTtf(), IconFontFiles.getDownloadPath(), bean.getTtfFileSize());
    }

    @Override
    public Typeface getTypeface() {
        // The bundled asset "fonts/iconfont.ttf" is used when downloaded fonts are off, or when
        // the downloaded path is missing or is a directory.
        if (IconFontFiles.useDownloadedFont()) {
            String path = IconFontFiles.getTtfPath();
            File iconFontFile = new File(path);
            if (iconFontFile.exists() && !iconFontFile.isDirectory()) {
                return Typeface.createFromFile(iconFontFile);
            } else {
                return Typeface.createFromAsset(AppContextHolder.getApplication().getAssets(), "fonts/iconfont.ttf");
            }
        } else {
            return Typeface.createFromAsset(AppContextHolder.getApplication().getAssets(), "fonts/iconfont.ttf");
        }
    }

    @Override
    public String getFontPath() {
        return IconFontFiles.getFontPath();
    }

    @Override
    public void onDestroy() {
        if (requestManager != null) {
            requestManager.cancelAll();
        }
        if (fontDownloader != null) {
            fontDownloader.cancel();
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }
}
