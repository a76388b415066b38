/*
 * Connects to a camera that sits behind a parent station device over the native P2P SDK.
 * createDevice resolves the parent from the home SDK's device data, takes its local key and
 * product id, prepares the native layer once and then registers the station camera on the camera
 * task executor. connect must follow, since it hashes the password with the parent's local key and
 * needs mDid; both connect forms open the session on the executor and report the session id
 * through the callback.
 */
package com.tuya.smart.camera.ipccamerasdk;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.utils.P2PConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.CameraTaskExecutor;
import unnamed.LogHelper;
import unnamed.PasswordHasher;

public class IPCTuyaStationP2PCamera extends IPCTuyaP2PCamera {

    /**
     * Set by createDevice: the parent station's did and its cached DeviceBean, also readable by
     * other classes.
     */
    public String parentDid;
    public DeviceBean mParentDevice;

    /**
     * Holds the fully qualified class name used as the log tag.
     */
    public static final String TAG = IPCTuyaStationP2PCamera.class.getName();


    @Override
    public void connect(final OperationDelegateCallBack callBack) {
        // Without a ConfigCameraBean from createDevice there is nothing to connect with, so
        // failure is reported at once on the caller's thread.
        if (this.mBean == null) {
            if (callBack != null)
                callBack.onFailure(sessionId, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            return;
        }
        String password = mBean.getPassword();
        mP2PType = mBean.getP2pType();
        final String token = mBean.getToken();
        isLan = mBean.isLan();
        // The native layer receives a hash of the device password joined to the parent station's
        // local key with "||", not the raw password.
        mPwd = PasswordHasher.hash(password + "||" + mLocalkey);
        clientTraceId = this.mBean.getClientTraceId();

        CameraTaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                L.d(TAG, LogHelper.newBuilder("connect ").append(System.identityHashCode(IPCTuyaStationP2PCamera.this)).append(" IPCTuyaP2PCamera ").append(IPCTuyaStationP2PCamera.this).append(" Thread ").append(Thread.currentThread().getName()).toString());
                // A missing did ends the task without calling back.
                if (mDid == null) {
                    return;
                }
                // A second call while one connect is still in progress returns without a callback.
                if (isConnecting) {
                    return;
                }
                isConnecting = true;

                if (TextUtils.isEmpty(clientTraceId)) {
                    clientTraceId = "invalid";
                }
                // Type 2 connects with the init string; type 4 uses the token-based LAN call when
                // the bean says LAN, otherwise the v3 call. Only these two types open a session
                // here.
                if (2 == mP2PType) {
                    sessionId = TuyaCameraSDK.connect_v2(mDid, "admin", mPwd, mInitString, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                } else if (4 == mP2PType){
                    sessionId = isLan ? TuyaCameraSDK.connectByLanMode(mDid, "admin", mPwd, token, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this))
                            : TuyaCameraSDK.connect_v3(mDid, "admin", mPwd, token, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                }
                isConnecting = false;
                // A non-negative session id means success; audio parameters are requested before
                // the success callback fires.
                if (sessionId >= 0) {
                    getAudioParams();
                    L.i(TAG, "connect success ... ");
                    if (callBack != null) {
                        callBack.onSuccess(sessionId, 0, "connect success");
                    }
                } else {
                    L.i(TAG, LogHelper.newBuilder("connect failure ... ")
                            .append(sessionId).toString());
                    if (callBack != null) {
                        callBack.onFailure(sessionId, 0, -1);
                    }
                }
            }
        });
    }

    @Override
    public void connect(final OperationDelegateCallBack callBack, final String... args) {
        L.d(TAG, "connect start ... ");

        // Expects at least six arguments: index 1 is the password, 3 the token (null becomes
        // empty) and 5 the client trace id; a null array or password fails at once.
        if (args == null || args[1] == null) {
            if (callBack != null) {
                callBack.onFailure(sessionId, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            }
            return;
        }

        final String token = args[3] == null ? "" : args[3];
        final String password = PasswordHasher.hash(args[1] + "||" + mLocalkey);
        clientTraceId = args[5];
        // Unlike the bean-based form, this one always uses the v3 call and has no isConnecting
        // guard.
        CameraTaskExecutor.getInstance().execute(IPCTuyaStationP2PCamera.this, new Runnable() {

            @Override
            public void run() {
                if (mDid == null) {
                    return;
                }
                if (TextUtils.isEmpty(clientTraceId)) {
                    clientTraceId = "invalid";
                }
                sessionId = TuyaCameraSDK.connect_v3(mDid, "admin", password, token, clientTraceId, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                if (sessionId >= 0) {
                    getAudioParams();
                    if (callBack != null) {
                        callBack.onSuccess(sessionId, 0, "connect success");
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailure(sessionId, 0, -1);
                    }
                }
            }
        });
    }

    @Override
    public void createDevice(final OperationDelegateCallBack callBack, int p2pType, String... args) {
        // Arguments are read by position: 0 device id, 1 parent did, 2 uid, 3 camera did.
        String uid = args[2];
        parentDid = args[1];
        if (parentDid == null) {
            L.d(TAG, " did is not null, please review your code  !!! ");
            if (callBack != null) {
                callBack.onFailure(0, 0, 0);
            }
            return;
        }

        // The parent must already be in the home SDK's device data, or creation fails with all
        // codes 0.
        mParentDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(parentDid);
        if (mParentDevice == null) {
            L.d(TAG, " mParentDevice is not null, please review your code  !!! ");
            if (callBack != null) {
                callBack.onFailure(0, 0, 0);
            }
            return;
        }
        // The camera uses its parent's local key and product id, which connect later relies on.
        this.mLocalkey = mParentDevice.getLocalKey();
        this.mPid = mParentDevice.getProductId();
        mDevID = args[0];
        mDid = args[3];

        // Initialises the native layer with an empty init string and the supplied uid; this form
        // leaves mBean untouched.
        initNativeOnce("", p2pType, uid);

        // create event
        CameraTaskExecutor.getInstance().execute(this, new Runnable() {
            @Override
            public void run() {
                // A non-negative status is success; otherwise the status itself is passed to
                // onFailure.
                int status = TuyaCameraSDK.createStationCamera(mDid, parentDid, mPid, IPCTuyaStationP2PCamera.this, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                if (callBack != null) {
                    if (status >= 0) {
                        callBack.onSuccess(0, 0, "");
                    } else {
                        callBack.onFailure(0, 0, status);
                    }
                }

            }
        });
    }

    @Override
    public void createDevice(final OperationDelegateCallBack callBack, ConfigCameraBean configCameraBean) {
        // mBean is stored before the null check, so a null bean also clears any earlier one.
        mBean = configCameraBean;
        if (mBean == null) {
            L.i(TAG, "ConfigCameraBean is null.");
            if (callBack != null) {
                // Each failure in this form reports the CONNECTION_FAILED code parsed from
                // P2PConstant.
                callBack.onFailure(0, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            }
            return;
        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mBean.getDevId());
        if(deviceBean == null) {
            if (callBack != null) {
                callBack.onFailure(0, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            }
            return;
        }
        // The camera's mesh id names its parent station, and its node id becomes the did used for
        // P2P.
        parentDid = deviceBean.getMeshId();
        if (parentDid == null) {
            L.i(TAG, " did is not null, please review your code  !!! ");
            if (callBack != null) {
                callBack.onFailure(0, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            }
            return;
        }
        mDid = deviceBean.getNodeId();
        mParentDevice = TuyaHomeSdk.getDataInstance().getDeviceBean(parentDid);
        if (mParentDevice == null) {
            L.i(TAG, " mParentDevice is not null, please review your code  !!! ");
            if (callBack != null) {
                callBack.onFailure(0, 0, Integer.parseInt(P2PConstant.ErrorCode.CONNECTION_FAILED));
            }
            return;
        }

        mPid = mParentDevice.getProductId();
        mLocalkey = mParentDevice.getLocalKey();
        mInitString = mBean.getInitString();
        mP2PType = mBean.getP2pType();
        String uid = mBean.getLocalId();
        // Native setup uses the bean's init string, P2P type and local id as uid.
        initNativeOnce(mInitString, mP2PType, uid);

        // create event
        CameraTaskExecutor.getInstance().execute(IPCTuyaStationP2PCamera.this, new Runnable() {

            @Override
            public void run() {
                L.i(TAG, LogHelper.newBuilder("createDevice ").append(System.identityHashCode(IPCTuyaStationP2PCamera.this)).append(" IPCTuyaP2PCamera ").append(IPCTuyaStationP2PCamera.this).append(" Thread ").append(Thread.currentThread().getName()).toString());
                // Same registration and status reporting as the argument-based form.
                int status = TuyaCameraSDK.createStationCamera(mDid, parentDid, mPid, IPCTuyaStationP2PCamera.this, System.identityHashCode(IPCTuyaStationP2PCamera.this));
                if (callBack != null) {
                    if (status >= 0) {
                        callBack.onSuccess(0, 0, "");
                    } else {
                        callBack.onFailure(0, 0, status);
                    }
                }

            }
        });
    }




}
