package unnamed;

import android.content.Context;

import com.tuya.smart.arch.clean.UseCase;
import com.tuya.smart.commonbiz.shortcut.Contract;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;

/**
 * Pins a device shortcut once the user confirms, and tells the view whether it was pinned.
 */
public class DeviceShortcutPresenter implements Contract.Presenter {

    private final Contract.View view;
    private final ShortcutManager shortcutManager = new ShortcutManager();

    public DeviceShortcutPresenter(Contract.View view) {
        this.view = view;
    }

    @Override
    public boolean canPinShortcut(Context context, IShortcutPlugin.Params params) {
        return context != null && params != null && shortcutManager.isSupported(context);
    }

    @Override
    public boolean canPinShortcut(IShortcutPlugin.Params params) {
        return params != null && canPinShortcut(params.getContext(), params);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void pinShortcut(IShortcutPlugin.Params params) {
        PinDeviceShortcut useCase = new PinDeviceShortcut();
        useCase.setRequestValues(new PinDeviceShortcut.PinRequest((DeviceShortcutParams) params));
        useCase.setUseCaseCallback(new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                if (response instanceof PinFailedResponse) {
                    view.onShortcutCreateFailed();
                } else {
                    view.onShortcutCreateSuccess();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.onShortcutCreateFailed();
            }
        });
        useCase.run();
    }
}
