package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Changes the camera's ONVIF password: the current and the new one are sent together in the
 * "onvif_change_pwd" data point; once the camera takes them the page closes.
 */
public class OnvifChangePwdPresenter extends CameraDpPresenter {

    private static final String CODE = "onvif_change_pwd";

    private final ICameraOnvifChangePwdView view;

    public OnvifChangePwdPresenter(Context context, ICameraOnvifChangePwdView view, String devId) {
        super(context, devId);
        this.view = view;
    }

    @Override
    public void refresh() {
    }

    public void changePassword() {
        String oldPassword = view.getOldPassword();
        String newPassword = view.getNewPassword();
        String id = dpId(CODE);
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || id == null) {
            ToastUtils.showToast(context, R.string.fail);
            return;
        }
        JSONObject passwords = new JSONObject();
        passwords.put("old_pwd", oldPassword);
        passwords.put("new_pwd", newPassword);
        JSONObject dps = new JSONObject();
        dps.put(id, passwords.toJSONString());
        ITuyaDevice device = getDevice();
        device.publishDps(dps.toJSONString(), CloudRequests.toastOnError(context, view::changePassword));
    }
}
