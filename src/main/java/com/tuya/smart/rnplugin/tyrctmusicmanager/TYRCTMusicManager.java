/*
 * Exposes music playback, track listing and microphone colour analysis to React Native as the
 * module TYRCTMusicManager, and hands each command to a LightMusicPresenter created on first use.
 * Listing tracks needs microphone and storage permission, and voice needs the microphone. When a
 * permission is missing, the JS callbacks are stored in fields and a runtime request is made, and
 * onRequestPermissionsResult resumes the command. Colour results return through iMusicRgbListener,
 * which scales them and emits an audioRgbChange device event. The presenter is torn down in
 * onHostDestroy, which fires because initialize registers this module as a lifecycle listener.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import unnamed.AppContextHolder;
import unnamed.R;
import unnamed.TextFormatter;

public class TYRCTMusicManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ReactModuleWithSpec, PermissionListener, ITYRCTMusicManagerSpec {
  private static final String TAG = "TYRCTMusicManager";

  private LightMusicPresenter mMusicPresenter;
  private CheckPermissionUtils mPermissionUtils;
  /**
   * Holds the list callback while a permission request is outstanding; cleared once the list has
   * been fetched.
   */
  protected Callback mMusicListCallback;
  /**
   * Voice callbacks are stored only when a permission request is actually made.
   */
  protected Callback mStartVoiceSuccess;
  protected Callback mStartVoiceFailed;


  /**
   * The request codes tell the list flow and the voice flow apart in onRequestPermissionsResult.
   */
  protected final static int MUSIC_RECORD_LIST = 0x10B;
  protected final static int MUSIC_RECORD_AUDIO = 0x10C;

  public TYRCTMusicManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }
  @Override
  public String getName() {
    return "TYRCTMusicManager";
  }


  @ReactMethod
  public void customOperation ( Callback successCallback, Callback failureCallback) {

  }
  @ReactMethod
  public void getMusicList ( Callback successCallback, Callback failureCallback) {
    // With no activity, or one that is finishing, this returns without invoking either callback.
    if(getCurrentActivity()==null || getCurrentActivity().isFinishing() || getMusicPresenter()==null) return;
    checkMusicRecordListPermission(successCallback);
  }

  @ReactMethod
  public void playMusic( ReadableMap dict,  Callback successCallback, Callback failureCallback) {
    if(getCurrentActivity()==null || getCurrentActivity().isFinishing() || getMusicPresenter()==null) return;
    // itemIndex is 1-based; playIndex checks the range.
    int itemIndex = dict.getInt("itemIndex");
    getMusicPresenter().playIndex(itemIndex,successCallback,failureCallback);
  }
  @ReactMethod
  public void musicThreshold( ReadableMap dict) {
    if(getCurrentActivity()==null || getCurrentActivity().isFinishing() || getMusicPresenter()==null) return;
    // The threshold multiplies the presenter's 600 ms base sampling interval.
    double threshold = dict.getDouble("threshold");
    getMusicPresenter().setThreshold(threshold);
  }

  @ReactMethod
  public void pauseMusic(Callback successCallback, Callback failureCallback) {
    // Only the presenter is checked here, not the activity.
    if(getMusicPresenter()==null)return;
    getMusicPresenter().pauseMusic(successCallback,failureCallback);
  }

  @ReactMethod
  public void resumeMusic(Callback successCallback, Callback failureCallback) {
    if(getMusicPresenter()==null)return;
    getMusicPresenter().resumeMusic(successCallback,failureCallback);
  }
  @ReactMethod
  public void stopMusic( Callback successCallback, Callback failureCallback) {
    if(getMusicPresenter()==null)return;
    getMusicPresenter().stopMusic(successCallback,failureCallback);
  }
  @ReactMethod
  public void startVoice( Callback successCallback, Callback failureCallback) {
    if(getCurrentActivity()==null || getCurrentActivity().isFinishing() || getMusicPresenter()==null) return;
    checkPermissionAndStartVoice(successCallback,failureCallback);
  }
  @ReactMethod
  public void stopVoice( Callback successCallback, Callback failureCallback) {
    if(getMusicPresenter()==null)return;
    // Only the success callback is forwarded, and it fires only if voice analysis was started
    // earlier.
    getMusicPresenter().stopVoice(successCallback);
  }

  /**
   *	向页面发送颜色数据
   */
  public void audioRgbChange(ReadableMap map) {
    getReactApplicationContext()
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("audioRgbChange", map);
  }

  private IMusicRgbListener iMusicRgbListener = new IMusicRgbListener() {
    @Override
    public void onRgbChanged(int r, int g, int b, int w, int c, int brightness, int level) {
      L.d(TAG, " R:" + r + "   G:" + g + "    B:" + b + "    W:" + w +"    C:" + c+"  brightness:"+brightness + " index:" + level);
      ReactContext reactContext = getReactApplicationContext();
      // A frame is emitted only when a JS instance is active; otherwise it is dropped.
      if (reactContext != null) {
        if (reactContext.hasActiveCatalystInstance()) {
          // Brightness scales R, G and B. For example, r=200 with brightness 50 gives R=100. Zero
          // brightness emits nothing. C and L carry w and c unscaled.
          float scale = brightness / 100f;
          if (scale == 0) return;
          WritableMap writableMap = Arguments.createMap();
          writableMap.putInt("R", (int) (r * scale));
          writableMap.putInt("G", (int) (g * scale));
          writableMap.putInt("B", (int) (b * scale));
          writableMap.putInt("C", w);
          writableMap.putInt("L", c);
          // index is the presenter's level/10, in the range 0..10.
          writableMap.putInt("index", level);
          audioRgbChange(writableMap);
        }
      }
    }
  };

  /**
   * Created on first use and then reused; it stays null only when there is no application context.
   */
  protected LightMusicPresenter getMusicPresenter() {
    if(mMusicPresenter==null && getReactApplicationContext()!=null){
      mMusicPresenter=new LightMusicPresenter(getReactApplicationContext(),iMusicRgbListener);
    }
    return mMusicPresenter;
  }

  @Override
  public void initialize() {
    // Registering here is what makes onHostDestroy reach the presenter.
    getReactApplicationContext().addLifecycleEventListener(this);
  }

  @Override
  public void onHostResume() {

  }
  @Override
  public void onHostPause() {

  }
  @Override
  public void onHostDestroy() {
    // Unbinds the service and releases the voice analyzer through the presenter.
    if(mMusicPresenter!=null){
      mMusicPresenter.onDestroy();
    }
  }

  /**
   * Also re-entered from onRequestPermissionsResult with the stored callback; a null callback ends
   * the call there.
   */
  protected void checkMusicRecordListPermission(Callback callback) {
    if (callback == null) {
      return;
    }
    mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
    boolean hasPermission = false;
    // Below API 23, permissions are granted at install, so no runtime check is made.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      hasPermission = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)
              && mPermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    } else {
      hasPermission = true;
    }
    if (hasPermission) {
      getMusicPresenter().fetchMusicList(callback);
      // The stored callback is cleared so that a later grant result cannot answer it a second
      // time.
      mMusicListCallback = null;
      return;
    }
    // Stored so the grant handler can retry; if the activity cannot request permissions, this
    // callback is never invoked.
    mMusicListCallback = callback;
    if (getCurrentActivity() instanceof PermissionAwareActivity) {
      ((PermissionAwareActivity)getCurrentActivity()).requestPermissions(
              new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE}, MUSIC_RECORD_LIST, this);
    }

  }


  protected void checkPermissionAndStartVoice(Callback successCallback, Callback failureCallback) {
    mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
    boolean hasPermission = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Voice needs only the microphone, unlike listing, which also needs storage.
      hasPermission = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO);
    } else {
      hasPermission = true;
    }
    if (hasPermission) {
      getMusicPresenter().startVoice(successCallback);
    } else {
      if (getCurrentActivity() instanceof PermissionAwareActivity) {
        mStartVoiceSuccess = successCallback;
        mStartVoiceFailed = failureCallback;
        ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(
                new String[]{Manifest.permission.RECORD_AUDIO}, MUSIC_RECORD_AUDIO, this);
      }
    }
  }

  @Override
  public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == MUSIC_RECORD_AUDIO) {
      // Uses the CheckPermissionUtils created for the request that produced this result.
      if (mPermissionUtils != null && mPermissionUtils.verifyPermissions(permissions, grantResults)) {
        if (mStartVoiceSuccess != null) {
          getMusicPresenter().startVoice(mStartVoiceSuccess);
        }
      } else {
        if (mStartVoiceFailed != null) {
          mStartVoiceFailed.invoke();
          // The failure callback is cleared after one use.
          mStartVoiceFailed = null;
        }
      }
    } else if (requestCode == MUSIC_RECORD_LIST) {
      // An empty result array leaves isAllGranted true, so the check runs again and asks again if
      // permission is still missing.
      boolean isAllGranted = true;
      for (int grantResult : grantResults) {
        isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
      }
      if (isAllGranted) {
        // The check runs again instead of fetching directly, so the list is fetched only if both
        // permissions are now really held.
        checkMusicRecordListPermission(mMusicListCallback);
      } else {
        // On denial a localized confirm dialog is shown, and the list callback is not invoked.
        String content = AppContextHolder.getContext().getResources().getString(R.string.record_failure);
        content = TextFormatter.format(content, AppContextHolder.getBizContext().getLanguage());
        DialogUtil.showConfirmDialog(getCurrentActivity(), content, new DialogInterface.OnClickListener() {
          @Override
          @ReactMethod
          public void onClick(DialogInterface dialog, int which) {
            // Clicking the dialog only records a tracking event.
            ViewTrackerAgent.onClick(dialog, which);
          }
        });
      }
    }
    return true;
  }
}
