/*
 * Stands between a shortcut presenter and the screen. A pin request shows a confirm dialog with
 * the shortcut's label and icon, and confirming calls presenter.pinShortcut; an already-pinned
 * shortcut shows a success toast. Create results show toasts and are passed on to the wrapped
 * view. Calls made off the main thread are posted to a lazily created main-thread Handler, and
 * calls on it run inline. When the activity reaches ON_DESTROY it removes the pending tasks,
 * dismisses the dialog and drops its references, after which result callbacks only log.
 */
package com.tuya.smart.commonbiz.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;

import unnamed.AppContextHolder;
import unnamed.BaseLifecycleActivity;
import unnamed.R;
import unnamed.ResourceCompat;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;

/**
 * Wraps a context that may itself be a Contract.View. It shows the dialog and toasts, forwards
 * results to that view, and registers for lifecycle events when the context is a BaseLifecycleActivity.
 */
public class ViewDecorator implements LifecycleObserver, Contract.View {

    /**
     * Held strongly until destroy sets it to null.
     */
    private Context context;
    /**
     * Set only when the context itself implements Contract.View; otherwise results are shown as
     * toasts and not passed on.
     */
    private Contract.View view;
    /**
     * Read by the dialog's confirm button; after destroy it is null and confirming only logs a
     * warning.
     */
    private Contract.Presenter presenter;

    /**
     * At most one dialog is kept: PinRequestTask dismisses the one showing before it shows a new
     * one, and destroy dismisses it.
     */
    private Dialog dialog;

    /**
     * Created on the first call made off the main thread and reused after that.
     */
    private Handler mainHandler;
    /**
     * Only the latest task of each kind is held, and destroy removes those from the handler.
     */
    private PinRequestTask pinRequestTask;
    private ShowSuccessTask successTask;

    /**
     * Null for contexts that are not a BaseLifecycleActivity, and after destroy; the result
     * callbacks test it.
     */
    private Lifecycle lifecycle;

    public ViewDecorator(Context context) {
        this.context = context;
        if (this.context instanceof BaseLifecycleActivity) {
            lifecycle = ((BaseLifecycleActivity) this.context).getLifecycle();
            // Registering lets the ON_DESTROY annotation on destroy fire when the activity ends.
            lifecycle.addObserver(this);
            L.d("ShortcutViewDecorator", "addObserver success.");
        }
        if (context instanceof Contract.View) {
            view = (Contract.View) context;
            L.d("ShortcutViewDecorator", "add View Delegate success.");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        L.d("ShortcutViewDecorator", "destroy, release all object.");
        if (context instanceof BaseLifecycleActivity && null != lifecycle) {
            lifecycle.removeObserver(ViewDecorator.this);
        }
        context = null;
        lifecycle = null;
        view = null;

        if (null != mainHandler) {
            try {
                mainHandler.removeCallbacks(pinRequestTask);
                mainHandler.removeCallbacks(successTask);
            } catch (Exception e) {
                L.e("ShortcutViewDecorator", e.getMessage(), e);
            }

        }

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        pinRequestTask = null;

        presenter = null;
    }

    @Override
    public void onRequestPinShortcut(IShortcutPlugin.Params params) {
        L.d("ShortcutViewDecorator", "onRequestPinShortcut");
        // The task refers to this decorator weakly, so a task still queued does not keep it alive;
        // if the decorator is collected first, no dialog is shown.
        pinRequestTask = new PinRequestTask(ViewDecorator.this, params);
        if (!ThreadUtils.isMainThread()) {
            L.w("ShortcutViewDecorator", "Thread is not UI Thread!!!");
            if (null == mainHandler) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(pinRequestTask);
        } else {
            // On the main thread the dialog is built and shown before this method returns.
            pinRequestTask.run();
        }
    }

    @Override
    public void onHasPinnedShortcut(IShortcutPlugin.Params params) {
        L.d("ShortcutViewDecorator", "onHasPinnedShortcut");
        // The success toast uses the params' context and does not check lifecycle, unlike
        // onShortcutCreateSuccess.
        successTask = new ShowSuccessTask(params);
        if (!ThreadUtils.isMainThread()) {
            L.w("ShortcutViewDecorator", "Thread is not UI Thread!!!");
            if (null == mainHandler) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(successTask);
        } else {
            successTask.run();
        }
    }

    @Override
    public void onShortcutCreateSuccess() {
        L.d("ShortcutViewDecorator", "onShortcutCreateSuccess");
        // lifecycle is null for contexts that are not a BaseLifecycleActivity and after destroy, so in
        // those cases no toast is shown and nothing is forwarded.
        if (null != lifecycle && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            if (null != context) {
                ToastUtils.showResToast(context, R.string.commonbiz_shortcut_create_suc);
            }

            if (null != view) {
                try {
                    view.onShortcutCreateSuccess();
                } catch (Exception e) {
                    L.e("ShortcutViewDecorator", e.getMessage(), e);
                }
            }
        } else {
            L.w("ShortcutViewDecorator", "view is destroyed");
        }
    }

    @Override
    public void onShortcutCreateFailed() {
        L.d("ShortcutViewDecorator", "onShortcutCreateFailed");
        // Same guard as the success path: no toast or forwarding without a lifecycle at least
        // CREATED.
        if (null != lifecycle && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            if (null != context) {
                ToastUtils.showResToast(context, R.string.commonbiz_shortcut_create_fail);
            }

            if (null != view) {
                try {
                    view.onShortcutCreateFailed();
                } catch (Exception e) {
                    L.e("ShortcutViewDecorator", e.getMessage(), e);
                }
            }
        } else {
            L.w("ShortcutViewDecorator", "view is destroyed");
        }
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Builds the confirm dialog from the params and stores it on the decorator so that later
     * requests and destroy can dismiss it.
     */
    static class PinRequestTask implements Runnable {
        private IShortcutPlugin.Params params;
        private WeakReference<ViewDecorator> decoratorRef;

        PinRequestTask(ViewDecorator decorator, IShortcutPlugin.Params params) {
            this.decoratorRef = new WeakReference<>(decorator);
            this.params = params;
        }

        @Override
        public void run() {
            // Null params show nothing.
            if (null == params) {
                return;
            }
            // The layout, strings and colours all come from the params' context, not the
            // decorator's.
            Context context = params.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View layout = layoutInflater.inflate(R.layout.shortcut_dialog_add_device_shortcut, null, false);
            TextView labelTextView = layout.findViewById(R.id.shortcut_device_tv_label);
            labelTextView.setText(params.getShortLabel());
            SimpleDraweeView draweeView = layout.findViewById(R.id.shortcut_device_iv_icon);
            // The icon is drawn with its corners rounded to a radius of 4.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                    .setRoundingParams(RoundingParams.fromCornersRadius(4.0f))
                    .build();
            draweeView.setHierarchy(hierarchy);
            draweeView.setImageBitmap(params.getIcon());
            String title = context.getString(R.string.commonbiz_device_shortcut_create_dialog_title);
            String appName = AppContextHolder.getAppConfig().getAppName();
            // The app name from the app config is inserted into the tip text.
            String content = context.getString(R.string.ty_device_shortcut_create_dialog_tip, appName);
            String confirm = context.getString(R.string.commonbiz_device_shortcut_create_dialog_positive);
            String cancel = context.getString(R.string.commonbiz_device_shortcut_create_dialog_negative);
            int confirmColor = ResourceCompat.getColor(context, R.color.ty_theme_color_b4_n1);
            int cancelColor = ResourceCompat.getColor(context, R.color.ty_theme_color_b4_n2);
            // The layout is built before this check, but the dialog is shown only while the
            // decorator is still reachable.
            if (null != decoratorRef) {
                ViewDecorator decorator = decoratorRef.get();
                if (null != decorator) {
                    if (null != decorator.dialog && decorator.dialog.isShowing()) {
                        decorator.dialog.dismiss();
                    }
                    decorator.dialog = FamilyDialogUtils.showCustomViewDialog(
                            context,
                            title,
                            content,
                            false,
                            confirm,
                            cancel,
                            confirmColor,
                            cancelColor,
                            true,
                            false,
                            false,
                            true,
                            layout,
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object selectData) {
                                    L.d("ShortcutViewDecorator", "onConfirm");
                                    // The decorator is fetched again at click time, since it may
                                    // have been collected after the dialog opened.
                                    if (null != decoratorRef) {
                                        ViewDecorator decorator = decoratorRef.get();
                                        if (null != decorator) {
                                            if (null != decorator.presenter) {
                                                // The same params that opened the dialog are handed
                                                // to the presenter.
                                                decorator.presenter.pinShortcut(params);
                                            } else {
                                                L.w("ShortcutViewDecorator", "unbelievable, mPresenter is null, pls check it construct or activity is destroyed!!!");
                                            }
                                        }
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object selectData) {
                                    L.d("ShortcutViewDecorator", "onCancel");
                                    return true;
                                }
                            });

                }
            }
        }
    }

    /**
     * Holds no reference to the decorator, only the params whose context shows the toast.
     */
    static class ShowSuccessTask implements Runnable {

        private IShortcutPlugin.Params params;

        ShowSuccessTask(IShortcutPlugin.Params params) {
            this.params = params;
        }

        @Override
        public void run() {
            // Null params show no toast.
            if (null != params) {
                Context context = params.getContext();
                ToastUtils.showTextToast(context, context.getString(R.string.commonbiz_shortcut_create_suc));
            }
        }
    }
}
