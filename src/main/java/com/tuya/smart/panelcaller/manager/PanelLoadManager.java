/*
 * Drives the progress dialog for a panel download and reports how long it took. startLoad
 * subscribes to the SDK event bus, shows and initialises the dialog, collects stat parameters and
 * then hands the request to the listener. Download messages arrive through onEventMainThread; the
 * listener filters them, and the ones it accepts update progress, end the load on failure or
 * report on completion. When the dialog signals that its animation has finished, stopLoad runs and
 * then onLoadReady. stopLoad unregisters from the bus and dismisses the dialog, so each startLoad
 * needs a matching stop.
 */
package com.tuya.smart.panelcaller.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.ProgressView;
import com.tuyasmart.stencil.event.PanelDownloadEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.CacheUtil;
import unnamed.PanelDownloadMessage;
import unnamed.ProgressDialogHelper;
import unnamed.ThemeManager;
import unnamed.ToastUtils;

public class PanelLoadManager implements PanelDownloadEvent {

    /**
     * Replaced with a fresh map in each startLoad, so keys such as errorCode from an earlier load
     * do not carry over into the next report.
     */
    private Map<String, String> statParams = new HashMap<>();

    /**
     * Wall-clock time set in startLoad; reportStatistics measures the duration from this value.
     */
    private long loadStartMillis;
    private String uiId = "";
    /**
     * Together with uiId, this forms the prefix of the cache keys for the split flag and the size.
     * It starts empty and is only set when the device's product has UI info.
     */
    private String phase = "";

    private OnPanelLoadListener listener;
    private Activity activity;

    private ProgressView.OnAnimationFinishListener animationFinishListener = new ProgressView.OnAnimationFinishListener() {
        @Override
        public void onAnimationFinish() {
            // The load is stopped before the listener is told, so no further download events reach
            // this manager once onLoadReady runs.
            stopLoad();
            listener.onLoadReady();
        }
    };

    public PanelLoadManager(OnPanelLoadListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void startLoad(DeviceBean deviceBean, long version, String uiId, String uiVersion) {
        // Registration happens before the request is handed on at the end of this method, so
        // download messages raised by that request can reach onEventMainThread.
        TuyaSdk.getEventBus().register(this);

        ProgressDialogHelper.showProgress(activity, ThemeManager.ThemeColors.getPrimaryColor(),
                ThemeManager.ThemeColors.getTheme().getTextColor(), ThemeManager.ThemeColors.getTheme().getBackgroundColor(),
                "", activity.getResources().getString(R.string.loading), animationFinishListener);

        ProgressDialogHelper.initProgress(activity);

        this.statParams = new HashMap<>();
        // String concatenation turns a null uiId into the text "null" rather than a null map
        // value; uiVersion is handled the same way.
        this.statParams.put("uiId", "" + uiId);
        this.statParams.put("uiVersion", "" + uiVersion);
        this.statParams.put("rnVersion", deviceBean.getAppRnVersion());
        this.statParams.put("dId", deviceBean.getDevId());
        this.statParams.put("pId", deviceBean.getProductId());
        this.uiId = uiId;
        boolean isSplit = false;
        if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
            phase = deviceBean.getProductBean().getUiInfo().getPhase();
            // The cache key is the uiId, then the phase, then "split"; for example, uiId "a1" with
            // phase "p" reads the key "a1psplit".
            isSplit = CacheUtil.getBoolean(uiId + phase + "split");
        }
        this.statParams.put("isBizPack", "" + isSplit);
        this.loadStartMillis = System.currentTimeMillis();
        listener.onLoadRequested(deviceBean, version, uiId, uiVersion);
    }

    public void stopLoad() {
        TuyaSdk.getEventBus().unregister(this);
        ProgressDialogHelper.dismissProgress();
    }

    @Override
    public void onEventMainThread(PanelDownloadMessage message) {
        // The listener decides, from the uiId, version and resource type, whether a message
        // belongs to this load; any other message is ignored.
        if (listener.shouldHandleEvent(message.getRequest().getUiId(), message.getRequest().getVersion(), message.getRequest().getResourceType())) {
            handleDownloadState(message.getRequest().getPanelType(), message.getState(), message.getProgress(), message.getErrorMessage());
        }
    }

    private void handleDownloadState(int panelType, int state, int progress, String msg) {
        // Only panelType 1 is handled; messages for any other panel type change nothing.
        if (1 == panelType) {
            // 1: 下载完成, 2: 下载中, 3: 下载失败
            switch (state) {
                case 2:
                    // Only values from 0 to 99 are shown here; 100 is set only by the completion
                    // case, and out-of-range values are dropped.
                    if (progress >= 0 && progress <= 100 - 1) {
                        ProgressDialogHelper.updateProgress(activity, progress);
                    }
                    break;
                case 3:
                    // On failure the load is stopped before the toast appears, and the error
                    // message is recorded as errorCode for the report.
                    stopLoad();
                    ToastUtils.showToast(activity, msg);

                    statParams.put("errorCode", msg);
                    reportStatistics();
                    break;
                case 1:
                    // Completion does not call stopLoad; stopping is left to the dialog's
                    // animation callback.
                    ProgressDialogHelper.updateProgress(activity, 100);
                    reportStatistics();
                    break;
            }
        }
    }

    private void reportStatistics() {
        StatService statService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
        if (statService != null) {
            // The duration is in seconds as a decimal; for example, 2500 ms gives "2.5".
            statParams.put("duration", "" + (System.currentTimeMillis() - loadStartMillis) / 1000d);
            String tarPageSize = CacheUtil.getString(uiId + phase + "size");
            // tarFileSize is added only when the cached size string is non-empty.
            if (!TextUtils.isEmpty(tarPageSize)) {
                statParams.put("tarFileSize", tarPageSize);
            }
            // If no StatService is registered, nothing is reported and the duration is not added.
            statService.reportEventMapped("4UpsKDKPIjNZlnoqVNSGx", statParams);
        }
    }

    /**
     * shouldHandleEvent filters incoming messages, onLoadRequested is called last in startLoad,
     * and onLoadReady is called after stopLoad when the animation finishes.
     */
    public interface OnPanelLoadListener {
        boolean shouldHandleEvent(String uiId, Long version, int resourceType);
        void onLoadRequested(DeviceBean deviceBean, long version, String uiId, String uiVersion);
        void onLoadReady();
    }
}
