/*
 * Asks the system to pin a device shortcut to the home screen and reports the outcome through the
 * use case callback. createShortcut registers a ShortcutCreateReceiver for an action built from
 * the shortcut id, then hands ShortcutManager an Intent with that action as the pin callback. When
 * that broadcast arrives, the receiver reports PinResponse(true) and unregisters itself. If
 * ShortcutManager returns false, the receiver is released at once and a PinFailedResponse goes
 * through onSuccess. For a BaseLifecycleActivity context the use case also observes that
 * lifecycle, so onStop drops the observer and the receiver.
 */
package com.tuya.smart.commonbiz.shortcut.device.domain.usecase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.arch.clean.UseCase;

import unnamed.BaseLifecycleActivity;
import unnamed.Checks;
import unnamed.DeviceShortcutParams;
import unnamed.PinFailedResponse;
import unnamed.ShortcutManager;

/**
 * Pin桌面
 */
public class PinDeviceShortcut extends UseCase implements LifecycleObserver {

    /**
     * Created anew on each createShortcut call; a new call, a failed pin, the pinned broadcast or
     * onStop unregisters it and clears the field.
     */
    private ShortcutCreateReceiver receiver;
    /**
     * Context the current receiver was registered on, kept so releaseReceiver unregisters from
     * that same context.
     */
    private Context receiverContext;
    private ShortcutManager shortcutManager = new ShortcutManager();

    /**
     * Set only when the request context is a BaseLifecycleActivity, so onStop can remove this
     * observer from it.
     */
    private Lifecycle lifecycle;

    /**
     * The request values must be a PinRequest; any other type fails the cast.
     */
    @Override
    public void executeUseCase(RequestValues requestValues) {
        createShortcut((PinRequest) requestValues);
    }

    /**
     * This is called from the lifecycle only when createShortcut registered the observer, which
     * happens only for a BaseLifecycleActivity context.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

        L.d("PinDeviceShortcut", "onStop, release all object.");

        // onStop works from the stored request's context rather than receiverContext, and returns
        // early without touching anything if the request holds no device.
        DeviceShortcutParams params = ((PinRequest) getRequestValues()).device;
        if (params == null) {
            return;
        }
        Context context = params.getContext();
        if (context instanceof BaseLifecycleActivity) {
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }

        lifecycle = null;

        // unregisterReceiver throws if the receiver is no longer registered; the exception is
        // logged and the fields are then left as they were.
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
                receiver = null;
                receiverContext = null;
            } catch (Exception e) {
                L.e("PinDeviceShortcut", e.getMessage(), e);
            }
        }
    }

    /**
     * Runs the whole pin flow for one request; the result arrives later through the receiver, or
     * at once as PinFailedResponse when pinning cannot start.
     */
    protected void createShortcut(PinRequest request) {
        DeviceShortcutParams params = request.device;


        Context context = params.getContext();
        // Observing the activity lifecycle here is what lets onStop fire and clean up the receiver
        // when the activity stops.
        if (context instanceof BaseLifecycleActivity) {
            lifecycle = ((BaseLifecycleActivity) context).getLifecycle();
            lifecycle.addObserver(this);
            L.d("PinDeviceShortcut", "addObserver success.");
        }

        // A null context is not an instance of BaseLifecycleActivity, so the branch above is
        // skipped and nothing is registered.
        if (null == context) {
            return;
        }

        // The action is unique per shortcut, e.g. shortcut id "abc" gives
        // "com.tuya.smart.commonbiz.shortcut.device.abc", so one shortcut's broadcast does not
        // reach another's receiver.
        final String action = "com.tuya.smart.commonbiz.shortcut.device."
                .concat(params.getShortcutId());
        L.d("PinDeviceShortcut", String.format("ShortcutCreateReceiver action: %s", action));

        // Releasing first keeps at most one receiver registered when createShortcut runs again
        // before the previous pin finished.
        releaseReceiver();
        receiver = new ShortcutCreateReceiver(this);
        receiverContext = context;
        receiver.registerAction(context, action);

        // broadcast back to the receiver once the shortcut has been pinned
        Intent callbackIntent = new Intent(action);
        // The receiver must already be registered here, otherwise a broadcast sent back quickly
        // after pinning would be missed.
        boolean res = shortcutManager.createPinnedShortcuts(params, callbackIntent);
        L.d("PinDeviceShortcut", "createPinnedShortcuts -> " + res);


        // On failure nothing will ever broadcast the action, so the receiver is released here and
        // the failure is still reported through onSuccess.
        if (!res) {
            releaseReceiver();
            getUseCaseCallback().onSuccess(new PinFailedResponse());
        }
    }

    /**
     * Unregisters from the context used for registration and always clears both fields, even when
     * unregistering throws.
     */
    private void releaseReceiver() {
        if (receiver != null && receiverContext != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                L.e("PinDeviceShortcut", e.getMessage(), e);
            }
        }
        receiver = null;
        receiverContext = null;
    }


    /**
     * Listens for the callback action; one instance is registered per createShortcut call.
     */
    public static class ShortcutCreateReceiver extends BroadcastReceiver {


        private UseCase useCase;

        public ShortcutCreateReceiver(UseCase useCase) {

            this.useCase = useCase;
        }

        /**
         * Registers this receiver on the given context for exactly one action.
         */
        public void registerAction(Context context, String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            context.registerReceiver(this, filter);
        }

        /**
         * Any broadcast matching the action counts as a successful pin; the intent content is only
         * logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i("ShortcutCreateReceiver", "onReceive: shortcut pinned!!!");
            L.d("ShortcutCreateReceiver", intent != null ? intent.toString() : "null");


            if (useCase != null) {
                useCase.getUseCaseCallback().onSuccess(new PinResponse(true));
            }
            // Only a PinDeviceShortcut owner gets its receiver released; other UseCase owners just
            // receive the response.
            if (useCase instanceof PinDeviceShortcut) {
                ((PinDeviceShortcut) useCase).releaseReceiver();
            }
        }
    }


    /**
     * Carries the device shortcut parameters; the device is passed through Checks.checkNotNull
     * before it is stored.
     */
    public static final class PinRequest implements UseCase.RequestValues {

        private final DeviceShortcutParams device;

        public PinRequest(DeviceShortcutParams device) {
            this.device = Checks.checkNotNull(device, "model cannot be null!");
        }
    }


    /**
     * Result sent when the pin callback broadcast is received; the receiver always builds it with
     * true.
     */
    public static final class PinResponse implements UseCase.ResponseValue {
        private final boolean pinned;

        public PinResponse(boolean pinned) {
            this.pinned = pinned;
        }
    }

}
