/*
 * Gives JavaScript a module that starts and cancels image and video uploads to a device,
 * identified by random task ids. The two batch image methods turn the JS array into ImageOldBean
 * entries, keep the new task in one shared field and return its id through the callback right
 * away. The video method builds a VideoBean with the task id, metadata and frame size and gives
 * it, with the callback, to a single VideoUploadManager. Progress maps go out to JS as device
 * events, and destroying the catalyst instance tears down the latest batch task and the video
 * manager.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.ImageOldBean;
import com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean.VideoBean;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.BatchUploadTask;
import unnamed.BatchUploadToDevice;
import unnamed.BatchUploadWithTitle;
import unnamed.VideoUploadManager;

public class TYRCTImageEncryptUploadManager extends ReactContextBaseJavaModule
    implements ITYRCTImageEncryptUploadManagerSpec {

  /**
   * Created once in the constructor and used for every video upload and cancel.
   */
  private VideoUploadManager manager;

  /**
   * Holds only the most recently started batch task; each new batch call replaces it.
   */
  private BatchUploadTask mUploadImage;

  public TYRCTImageEncryptUploadManager(ReactApplicationContext reactContext) {
    super(reactContext);
    manager = new VideoUploadManager(reactContext);
  }

  @ReactMethod
  public void batchUploadToDevice(String devId,ReadableArray array,Callback callback){
    // Bad input returns silently and the callback is never invoked, so JS gets no task id and no
    // error.
    if (devId == null || devId.isEmpty())
      return;

    if (array == null || array.size() <= 0)
      return;

    if (callback == null)
      return;

    ArrayList<ImageOldBean> list = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      ImageOldBean bean = new ImageOldBean();
      // Each array element must be a string; it becomes the image of one entry.
      bean.image = array.getString(i);
      list.add(bean);
    }

    String taskId = UUID.randomUUID().toString();
    // The task is started from its constructor, and its id is passed back to JS for later cancel
    // calls.
    mUploadImage = new BatchUploadToDevice(getReactApplicationContext(),taskId,devId,list);
    callback.invoke(taskId);
  }

  @ReactMethod
  public void cancelBatchUpload(String taskId){
    if (taskId == null || taskId.isEmpty())
      return;
    // Cancel goes to the current batch task, the only one this module still holds.
    if (mUploadImage != null) {
      mUploadImage.cancel(taskId);
    }
  }

  @ReactMethod
  public void batchUploadToDeviceWithTitle(String devId,ReadableArray array,Callback callback){
    if (devId == null || devId.isEmpty())
      return;

    if (array == null || array.size() <= 0)
      return;

    if (callback == null)
      return;

    ArrayList<ImageOldBean> list = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      ImageOldBean bean = new ImageOldBean();

      // Each element must be a map; missing "image" or "title" keys leave those fields null.
      ReadableMap map = array.getDynamic(i).asMap();

      if (map.hasKey("image")) {
        bean.image = map.getString("image");
      }
      if (map.hasKey("title")) {
        bean.title = map.getString("title");
      }
      list.add(bean);
    }

    String taskId = UUID.randomUUID().toString();
    mUploadImage = new BatchUploadWithTitle(getReactApplicationContext(),taskId,devId,list);
    callback.invoke(taskId);
  }

  @ReactMethod
  public void startVideoUploadWithTitle(String devId,ReadableMap map,Callback callback){
    if (devId == null || devId.isEmpty())
      return;

    if (map == null)
      return;
    if (callback == null)
      return;

    VideoBean bean = new VideoBean(getReactApplicationContext());

    String taskId = UUID.randomUUID().toString();
    // The bean and its thumbnail get the same id, so cancelVideoUpload with that id matches both.
    bean.setTaskId(taskId);
    bean.getVideoThumb().setTaskId(taskId);

    if (map.hasKey("name")) {
      bean.setName(map.getString("name"));
    }
    if (map.hasKey("path")) {
      bean.getVideoThumb().setImageUri(map.getString("path"));
    }
    if (map.hasKey("videoUri")) {
      String videoUri = map.getString("videoUri");
      bean.setVideoUri(videoUri);
      // Reads a frame from the video only to learn its width and height.
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        retriever.setDataSource(getReactApplicationContext(), Uri.parse(videoUri));
        Bitmap bitmap = retriever.getFrameAtTime();
        bean.setVideoWidth(bitmap.getWidth());
        bean.setVideoHeight(bitmap.getHeight());
      } finally {
        try {
          retriever.release();
        } catch (Exception ignored) {
          // nothing more to free
        }
      }
    }

    if (map.hasKey("duration")) {
      bean.setDuration(map.getInt("duration"));
    }
    if (map.hasKey("size")) {
      bean.setSize(map.getInt("size"));
    }
    // The callback is handed to the bean rather than invoked here, so the bean decides when JS
    // hears back.
    bean.setCallBack(callback);
    if (manager != null)
      manager.startUpload(devId,bean);
  }

  @ReactMethod
  public void cancelVideoUpload(String taskId){
    if (taskId == null || taskId.isEmpty())
      return;
    if (manager != null)
      manager.cancel(taskId);
  }

  /**
   * Sends a batch progress map to JS as a "batchUploadProgress" device event; it is not exposed to
   * JS as a method.
   */
  public void batchUploadProgress(ReadableMap map) {
    if (getReactApplicationContext() != null)
      getReactApplicationContext()
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit("batchUploadProgress", map);
  }

  /**
   * Same as batchUploadProgress, but the event name is "videoUploadProgress".
   */
  public void videoUploadProgress(ReadableMap map) {
    if (getReactApplicationContext() != null)
      getReactApplicationContext()
              .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
              .emit("videoUploadProgress", map);
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    // Only the latest batch task is destroyed, since earlier ones are no longer referenced here.
    if (mUploadImage != null){
      mUploadImage.destroy();
    }
    if (manager != null) {
      manager.destroy();
    }

  }

  @Override
  public String getName() {
    return "TYRCTImageEncryptUploadManager";
  }
}
