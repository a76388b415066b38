package unnamed;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One batch of pictures sent to a device through the cloud: each picture is encrypted under a new
 * local key (a 16-byte IV, then AES/CBC), handed to the cloud with its key and the device, and JS
 * hears "batchUploadProgress" after each picture. The batch starts when it is made.
 */
public abstract class BatchUploadTask {

    static final String API_UPLOAD = "m.ipc.device.file.upload";

    protected final ReactApplicationContext context;
    protected final String taskId;
    protected final String devId;
    protected final List<ImageOldBean> list;
    private final Business business = new Business();
    private volatile boolean cancelled;
    private int done;

    protected BatchUploadTask(ReactApplicationContext context, String taskId, String devId, List<ImageOldBean> list) {
        this.context = context;
        this.taskId = taskId;
        this.devId = devId;
        this.list = list;
        next();
    }

    /** What the cloud is told of one picture besides its file, key and device. */
    protected abstract void fillParams(ApiParams params, ImageOldBean bean);

    private void next() {
        if (cancelled || done >= list.size()) {
            return;
        }
        ImageOldBean bean = list.get(done);
        ApiParams params = new ApiParams(API_UPLOAD, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        try {
            bean.originPath = UriPathUtils.getPath(context, Uri.parse(bean.image));
            bean.localKey = newKey();
            File dest = new File(context.getCacheDir(), "upload_" + UUID.randomUUID() + ".enc");
            encrypt(new File(bean.originPath), dest, bean.localKey);
            bean.destPath = dest.getPath();
            bean.fileSize = dest.length();
        } catch (Exception e) {
            bean.error = e.getMessage() != null ? e.getMessage() : e.toString();
            finished(bean);
            return;
        }
        params.putPostData("filePath", bean.destPath);
        params.putPostData("fileSize", bean.fileSize);
        params.putPostData("localKey", bean.localKey);
        fillParams(params, bean);
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                bean.error = response.getErrorMsg();
                finished(bean);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                bean.cloudKey = result.getString("cloudKey");
                bean.fileId = result.getString("fileId");
                finished(bean);
            }
        });
    }

    private void finished(ImageOldBean bean) {
        done++;
        WritableMap map = Arguments.createMap();
        map.putString("taskId", taskId);
        map.putString("image", bean.image);
        map.putInt("index", done - 1);
        map.putInt("total", list.size());
        map.putInt("progress", done * 100 / list.size());
        map.putBoolean("success", bean.error == null);
        if (bean.error != null) {
            map.putString("error", bean.error);
        } else {
            map.putString("fileId", bean.fileId);
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("batchUploadProgress", map);
        next();
    }

    /** Stops the batch after the picture in hand, if taskId names it. */
    public void cancel(String taskId) {
        if (this.taskId.equals(taskId)) {
            cancelled = true;
            business.cancelAll();
        }
    }

    public void destroy() {
        cancelled = true;
        business.onDestroy();
    }

    static String newKey() {
        byte[] raw = new byte[8];
        new SecureRandom().nextBytes(raw);
        StringBuilder key = new StringBuilder();
        for (byte b : raw) {
            key.append(String.format("%02x", b));
        }
        return key.toString();
    }

    /** Writes a 16-byte IV and then the source under AES/CBC with the key's bytes. */
    static void encrypt(File source, File dest, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
        try (InputStream in = new FileInputStream(source); OutputStream file = new FileOutputStream(dest)) {
            file.write(iv);
            try (OutputStream out = new CipherOutputStream(file, cipher)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
