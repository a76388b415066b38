package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.device.management.manager.MultiDeviceAndGroupRemoveManager;
import com.tuya.smart.homepage.device.management.view.IDeviceManagementFragment;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The device-management page's logic. It lists the cards of the room (or, with no such room, of the
 * current home) from the cloud SDK's cache in their display order, keeps the selected cards,
 * removes them on a confirmed remove (the ones that failed stay selected), and saves the order the
 * user dragged the cards into before the page leaves.
 */
public class DeviceManagementPresenter {

    /** Up to this many cards the page shows a single column. */
    private static final int FEW_CARDS = 4;

    private final Context context;
    private final IDeviceManagementFragment view;
    private final Long roomId;
    private final List<HomeItemUIBean> selected = new ArrayList<>();
    private final MultiDeviceAndGroupRemoveManager removeManager = new MultiDeviceAndGroupRemoveManager();
    private Style style = Style.TYPE_MANY;

    public DeviceManagementPresenter(Context context, IDeviceManagementFragment view, Long roomId) {
        this.context = context;
        this.view = view;
        this.roomId = roomId;
    }

    private RoomBean getRoom() {
        return roomId == null ? null : TuyaHomeSdk.getDataInstance().getRoomBean(roomId);
    }

    private long getHomeId() {
        AbsFamilyService familyService = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        return familyService == null ? 0 : familyService.getCurrentHomeId();
    }

    public void loadData() {
        loadData(new ArrayList<>());
    }

    /** Lists the cards; those with the given ids come selected. */
    private void loadData(List<String> keepSelected) {
        List<DeviceBean> devices = new ArrayList<>();
        List<GroupBean> groups;
        RoomBean room = getRoom();
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(getHomeId());
        if (room != null) {
            devices.addAll(room.getDeviceList());
            groups = room.getGroupList();
        } else if (home != null) {
            devices.addAll(home.getDeviceList());
            devices.addAll(home.getSharedDeviceList());
            groups = home.getGroupList();
        } else {
            view.setDeviceList(null);
            return;
        }
        List<HomeItemUIBean> items = new ArrayList<>();
        Map<String, Integer> order = new HashMap<>();
        for (DeviceBean device : devices) {
            boolean shared = Boolean.TRUE.equals(device.getIsShare()) || home != null && home.getSharedDeviceList().contains(device);
            HomeItemUIBean item = new HomeItemUIBean(ConfigUtil.deviceUIBeanId(device.getDevId()), device.getName(), device.getIconUrl(), shared);
            order.put(item.getId(), device.getDisplayOrder());
            items.add(item);
        }
        for (GroupBean group : groups) {
            HomeItemUIBean item = new HomeItemUIBean(ConfigUtil.groupUIBeanId(group.getId()), group.getName(), group.getIconUrl(), group.isShare());
            order.put(item.getId(), group.getDisplayOrder());
            items.add(item);
        }
        items.sort(Comparator.comparingInt(item -> order.get(item.getId())));
        for (HomeItemUIBean item : items) {
            if (keepSelected.contains(item.getId())) {
                item.setTag(true);
                selected.add(item);
            }
        }
        style = items.size() <= FEW_CARDS ? Style.TYPE_FEW : Style.TYPE_MANY;
        view.setDeviceList(items);
    }

    public Style getStyle() {
        return style;
    }

    public void addSelectedItem(HomeItemUIBean item) {
        selected.add(item);
        showSelection();
    }

    /** Selects an unselected card and lets go of a selected one; the card is always redrawn. */
    public boolean toggleSelection(HomeItemUIBean item) {
        if (selected.remove(item)) {
            item.setTag(null);
        } else {
            item.setTag(true);
            selected.add(item);
        }
        showSelection();
        return true;
    }

    private void showSelection() {
        view.setRemoveEnabled(!selected.isEmpty());
        view.showMessage(selected.isEmpty() ? context.getString(R.string.homepage_device_management_title)
                : context.getString(R.string.homepage_device_management_selected, selected.size()));
    }

    public void onRemoveClick() {
        if (selected.isEmpty()) {
            return;
        }
        FamilyDialogUtils.showConfirmCancelDialog(context, "",
                context.getString(R.string.homepage_device_management_remove_confirm, selected.size()),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeSelected();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    private void removeSelected() {
        HomepageUtils.showLoading(context);
        removeManager.setSuccessCount(0);
        removeManager.setFailureCount(0);
        removeManager.startRemoval(new LinkedList<>(selected), new MultiDeviceAndGroupRemoveManager.DeviceRemoveResult() {
            @Override
            public void onRemoveFinished(int successCount, int failCount) {
                HomepageUtils.hideLoading();
                if (failCount > 0) {
                    ToastUtils.showToast(context, context.getString(R.string.homepage_device_management_remove_failed, failCount));
                }
            }

            @Override
            public void onFailedItems(ArrayList<HomeItemUIBean> data) {
                List<String> failed = new ArrayList<>();
                for (HomeItemUIBean item : data) {
                    failed.add(item.getId());
                }
                selected.clear();
                loadData(failed);
                showSelection();
            }
        });
    }

    /** Saves the cards' order (shared cards are not in the page's list) and leaves the page. */
    public void updateOrder(List<HomeItemUIBean> items) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                HomepageUtils.hideLoading();
                ToastUtils.showToast(context, error);
            }

            @Override
            public void onSuccess() {
                view.exitPage();
            }
        };
        if (getRoom() != null) {
            List<DeviceAndGroupInRoomBean> beans = new ArrayList<>();
            for (HomeItemUIBean item : items) {
                DeviceAndGroupInRoomBean bean = new DeviceAndGroupInRoomBean();
                bean.setId(realId(item));
                bean.setType(item.isGroup() ? DeviceAndGroupInHomeBean.TYPE_GROUP : DeviceAndGroupInHomeBean.TYPE_DEVICE);
                beans.add(bean);
            }
            TuyaHomeSdk.newRoomInstance(roomId).sortDevInRoom(beans, callback);
        } else {
            List<DeviceAndGroupInHomeBean> beans = new ArrayList<>();
            for (HomeItemUIBean item : items) {
                DeviceAndGroupInHomeBean bean = new DeviceAndGroupInHomeBean();
                bean.setBizId(realId(item));
                bean.setBizType(item.isGroup() ? DeviceAndGroupInHomeBean.TYPE_GROUP : DeviceAndGroupInHomeBean.TYPE_DEVICE);
                beans.add(bean);
            }
            TuyaHomeSdk.newHomeInstance(getHomeId()).sortDevInHome(String.valueOf(getHomeId()), beans, callback);
        }
    }

    private static String realId(HomeItemUIBean item) {
        return item.isGroup() ? String.valueOf(ConfigUtil.parseGroupIdFromUIBeanId(item.getId()))
                : ConfigUtil.parseDevIdFromUIBeanId(item.getId());
    }

    public void onDestroy() {
        HomepageUtils.hideLoading();
    }
}
