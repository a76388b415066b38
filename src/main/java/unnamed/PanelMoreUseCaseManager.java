package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.bean.RemoveEnum;
import com.tuya.smart.panel.base.bean.ShareInfoBean;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "more" page's data: its rows, computed from the device (or group) cache and the cloud's
 * offline-reminder state, and the cloud calls its rows lead to (share type and info, gateway
 * migration, offline reminder).
 */
public class PanelMoreUseCaseManager {
    static final String API_SHARE_INFO = "tuya.m.device.share.info";
    static final String API_SHARE_TYPE = "tuya.m.device.share.type";
    static final String API_OFFLINE_REMIND = "tuya.m.device.offline.remind.get";
    static final String API_OFFLINE_REMIND_UPDATE = "tuya.m.device.offline.remind.update";

    private final Context context;
    private final Business business = new Business();

    public PanelMoreUseCaseManager(Context context) {
        this.context = context;
    }

    /**
     * The rows for a device, or for a group when id is a group's id. A device's offline-reminder
     * switch shows the cloud's state (off when the cloud has none).
     */
    public void loadMoreItems(String id, String panelName, String roomName, ITuyaResultCallback<List<IUIItemBean>> callback) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        if (device == null) {
            GroupBean group = null;
            try {
                group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
            if (group == null) {
                callback.onError("DEVICE_NOT_EXIST", "device not found");
            } else {
                callback.onSuccess(groupItems(group, panelName, roomName));
            }
            return;
        }
        request(API_OFFLINE_REMIND, id, JSONObject.class, new ITuyaResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(deviceItems(device, panelName, roomName, result != null && result.getBooleanValue("isOn")));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onSuccess(deviceItems(device, panelName, roomName, false));
            }
        });
    }

    private List<IUIItemBean> deviceItems(DeviceBean device, String panelName, String roomName, boolean offlineRemind) {
        String name = panelName == null ? device.getName() : panelName;
        boolean shared = Boolean.TRUE.equals(device.getIsShare());
        List<IUIItemBean> items = new ArrayList<>();
        items.add(new IconTextBean(null, R.id.rl_panel_edit_device_rl, name, 0));
        items.add(text(R.id.action_dev_info, R.string.panel_more_dev_info, null));
        items.add(new BlankItemBean());
        items.add(text(R.id.action_rename, R.string.rename, name));
        items.add(text(R.id.action_dev_position, R.string.panel_more_position, roomName == null ? "" : roomName));
        if (shared) {
            items.add(new ShareItemDelegate.SharedByBean(context.getString(R.string.panel_more_shared_by)));
        } else {
            items.add(text(R.id.action_share, R.string.panel_more_share, null));
        }
        if (device.getProductBean() != null) {
            items.add(text(R.id.action_add_group, R.string.panel_more_add_group, null));
        }
        items.add(text(R.id.action_smart_and_auto, R.string.panel_more_smart, null));
        if (!SettingLinkPresenter.switchNames(device.getDevId()).isEmpty()) {
            items.add(text(R.id.action_link, R.string.menu_title_link, null));
            items.add(text(R.id.action_mutil_switch_link, R.string.panel_more_multi_control, null));
        }
        if (device.getProductBean() != null) {
            items.add(text(R.id.action_sync_control, R.string.panel_sync_control_title, null));
        }
        items.add(new SeparatorBean());
        items.add(new SwitchItemBean<Boolean>(DpCodes.Code.offlineRemindKey(), context.getString(R.string.panel_more_offline_remind), offlineRemind));
        items.add(text(R.id.action_dev_network_check, R.string.panel_more_network_check, null));
        items.add(new UpgradeItemBean(DpCodes.Code.firmwareUpgradeKey(), R.id.action_check_update, context.getString(R.string.panel_more_check_update)));
        items.add(text(R.id.action_feedback, R.string.panel_more_feedback, null));
        items.add(text(R.id.action_add_shortcut, R.string.panel_more_add_shortcut, null));
        items.add(new BlankItemBean());
        items.add(new ActionItemBean((shared ? RemoveEnum.REMOVE_SHARE : RemoveEnum.REMOVE_DEVICE).getKey(), R.id.action_unconnect,
                context.getString(shared ? R.string.panel_more_remove_share : R.string.panel_more_remove)));
        return items;
    }

    private List<IUIItemBean> groupItems(GroupBean group, String panelName, String roomName) {
        List<IUIItemBean> items = new ArrayList<>();
        items.add(text(R.id.action_rename, R.string.rename, panelName == null ? group.getName() : panelName));
        items.add(text(R.id.action_dev_position, R.string.panel_more_position, roomName == null ? "" : roomName));
        return items;
    }

    private TextItemBean text(int actionId, int titleRes, String subTitle) {
        TextItemBean item = new TextItemBean(null, actionId, context.getString(titleRes));
        item.setSubTitle(subTitle);
        return item;
    }

    /** Turns the device's offline reminder on or off in the cloud. */
    public void updateOfflineRemind(String devId, boolean isOn, RemindConfig.Type type, ITuyaResultCallback<UpdateOffLineBean> callback) {
        ApiParams params = CloudRequests.params(API_OFFLINE_REMIND_UPDATE, devId);
        params.putPostData("isOn", isOn);
        params.putPostData("type", type.name());
        send(params, UpdateOffLineBean.class, callback);
    }

    /** How the device may be shared (0 or less: not at all). */
    public void getShareType(String devId, ITuyaResultCallback<Integer> callback) {
        request(API_SHARE_TYPE, devId, Integer.class, callback);
    }

    /** Who shared the device with the user. */
    public void getShareInfo(String devId, ITuyaResultCallback<ShareInfoBean> callback) {
        request(API_SHARE_INFO, devId, ShareInfoBean.class, callback);
    }

    /** Where the gateway's migration to another gateway stands. */
    @SuppressWarnings("unchecked")
    public void getMigrationInfo(String devId, ITuyaResultCallback<Map<String, Object>> callback) {
        request(MigrationBusiness.API_STATUS, devId, JSONObject.class, (ITuyaResultCallback) callback);
    }

    private <T> void request(String api, String devId, Class<T> type, ITuyaResultCallback<T> callback) {
        send(CloudRequests.params(api, devId), type, callback);
    }


    private <T> void send(ApiParams params, Class<T> type, ITuyaResultCallback<T> callback) {
        business.asyncRequest(params, type, new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
