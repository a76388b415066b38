package com.tuya.smart.commonbiz.shortcut;

import android.content.Context;

import com.tuya.smart.arch.clean.BasePresenter;
import com.tuya.smart.arch.clean.BaseView;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * Contract between the shortcut pinning view and its presenter.
 */
public interface Contract {

    interface View extends BaseView<Presenter> {

        /**
         * execute during to create shortcut
         */
        void onRequestPinShortcut(IShortcutPlugin.Params params);

        /**
         * shortcut has created
         */
        void onHasPinnedShortcut(IShortcutPlugin.Params params);

        /**
         * create shortcut success
         */
        void onShortcutCreateSuccess();

        /**
         * create shortcut failed
         */
        void onShortcutCreateFailed();
    }

    interface Presenter extends BasePresenter {
        /**
         * whether it can pin shortcut
         */
        boolean canPinShortcut(Context context, IShortcutPlugin.Params params);

        /**
         * @see #canPinShortcut(Context, IShortcutPlugin.Params)
         */
        boolean canPinShortcut(IShortcutPlugin.Params params);

        /**
         * Called by the view once the user confirms the pin dialog.
         */
        void pinShortcut(IShortcutPlugin.Params params);
    }

    /**
     * Empty; it declares no model operations.
     */
    interface BizModel {
    }

}
