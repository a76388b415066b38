package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera setting screens' presenters. A setting is one of the camera's data points,
 * named by its code in the device's schema: its value is read from the device cache, a change is
 * sent through the device handle, and each report of the device rebuilds the screen. The screen is a
 * current settings list, or an older one, whose rows' events come to the presenter.
 */
public abstract class CameraDpPresenter implements IDevListener, OnItemOperateListener {

    protected final Context context;
    protected final String devId;
    private final ITuyaDevice device;
    private IBaseListView listView;
    private com.tuya.smart.ipc.old.panelmore.view.IBaseListView oldListView;

    protected CameraDpPresenter(Context context, String devId) {
        this.context = context;
        this.devId = devId;
        device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(this);
    }

    protected CameraDpPresenter(Context context, IBaseListView view, String devId) {
        this(context, devId);
        listView = view;
    }

    protected CameraDpPresenter(Context context, com.tuya.smart.ipc.old.panelmore.view.IBaseListView view, String devId) {
        this(context, devId);
        oldListView = view;
        if (context instanceof BaseOldPanelSettingActivity) {
            ((BaseOldPanelSettingActivity) context).setOnItemOperateListener(this);
        }
    }

    /** Shows the rows on the screen, in the older lists' form for an older screen. */
    protected void show(List<IDisplayableItem> items) {
        if (listView != null) {
            listView.showItems(items);
        } else if (oldListView != null) {
            oldListView.showItems(ItemFactory.convert(items));
        }
    }

    /** Whether the screen is one of the older settings lists. */
    protected boolean isOlderScreen() {
        return oldListView != null;
    }

    /** Opens a page of the screen. */
    protected void open(android.content.Intent intent) {
        if (listView != null) {
            listView.handleIntent(intent);
        } else if (oldListView != null) {
            oldListView.openPage(intent);
        }
    }

    public void onItemClick(String id) {
    }

    public void onItemChecked(String id, boolean checked) {
    }

    public void onItemSwitched(String id, boolean isOn) {
    }

    @Override
    public void onItemCheck(String id, boolean isChecked) {
        onItemChecked(id, isChecked);
    }

    @Override
    public void onItemSwitch(String id, boolean isOn) {
        onItemSwitched(id, isOn);
    }

    @Override
    public void onItemSeek(String id, int percent) {
    }

    public String getDevId() {
        return devId;
    }

    public DeviceBean getDeviceBean() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    protected ITuyaDevice getDevice() {
        return device;
    }

    /** Removes the camera from the account; a refusal is shown as a toast. */
    protected void removeDevice() {
        device.removeDevice(CloudRequests.toastOnError(context, null));
    }

    private SchemaBean schema(String code) {
        DeviceBean bean = getDeviceBean();
        if (bean != null) {
            for (SchemaBean schema : bean.getSchemaMap().values()) {
                if (code.equals(schema.getCode())) {
                    return schema;
                }
            }
        }
        return null;
    }

    /** The data point id of a code in the device's schema, or null when the camera has none. */
    protected String dpId(String code) {
        return CameraDeviceManager.dpId(getDeviceBean(), code);
    }

    public boolean isSupported(String code) {
        return dpId(code) != null;
    }

    public Object getValue(String code) {
        String id = dpId(code);
        return id == null ? null : getDeviceBean().getDps().get(id);
    }

    public int getInt(String code, int fallback) {
        Object value = getValue(code);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? fallback : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean getBoolean(String code) {
        return Boolean.parseBoolean(String.valueOf(getValue(code)));
    }

    /** The type-specific property of a data point (range, min, max, step, unit). */
    protected JSONObject property(String code) {
        SchemaBean schema = schema(code);
        JSONObject property = schema == null || schema.getProperty() == null ? null : JSON.parseObject(schema.getProperty());
        return property == null ? new JSONObject() : property;
    }

    /** The limits, step and unit of a value data point. */
    public int getMin(String code) {
        return property(code).getIntValue("min");
    }

    public int getMax(String code) {
        return property(code).getIntValue("max");
    }

    /** The lower and upper limit of a value data point. */
    public int[] getLimits(String code) {
        return new int[]{getMin(code), getMax(code)};
    }

    public int getStep(String code) {
        int step = property(code).getIntValue("step");
        return step <= 0 ? 1 : step;
    }

    public String getUnit(String code) {
        String unit = property(code).getString("unit");
        return unit == null ? "" : unit;
    }

    /** A slider row over a value data point's range, at the camera's value. */
    protected SeekBarWithTitleItem seekItem(String code) {
        return new SeekBarWithTitleItem(code, text("dp_" + code, code), getMin(code), getMax(code), getStep(code),
                getInt(code, getMin(code)), getUnit(code));
    }

    /** A row naming a data point, its value's text beside it; tapped when clickable. */
    protected NormaItem valueItem(String code, boolean clickable) {
        Object raw = getValue(code);
        String value = String.valueOf(raw);
        String shown = raw instanceof Boolean ? context.getString((Boolean) raw ? R.string.ipc_settings_status_on : R.string.ipc_settings_status_off)
                : text("dp_" + code + "_" + value, value + getUnit(code));
        return new NormaItem(code, text("dp_" + code, code), shown, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, clickable);
    }

    /** The choices of an enum data point, or false and true for a boolean one. */
    public List<String> getRange(String code) {
        List<String> range = new ArrayList<>();
        SchemaBean schema = schema(code);
        if (schema == null) {
            return range;
        }
        if ("bool".equals(schema.getSchemaType()) || "bool".equals(property(code).getString("type"))) {
            range.add("false");
            range.add("true");
            return range;
        }
        JSONArray values = property(code).getJSONArray("range");
        if (values != null) {
            for (Object value : values) {
                range.add(String.valueOf(value));
            }
        }
        return range;
    }

    /** A value as the data point's type wants it: a boolean, a number or the text itself. */
    protected Object typed(String code, String value) {
        List<String> range = getRange(code);
        if (range.size() == 2 && range.contains("true") && range.contains("false")) {
            return Boolean.valueOf(value);
        }
        if ("value".equals(property(code).getString("type"))) {
            return Integer.valueOf(value);
        }
        return value;
    }

    /** Sends a value of a data point to the camera; the camera's report rebuilds the screen. */
    public void publish(String code, Object value) {
        String dps = CameraDeviceManager.dps(getDeviceBean(), code, value);
        if (dps == null) {
            return;
        }
        device.publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                onPublishFailed(code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    protected void onPublishFailed(String code, String error) {
        ToastUtils.showToast(context, error);
    }

    /** A text resource by name, or the fallback when the app has none of that name. */
    protected String text(String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }

    /** An older screen hands its camera over once it is built. */
    public void bindCameraUuid(String uuid) {
        refresh();
    }

    /** A setting was applied: the screen shows the camera's values again. */
    public void onSettingUpdated(String attribute, boolean isSuccess) {
        refresh();
    }

    public void onSettingError(String attribute, boolean isSuccess) {
        ToastUtils.showToast(context, R.string.fail);
    }

    /** Builds the screen from the device's current values. */
    public abstract void refresh();

    public void refreshData() {
        refresh();
    }

    public void onResume() {
        refresh();
    }

    public void resume() {
        onResume();
    }

    public void onPause() {
    }

    public void pause() {
        onPause();
    }

    public void onDestroy() {
        device.unRegisterDevListener();
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        refresh();
    }

    @Override
    public void onRemoved(String devId) {
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        refresh();
    }
}
