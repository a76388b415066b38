/*
 * Single process-wide worker that runs logging work on TaskExecutor's looper and talks to a remote
 * side through Messengers. Callers use the IDotDogLog from getDotDogFeature, which only posts
 * messages to WorkerHandler or sends to the remote. The handler then writes stored events through
 * LogManager, forwards others, starts uploads and closes the log. Remote calls do nothing until
 * talkWorkerProcessor is set. registerLocalMessenger then gives the remote a reply messenger,
 * through which upload results reach the queued UploadCallbacks.
 */
package com.tuya.loguploader.core.worker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tuya.loguploader.api.UploadCallback;
import com.tuya.loguploader.core.Event;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.LogManager;
import unnamed.TaskExecutor;

/**
 * <br> 功能简述: 日志执行者（事件分发），记录日志
 */
public final class DotDogLogLocalWorker {

    private Context mCtx;
    private Handler mH;
    /**
     * Weak references keep callers collectable; entries are removed once a result is delivered,
     * and cleared ones are skipped.
     */
    private List<WeakReference<UploadCallback>> callbacks = new LinkedList<>();
    /**
     * Messenger to the remote side, assigned from outside. It is volatile and is copied into a
     * local before each use, so a change between the null check and the send cannot cause a null
     * dereference.
     */
    public volatile Messenger talkWorkerProcessor;
    /**
     * Non-null only after a register message was sent successfully. It is cleared on failure so
     * that a later register message tries again.
     */
    private Messenger mLocalMessenger;
    /**
     * Appended after each stored event so entries in the log file are visibly separated.
     */
    private static final String SEPARATOR = "\n==========================";

    private DotDogLogLocalWorker(Context context) {
        mCtx = context;
        // All handler work runs in order on this one looper, so callbacks and mLocalMessenger are
        // only touched from that thread.
        mH = new WorkerHandler(TaskExecutor.getLooper());
    }

    private volatile static DotDogLogLocalWorker sInstance = null;

    /**
     * Double-checked locking; only the first caller's context is kept.
     */
    public static DotDogLogLocalWorker get(Context context) {
        if (sInstance == null) {
            synchronized (DotDogLogLocalWorker.class) {
                if (sInstance == null) {
                    sInstance = new DotDogLogLocalWorker(context);
                }
            }
        }
        return sInstance;
    }

    class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Local codes: 1 event, 2 upload request, 3 register, 4 close log, 7 and 8 upload
            // results. This class never posts 7 or 8 itself; they can arrive through the messenger
            // handed to the remote. These numbers are separate from the codes sent to the remote.
            switch (msg.what) {
                case 1:
                    if (msg.obj != null && msg.obj instanceof Event) {
                        log((Event) msg.obj);
                    }
                    break;
                case 2:
                    upload(msg);
                    break;
                case 3:
                    registerInner();
                    break;
                case 4:
                    logout();
                    break;
                case 7:
                    uploadSuccess();
                    break;
                case 8:
                    uploadFailure(msg);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Creates the reply messenger once and sends it to the remote as code 6 in replyTo. If no
     * remote is set or the send fails, the field is reset so the next register message retries.
     */
    private void registerInner() {
        if (mLocalMessenger == null) {
            mLocalMessenger = new Messenger(mH);
            Message message = Message.obtain();
            message.what = 6;
            message.replyTo = mLocalMessenger;
            if (!sendToRemote(message)) {
                mLocalMessenger = null;
            }
        }
    }

    /**
     * Returns false when no remote is set or the send throws RemoteException, and true otherwise.
     */
    private boolean sendToRemote(Message message) {
        Messenger remote = talkWorkerProcessor;
        if (remote != null) {
            try {
                remote.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Calls every callback still reachable, then clears the list, so one result answers every
     * upload requested since the last result.
     */
    private void uploadSuccess() {
        for (WeakReference<UploadCallback> callback : callbacks) {
            UploadCallback cb = callback.get();
            if (cb != null) {
                cb.onSuccess();
            }
        }
        callbacks.clear();
    }

    private void uploadFailure(Message msg) {
        Bundle bundle = (Bundle) msg.obj;
        // A null bundle leaves both values as empty strings when they are passed to the callbacks.
        String errorCode = "";
        String message = "";
        if (bundle != null) {
            errorCode = bundle.getString("errorCode", "");
            message = bundle.getString("errorMsg", "");
        }

        for (WeakReference<UploadCallback> callback : callbacks) {
            UploadCallback cb = callback.get();
            if (cb != null) {
                cb.onFailed(errorCode, message);
            }
        }
        callbacks.clear();
    }

    /**
     * Stores the caller's callback weakly, then sends code 9 to the remote with the extra map
     * (empty if none was given), and asks LogManager to upload. If LogManager returns false, code
     * 3 is sent to the remote.
     */
    private void upload(Message msg) {
        HashMap<String, Serializable> map = null;

        if (msg.obj != null && msg.obj instanceof Bundle) {
            Bundle request = (Bundle) msg.obj;
            UploadCallback callback = (UploadCallback) request.getSerializable("callback");
            Serializable extra = request.getSerializable("extra");
            if (extra != null) {
                map = (HashMap<String, Serializable>) extra;
            }

            // A null callback is still added; its reference reads null and is skipped when results
            // arrive.
            callbacks.add(new WeakReference<>(callback));
        }
        if (map == null) {
            map = new HashMap<>();
        }

        // 告诉远程进程，我们要开始上传了
        Message uploadMessage = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra", map);
        uploadMessage.what = 9;
        uploadMessage.obj = bundle;
        sendToRemote(uploadMessage);

        if (!LogManager.instance.upload()) {
            Message failMessage = Message.obtain();
            failMessage.what = 3;
            sendToRemote(failMessage);
        }
    }

    private void log(Event event) {
        // Routes on the exact channel value. Value 1 appends the JSON form plus the separator to
        // the log file. Value 2 sends only the event type to the remote as code 4, and the event
        // is dropped if no remote is set. Any other value does nothing.
        if (event.getChannelType() == Event.CHANNEL_TYPE_STORE) {
            LogManager.instance.log(event.toString() + SEPARATOR);
        } else if (event.getChannelType() == Event.CHANNEL_TYPE_FORWARD){
            // 转发到服务进程
            Messenger webCmd = talkWorkerProcessor;
            if (webCmd != null) {
                Bundle bundle = new Bundle();
                bundle.putString("CMD_TYPE", event.getType());

                Message message = Message.obtain();
                message.what = 4;
                message.obj = bundle;
                try {
                    webCmd.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void logout() {
        LogManager.instance.close();
    }

    /**
     * Caller-facing API; the implementation given by getDotDogFeature posts work to the handler or
     * messages the remote and writes nothing itself.
     */
    public interface IDotDogLog {
        void send(Event event);

        void upload(HashMap<String, Serializable> extra, UploadCallback callback);

        void logout();

        void login(String user, String uid);
    }

    /**
     * Login details held while no remote messenger exists, for registerLocalMessenger to pick up.
     */
    private String mUser = null;
    private String mUid = null;

    private volatile IDotDogLog outer;

    /**
     * Creates the single implementation lazily, with double-checked locking on this worker.
     */
    public IDotDogLog getDotDogFeature() {
        if (outer == null) {
            synchronized (this) {
                if (outer == null) {
                    outer = new DotDogFeatureImpl();
                }
            }
        }

        return outer;
    }

    /**
     * Posts the register message to the handler. If both user and uid were held, it passes them to
     * login and then clears the held values.
     */
    public void registerLocalMessenger() {
        getDotDogFeature();
        mH.sendMessage(Message.obtain(mH, 3));
        if (mUid != null && mUser != null) {
            getDotDogFeature().login(mUser, mUid);
            mUser = null;
            mUid = null;
        }
    }

    class DotDogFeatureImpl implements IDotDogLog {
        @Override
        public void send(Event event) {
            // The event object is handed over by reference and processed later on the worker
            // looper.
            mH.sendMessage(Message.obtain(mH, 1, event));
        }

        @Override
        public void upload(HashMap<String, Serializable> extra, UploadCallback callback) {
            Message message = Message.obtain(mH);
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra", extra);
            bundle.putSerializable("callback", callback);
            message.obj = bundle;
            mH.sendMessage(message);
        }

        @Override
        public void logout() {
            // Closing the log is queued on the worker thread, while code 2 goes to the remote
            // immediately from the caller's thread, so the two are not ordered against each other.
            mH.sendMessage(Message.obtain(mH, 4));
            Message message = Message.obtain();
            message.what = 2;
            sendToRemote(message);
        }

        @Override
        public void login(String user, String uid) {
            // With no remote, the latest user and uid overwrite any held pair. With a remote, they
            // are sent at once as code 1.
            if (talkWorkerProcessor == null) {
                mUser = user;
                mUid = uid;
            } else {
                Message message = Message.obtain();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("user", user);
                bundle.putString("uid", uid);
                message.obj = bundle;
                sendToRemote(message);
            }
        }
    }


}
