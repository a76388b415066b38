package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the camera setting screens' presenters. A setting is one of the camera's data points,
 * named by its code in the device's schema: its value is read from the device cache, a change is
 * sent through the device handle, and each report of the device rebuilds the screen.
 */
public abstract class CameraDpPresenter implements IDevListener {

    protected final Context context;
    protected final String devId;
    private final ITuyaDevice device;

    protected CameraDpPresenter(Context context, String devId) {
        this.context = context;
        this.devId = devId;
        device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(this);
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
        DeviceBean bean = getDeviceBean();
        if (bean != null) {
            for (Map.Entry<String, SchemaBean> entry : bean.getSchemaMap().entrySet()) {
                if (code.equals(entry.getValue().getCode())) {
                    return entry.getKey();
                }
            }
        }
        return null;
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
        String id = dpId(code);
        if (id == null) {
            return;
        }
        JSONObject dps = new JSONObject();
        dps.put(id, value);
        device.publishDps(dps.toJSONString(), new IResultCallback() {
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
