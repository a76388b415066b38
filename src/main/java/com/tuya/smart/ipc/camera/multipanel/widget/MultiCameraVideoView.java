/*
 * Hosts one camera tile of a multi-camera panel: a preview surface under a loading and hint
 * overlay, driven through state checks, connecting, starting preview and revealing the picture on
 * the first frame. Connect, preview and frame callbacks only post message codes to the handler.
 * The handler drops every message while viewInitiated is false, so onViewInitiated, or
 * startIfReady on an already connected camera, must open that gate before results reach the
 * screen. initData must run before the other entry points, because most of them dereference camera
 * without a null check. pause clears queued messages and disconnects, and resume rebinds the
 * preview surface and re-checks state.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;

import unnamed.CameraEventReporter;
import unnamed.CameraEventMessage;
import unnamed.R;
import unnamed.MultiPreviewView;

public class MultiCameraVideoView extends FrameLayout {
    /**
     * Gate for the handler: while false, every queued result is dropped. onViewInitiated and
     * startIfReady open it; checkDeviceState, refreshHint, pause and resume close it.
     */
    protected boolean viewInitiated;//视图是否初始化过

    private Context context;
    private MultiPreviewView previewView;

    private LoadingImageView loadingView;

    private CameraBusiness cameraBusiness ;

    private MutilCamera camera;
    /**
     * startPreview uses clarity only when clarityMode is 1; any other mode sends the fixed value
     * 2.
     */
    private int clarityMode;
    private int clarity;
    private SafeHandler handler = new SafeHandler(){
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive before the view is initiated, or after pause or resume closed
            // the gate, are discarded here instead of being applied to the views.
            if(!viewInitiated){
                return;
            }
            switch (msg.what) {
                case 2033: // connect succeeded
                    camera.isConnect();
                    // A successful connect chains straight into starting preview.
                    startPreview();
                    break;
                case 2041: // preview started
                    camera.setPreview(true);
                    showPreview();
                    break;
                case 2102: // preview failed
                    camera.setPreview(false);
                    showErrorState(context.getString(R.string.ipc_status_stream_failed));
                    break;
                case 2103: // connect failed
                    showErrorState(context.getString(R.string.ipc_errmsg_stream_connectfail));
                    break;

                // Runs the connect step again, showing the connecting text first.
                case 2099:
                    //恢复播放
                    connectCamera();
                    break;

                // Opens the gate and re-runs restorePlayback through onViewInitiated.
                case 2101:
                    onViewInitiated();
                    break;

                case 3105: // first frame received
                    // The first frame hides the overlay and reveals the preview, which pause
                    // leaves GONE.
                    if(loadingView.getVisibility() == View.VISIBLE){
                        loadingView.setVisibility(View.GONE);
                    }
                    showPreview();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void showPreview(){
        if (previewView.getVisibility() == View.GONE) {
            previewView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the gate and shows a hint for the first failing condition, in this order: no device
     * id (blank hint), unsupported, offline, then asleep or not awake. An online, awake camera
     * leaves the overlay as it was.
     */
    private void checkDeviceState() {

        viewInitiated = false;
        if (TextUtils.isEmpty(camera.getDevId())) {
            showHint("");
        } else if(camera.isNotSupport()){
            showHintResource(R.string.ipc_multi_view_unsupport_hint);
        } else if (!camera.isOnline()) {
            showHintResource(R.string.equipment_offline);
        } else if (camera.isDeviceSleep() || (!camera.isDeviceSleep() && !camera.isDeviceWakeup())) {
            showHintResource(R.string.ipc_errmsg_device_sleep_tip);
        }
    }

    /**
     * Covers only the missing-id and unsupported cases; for any other camera it just closes the
     * gate and leaves the overlay alone.
     */
    public synchronized void refreshHint(){
        viewInitiated = false;
        if (TextUtils.isEmpty(camera.getDevId())) {
            showHint("");
        } else if(camera.isNotSupport()){
            showHintResource(R.string.ipc_multi_view_unsupport_hint);
        }
    }

    /**
     * A sleeping camera gets the sleep hint, and its preview and connection are torn down with
     * null callbacks; an awake but disconnected one goes through restorePlayback. Does nothing
     * when initData has not set a camera.
     */
    public void checkConnect() {
        if (null != camera) {
            if (camera.isDeviceSleep()) {
                showHintResource(R.string.ipc_errmsg_device_sleep_tip);
                camera.stopPreview(null);
                camera.disconnect(null);
            } else if(!camera.isConnect()) {
                restorePlayback();
            }
        }
    }

    /**
     * Shows the waking text and calls enableSleep with no callback, so the overlay keeps that text
     * until a later state check replaces it.
     */
    public void wakeUp() {
        if (camera != null) {
            showLoadingText(R.string.ipc_status_awake);
            camera.enableSleep();
        }
    }

    public MultiCameraVideoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MultiCameraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MultiCameraVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The loading view is added after the preview, so this FrameLayout draws it on top; both share
     * one match-parent LayoutParams.
     */
    private void initViews() {
        ViewGroup.LayoutParams lps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        previewView = new MultiPreviewView(context);
        previewView.setLayoutParams(lps);
        addView(previewView);

        loadingView = new LoadingImageView(context);
        loadingView.setLayoutParams(lps);
        addView(loadingView);

    }

    /**
     * Returns false only when no camera has been set, since the gate was just opened.
     */
    public synchronized boolean onViewInitiated() {
        viewInitiated = true;
        return prepareFetchData(false);
    }

    /**
     * Returns true when restorePlayback was started, and false when the gate is closed or there is
     * no camera.
     */
    public boolean prepareFetchData(boolean pullToRefresh) {
        L.d("MultiCameraVideoView", "prepareFetchData" + (null == camera ? -1 : camera.getDesplayOrder()) + " isViewInitiated " + viewInitiated);
        if (!viewInitiated || null == camera) {
            return false;
        } else {
            restorePlayback();
            return true;
        }
    }

    /**
     * Applies the same state checks as checkDeviceState, then acts. A connected camera without
     * preview starts preview and restores sound for the focused tile. A connected camera with
     * preview only hides the loading view, and a disconnected one goes to connectCamera. For
     * example, online, awake, connected with isPreview false goes to startPreview.
     */
    private void restorePlayback() {
        if (TextUtils.isEmpty(camera.getDevId())) {
            refreshHint();
        } else if(camera.isNotSupport()){
            refreshHint();
        }else if (!camera.isOnline()) {
            showHintResource(R.string.equipment_offline);
        } else if (camera.isDeviceSleep() || (!camera.isDeviceSleep() && !camera.isDeviceWakeup())) {
            showHintResource(R.string.ipc_errmsg_device_sleep_tip);
        } else {
            if (camera.isConnect()) {
                if (!camera.isPreview()) {
                    startPreview();
                    //恢复声音
                    if (camera.isFocused()) {
                        camera.setMuteResume();
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                connectCamera();
            }
        }
    }


    public void pause() {
        L.d("MultiCameraVideoView", "onPause " + (null == camera ? -1 : camera.getDesplayOrder()));

        // Queued results are cleared first so that a late success cannot show the preview again
        // after it is hidden below.
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);

        previewView.pauseRender();
        previewView.setVisibility(View.GONE);

        if(null != camera){
            showHint("");
            camera.stopPreview(null);
            camera.disconnect(null);
        }

        if(cameraBusiness != null){
            cameraBusiness.onDestroy();
            cameraBusiness = null;
        }
        viewInitiated = false;
    }

    /**
     * Closes the gate and clears queued messages before rebinding, so stale results from before
     * the pause are not applied. generateView hands the preview surface to the camera before
     * rendering resumes.
     */
    public void resume(){
        L.d("MultiCameraVideoView", "onResume " + (null == camera ? -1 : camera.getDesplayOrder()));
        viewInitiated = false;
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
        if (null != camera) {
            camera.resume();
            if(previewView!=null) {
                camera.generateView(previewView);
                previewView.resumeRender();
            }
        }
        startIfReady();
    }

    /**
     * Unlike restorePlayback, this never connects or starts preview. It shows a hint for every
     * unready case, blank for a disconnected camera or failed preview. Only a connected camera
     * whose preview state is not FAIL opens the gate and shows the stream loading text.
     */
    private void startIfReady() {
        if (TextUtils.isEmpty(camera.getDevId())) {
            showHint("");
        } else if(camera.isNotSupport()){
            showHintResource(R.string.ipc_multi_view_unsupport_hint);
        } else if (!camera.isOnline()) {
            showHintResource(R.string.equipment_offline);
        } else if (camera.isDeviceSleep() || (!camera.isDeviceSleep() && !camera.isDeviceWakeup())) {
            showHintResource(R.string.ipc_errmsg_device_sleep_tip);
        } else if(!camera.isConnected()){
            showHint("");
        } else if (!camera.isConnect()) {
            showHint("");
        } else if(camera.getPreviewState() == MutilCamera.PreviewState.FAIL){
            showHint("");
        } else {
            if (camera.isConnect() && camera.getPreviewState() != MutilCamera.PreviewState.FAIL) {
                viewInitiated = true;
                showStreamLoading();
            }
        }
    }


    /**
     * Replaces the camera and registers the listener only when the device id is non-empty.
     * checkDeviceState then closes the gate, so onViewInitiated must follow before playback. The
     * log reports the previous camera's order because it runs before the assignment.
     */
    public void initData(MutilCamera cameraBussiness) {
        L.d("MultiCameraVideoView", "initData " + (null == camera ? -1 : camera.getDesplayOrder()) + " isViewInitiated " + viewInitiated);
        this.camera = cameraBussiness;
        if(!TextUtils.isEmpty(camera.getDevId())){
            camera.setICameraListener(new MutilCamera.ICameraListener() {
                @Override
                public void handleDisconnect() {
                    L.d("MultiCameraVideoView", "handleDisconnect " + (null == camera ? -1 : camera.getDesplayOrder()) + " isViewInitiated " + viewInitiated);
                    // Disconnects are handled only while this tile is visible, and the posted 2103
                    // is still dropped if the gate is closed. identityHashCode ties the reported
                    // event to this view instance.
                    if (getVisibility() == VISIBLE) {
                        onConnectFailed();
                        if(camera.isFocused()){
                            CameraEventReporter.reportEvent(camera.getDevId(),
                                    CameraEventMessage.EventType.CONNECT
                                    , CameraEventMessage.EventSubType.STOP
                                    , System.identityHashCode(MultiCameraVideoView.this));
                        }
                    }
                }

                @Override
                public void receiveFrame() {
                    L.d("MultiCameraVideoView", "receiveFrame " + (null == camera ? -1 : camera.getDesplayOrder()) + " isViewInitiated " + viewInitiated);
                    // Frame notifications are moved onto the handler, where they hide the overlay.
                    handler.sendEmptyMessage(3105);
                }
            });
        }
        checkDeviceState();
    }

    private void showStreamLoading() {
        loadingView.setState(1, context.getString(R.string.ipc_status_stream));
    }

    private void showLoadingText(int resId) {
        loadingView.setState(1, context.getString(resId));
    }

    /**
     * Posts the same code as a failed connect, so the overlay shows the connect-failure error with
     * a retry label.
     */
    public void onConnectFailed() {
        handler.sendEmptyMessage(2103);
    }




    public void showErrorState(String errorStr) {
        loadingView.setErrorState(errorStr, context.getString(R.string.ipc_video_call_retry));
    }

    private void showHintResource(int resId) {
        loadingView.setState(4, context.getString(resId));
    }

    private void showHint(String message){
        loadingView.setState(4, message);
    }

    /**
     * Shows the loading text, picks the clarity, sets it, then starts preview with it. For
     * example, clarityMode 0 gives 2, and clarityMode 1 with clarity 4 gives 4. Success posts 2041
     * and failure posts 2102; both take effect only while the gate is open.
     */
    private void startPreview(){
        L.d("MultiCameraVideoView", "startPreview " + (null == camera ? -1 : camera.getDesplayOrder()) + " isViewInitiated " + viewInitiated);
        showStreamLoading();
        // Local variable that shadows the clarity field.
        int  clarity = 2;
        if(clarityMode == 1){
            clarity = this.clarity;
        }

        camera.setVideoClarity(clarity,null);
        camera.startPreview(clarity
                , new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        handler.sendEmptyMessage(2041);
                        if(camera.isFocused()){
                            CameraEventReporter.reportEvent(camera.getDevId()
                                    , CameraEventMessage.EventType.NVR_PREVIEW
                                    , CameraEventMessage.EventSubType.START
                                    , System.identityHashCode(MultiCameraVideoView.this));
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        handler.sendEmptyMessage(2102);
                        // Failures while the device sleeps are not reported, and only the focused
                        // tile reports.
                        if(!camera.isDeviceSleep() && camera.isFocused()){
                            CameraEventReporter.reportEventFailure(camera.getDevId()
                                    , CameraEventMessage.EventType.NVR_PREVIEW
                                    , CameraEventMessage.EventSubType.START
                                    , String.valueOf(errCode)
                                    , ""
                                    , System.identityHashCode(MultiCameraVideoView.this));
                        }
                    }
                });
    }


    /**
     * The connecting text is shown before the null check, so it appears even without a camera.
     * Success posts 2033, which chains into startPreview; failure posts 2103 for the error state.
     */
    private synchronized void connectCamera(){
        showLoadingText(R.string.ipc_errmsg_stream_connect);
        L.d("MultiCameraVideoView", "connect " + (null == camera ? -1 : camera.getDesplayOrder()) + " isViewInitiated " + viewInitiated);

        if (null != camera) {
            camera.connect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    handler.sendEmptyMessage(2033);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    handler.sendEmptyMessage(2103);
                }
            });
        }

    }

}
