package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends videos with their titles to a device through the cloud: the video and its thumbnail are
 * encrypted under a new local key, JS hears "videoUploadProgress" as it goes, and the video's
 * callback gets the outcome (taskId, success, and the cloud's fileId and url, or the error).
 */
public class VideoUploadManager {

    private final ReactApplicationContext context;
    private final Business business = new Business();
    private final Map<String, VideoBean> running = new ConcurrentHashMap<>();

    public VideoUploadManager(ReactApplicationContext context) {
        this.context = context;
    }

    public void startUpload(String devId, VideoBean bean) {
        running.put(bean.getTaskId(), bean);
        ApiParams params = new ApiParams(BatchUploadTask.API_UPLOAD, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        try {
            bean.setLocalKey(BatchUploadTask.newKey());
            File source = bean.getVideoFile();
            if (source == null) {
                throw new IllegalArgumentException("no video file");
            }
            File dest = new File(context.getCacheDir(), "upload_" + UUID.randomUUID() + ".enc");
            BatchUploadTask.encrypt(source, dest, bean.getLocalKey());
            bean.setDestFile(dest);
            File thumb = bean.getVideoThumb().getVideoThumbFile();
            if (thumb != null) {
                File thumbDest = new File(context.getCacheDir(), "upload_" + UUID.randomUUID() + ".enc");
                BatchUploadTask.encrypt(thumb, thumbDest, bean.getLocalKey());
                bean.getVideoThumb().setDestFile(thumbDest);
                params.putPostData("thumbPath", thumbDest.getPath());
            }
        } catch (Exception e) {
            finished(bean, false, e.getMessage());
            return;
        }
        progress(bean, 50);
        params.putPostData("filePath", bean.getDestFile().getPath());
        params.putPostData("localKey", bean.getLocalKey());
        params.putPostData("title", bean.getName());
        params.putPostData("duration", bean.getDuration());
        params.putPostData("size", bean.getSize());
        params.putPostData("width", bean.getVideoWidth());
        params.putPostData("height", bean.getVideoHeight());
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                bean.setError(response);
                finished(bean, false, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                bean.setCloudKey(String.valueOf(result.getString("cloudKey")));
                bean.setFileId(result.getLongValue("fileId"));
                bean.setVideoUrl(String.valueOf(result.getString("url")));
                progress(bean, 100);
                finished(bean, true, null);
            }
        });
    }

    private void progress(VideoBean bean, int percent) {
        if (bean.isCancel()) {
            return;
        }
        bean.setProgress(percent);
        WritableMap map = Arguments.createMap();
        map.putString("taskId", bean.getTaskId());
        map.putInt("progress", percent);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("videoUploadProgress", map);
    }

    private void finished(VideoBean bean, boolean success, String error) {
        running.remove(bean.getTaskId());
        if (bean.isCancel()) {
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putString("taskId", bean.getTaskId());
        map.putBoolean("success", success);
        if (success) {
            map.putDouble("fileId", bean.getFileId());
            map.putString("url", bean.getVideoUrl());
        } else {
            map.putString("error", error);
        }
        bean.getCallBack().invoke(map);
    }

    /** The video with this task id hears nothing more of its upload. */
    public void cancel(String taskId) {
        VideoBean bean = running.remove(taskId);
        if (bean != null) {
            bean.setCancel(true);
        }
    }

    public void destroy() {
        for (VideoBean bean : running.values()) {
            bean.setCancel(true);
        }
        running.clear();
        business.onDestroy();
    }
}
