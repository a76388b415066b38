/*
 * Turns a list of DeviceBeans into RecyclerView cards for a station's sub-devices, plus an
 * optional trailing "add" card. setDevices wraps each device in a StationSubDeviceBean with a
 * local snapshot path and -1 power values. The setElectric* methods later fill in power values,
 * matching devices by node id. Binding a card picks either the local snapshot or a cloud cover
 * from coverBeans, draws the online state and a battery icon, and wires the navigation buttons.
 * setDevices and the setElectric* methods do not notify the adapter, so the caller must refresh
 * it; setCoverBeans does notify.
 */
package com.tuya.smart.ipc.station.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.ipc.station.bean.StationSubDeviceBean;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ElectricUtil;
import unnamed.CameraNavigator;
import unnamed.CachePaths;
import unnamed.R;
import unnamed.DensityUtils;

public class CameraStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<StationSubDeviceBean> deviceList;

    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;

    /**
     * When true, every card is drawn as offline and the add card is dimmed and disabled; the
     * change takes effect on the next bind.
     */
    private boolean disabled;

    /**
     * NVR mode never counts an add slot and shows a channel number on each card.
     */
    private boolean nvrMode;

    /**
     * Even when this is set, the add slot is still counted in getItemCount; bind just sets its
     * view to GONE.
     */
    private boolean hideAddItem;

    /**
     * Cloud covers matched to cards by device id. When this is null or empty, every card uses its
     * local snapshot file.
     */
    private ArrayList<SubDeviceCoverBean> coverBeans;

    public CameraStationAdapter(Context context) {
        this.context = context;
        deviceList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Rebuilds the wrapped list from scratch. A null list keeps the previous devices but still
     * updates hideAddItem.
     */
    public void setDevices(List<DeviceBean> beans, boolean hideAddItem) {
        this.hideAddItem = hideAddItem;
        if (beans != null) {
            deviceList.clear();
            StationSubDeviceBean bean;
            for (DeviceBean deviceBean : beans) {
                bean = new StationSubDeviceBean();
                String cameraCacheFolderPath = CachePaths.getCameraCacheFolderPath(deviceBean.getDevId());
                bean.setSnapshot(cameraCacheFolderPath + "tuya_camera.png");
                bean.setDeviceBean(deviceBean);
                // Setting both power values to -1 makes bindElectricIcon hide the power icon and
                // text until a setElectric* call supplies a value.
                bean.setElectricMode(-1);
                bean.setElectricValue(-1);
                deviceList.add(bean);
            }
        }
    }

    /**
     * Matches on node id, not device id, and updates only the first match. nodeId must be non-null.
     * The row is not redrawn until the adapter is notified.
     */
    public void setElectricValue(String nodeId, int value) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (nodeId.equals(deviceList.get(i).getDeviceBean().getNodeId())) {
                    deviceList.get(i).setElectricValue(value);
                    break;
                }
            }
        }
    }

    /**
     * Same matching rules as setElectricValue.
     */
    public void setElectricMode(String nodeId, int value) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (nodeId.equals(deviceList.get(i).getDeviceBean().getNodeId())) {
                    deviceList.get(i).setElectricMode(value);
                    break;
                }
            }
        }
    }

    /**
     * Same matching rules as setElectricValue.
     */
    public void setElectricReportCap(String nodeId, int value) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (nodeId.equals(deviceList.get(i).getDeviceBean().getNodeId())) {
                    deviceList.get(i).setElectricReportCap(value);
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10001: add item, 10000: device item
        if (viewType == 10001) {
            return new AddViewHolder(inflater.inflate(R.layout.camera_activity_station_add_item, parent, false));
        } else {
            return new DeviceViewHolder(inflater.inflate(R.layout.camera_activity_station_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            deviceViewHolder.bind(deviceList.get(position), position);
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.bind();
        }
    }

    @Override
    public int getItemCount() {
        // Outside NVR mode, fewer than 4 devices adds one slot for the add card. For example, 2
        // devices give 3 items and 4 devices give 4 items with no add card.
        if (nvrMode) {
            return deviceList.size();
        } else {
            if (deviceList.size() < 4) {
                return deviceList.size() + 1;
            }
            return deviceList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (nvrMode) {
            return 10000;
        } else if (deviceList.size() < 4 && position > deviceList.size() - 1) {
            if (position == getItemCount() - 1) {
                return 10001;
            }
        }
        return 10000;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isNvrMode() {
        return nvrMode;
    }

    public void setNvrMode(boolean nvrMode) {
        this.nvrMode = nvrMode;
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private ImageView stateIcon;
        private TextView stateText;
        private ImageView powerIcon;
        private TextView powerText;
        private TextView nameText;
        private DecryptImageView snapshotView;
        private LinearLayout offlineLayout;
        private TextView channelText;
        private ImageView playIcon;
        private TextView alertText;
        private TextView playbackText;
        private TextView cloudText;
        private TextView settingText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            stateIcon = itemView.findViewById(R.id.device_state_Iv);
            stateText = itemView.findViewById(R.id.device_state_Txt);
            powerIcon = itemView.findViewById(R.id.device_power_Iv);
            powerText = itemView.findViewById(R.id.device_power_Txt);
            RelativeLayout player = itemView.findViewById(R.id.devicePlayer_Rl);
            nameText = itemView.findViewById(R.id.device_name_Txt);
            snapshotView = itemView.findViewById(R.id.device_snapshot_sdv);
            offlineLayout = itemView.findViewById(R.id.device_offline);
            channelText = itemView.findViewById(R.id.channel_name);
            playIcon = itemView.findViewById(R.id.iv_device_play);
            alertText = itemView.findViewById(R.id.device_alert);
            playbackText = itemView.findViewById(R.id.device_playback);
            cloudText = itemView.findViewById(R.id.device_cloud);
            settingText = itemView.findViewById(R.id.device_setting);
            // Each player area is the screen width minus 16dp, at a 16:9 ratio. For example, a
            // 1080 px screen at density 3 gives 1080 - 48 = 1032 px wide and 1032 * 9 / 16 = 580
            // px high, using integer division.
            int width = DensityUtils.getScreenWidth(context) - DensityUtil.dip2px(16.0f);
            player.getLayoutParams().width = width;
            player.getLayoutParams().height = width * 9 / 16;
        }

        public void bind(StationSubDeviceBean deviceBean, final int position) {
            if (deviceBean != null && deviceBean.getDeviceBean() != null) {
                final DeviceBean device = deviceBean.getDeviceBean();
                // Disabled mode overrides the device's own flag, so the connection icon, the play
                // icon and the offline overlay all show offline.
                boolean isOnline = isDisabled() ? false : device.getIsOnline();
                stateIcon.setImageResource(isOnline ? R.drawable.camera_station_sub_device_connected : R.drawable.camera_station_sub_device_disconnected);
                stateText.setText(isOnline ? R.string.ipc_bases_connected : R.string.ipc_bases_disconnected);
                nameText.setText(device.getName());
                alertText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        CameraNavigator.gotoAlertMessage(context, device.getDevId(), null);
                    }
                });
                playbackText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        CameraNavigator.gotoPlayback(context, device.getDevId(), true);
                    }
                });
                cloudText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        CameraNavigator.gotoCloudStorage(context, device.getDevId(), -1, true);
                    }
                });
                settingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        CameraNavigator.gotoSettings(context, device.getDevId(), 1);
                    }
                });
                itemView.setTag(device);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTrackerAgent.onClick(view);
                        // The position is captured when the card is bound, and itemClickListener
                        // must be set before a card is tapped.
                        itemClickListener.onDeviceClick(device, position);
                    }
                });
                loadSnapshot(device.getDevId(), deviceBean.getSnapshot(), snapshotView);
                if (isNvrMode()) {
                    try {
                        channelText.setVisibility(View.VISIBLE);
                        String nodeId = device.getNodeId();
                        // The channel number is the last three characters of the node id parsed as
                        // an int; for example, "ab012" gives 12. Shorter ids are parsed whole. A
                        // non-numeric or null id throws, and the catch then hides the label.
                        int channelId = Integer.parseInt(nodeId.length() >= 3 ? nodeId.substring(nodeId.length() - 3) : nodeId);
                        channelText.setText(context.getString(R.string.ipc_nvr_channel) + channelId);
                    } catch (Exception e) {
                        channelText.setVisibility(View.GONE);
                    }
                } else {
                    channelText.setVisibility(View.GONE);
                }

                playIcon.setVisibility(isOnline ? View.VISIBLE : View.GONE);
                offlineLayout.setVisibility(isOnline ? View.GONE : View.VISIBLE);

                // The power values come from the wrapper bean, so this reflects the latest
                // setElectric* calls at the time of binding.
                bindElectricIcon(deviceBean.getElectricValue(), deviceBean.getElectricMode(), deviceBean.getElectricReportCap(), powerIcon, powerText);
            }
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        AddViewHolder(View itemView) {
            super(itemView);
        }

        public void bind() {
            // Hiding the view leaves an empty row in place, because getItemCount still counts this
            // slot.
            itemView.setVisibility(hideAddItem ? View.GONE : View.VISIBLE);
            itemView.setEnabled(!isDisabled());
            itemView.setAlpha(!isDisabled() ? 1.0f : 0.4f);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    itemClickListener.onAddClick();
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onDeviceClick(DeviceBean bean, int position);

        void onAddClick();

    }

    public void setCoverBeans(ArrayList<SubDeviceCoverBean> list) {
        coverBeans = list;
        // Rebinds every card so that loadSnapshot sees the new covers.
        notifyDataSetChanged();
    }

    private void loadSnapshot(String currentDevId, String defaultPath, DecryptImageView snapshotView) {
        // Only the first cover whose device id matches is considered. A card with no matching
        // cover falls through to its local snapshot file.
        if (coverBeans != null && coverBeans.size() > 0) {
            for (int i = 0; i < coverBeans.size(); i++) {
                if (currentDevId.equals(coverBeans.get(i).getDevId())) {
                    long nowTime = coverBeans.get(i).getTime();
                    File file = new File(defaultPath);
                    if (!file.exists()) {
                        loadPicture(coverBeans.get(i).getPicUrl(), coverBeans.get(i).getEncryption().getKey(), snapshotView);
                        return;
                    }
                    // Cover times are compared in seconds, so the file's millisecond timestamp is
                    // divided by 1000. For example, a cover time of 500 against a file modified at
                    // 400000 ms (400 s) loads the cover. A cover time of 400 or less keeps the
                    // local file.
                    if (nowTime > (file.lastModified() / 1000)) {
                        loadPicture(coverBeans.get(i).getPicUrl(), coverBeans.get(i).getEncryption().getKey(), snapshotView);
                        return;
                    }
                    break;
                }
            }
        }
        snapshotView.setImageURI(Uri.parse("file://" + defaultPath));
    }

    private void loadPicture(String coverUrl, String key, DecryptImageView snapshotView) {
        // With no key, the URL is loaded through a plain Fresco controller. Otherwise the key's
        // bytes, in the platform default charset, are passed to DecryptImageView's encrypted load.
        if (TextUtils.isEmpty(key)) {
            Uri uri = Uri.parse(coverUrl);
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            snapshotView.setController(controller);
        } else {
            snapshotView.loadEncryptedImage(coverUrl, key.getBytes());
        }
    }

    /**
     * Visibility and the image depend on the raw value and mode, while the text uses the possibly
     * converted value. The image and text are set even when the row is hidden.
     */
    public void bindElectricIcon(int value, int mode, int reportCap, ImageView icon, TextView textView) {
        if (value == -1 && mode == -1) {
            icon.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }

        int displayValue = value;
        // When reportCap is 1, the raw value is shown as is; any other cap, including the 0 a new
        // bean may hold, passes the value through ElectricUtil.convert first.
        if (reportCap != 1) {
            displayValue = ElectricUtil.convert(value);
        }
        int energyValue = 0;
        String showText = "";
        // Mode 1 always uses the electric_0 image and shows no text when the raw value is 0.
        if (mode == 1) {
            energyValue = R.drawable.camera_electric_0;
            showText = value == 0 ? "" : displayValue + "%";
        } else {
            showText = displayValue + "%";
            // The icon thresholds use the raw value: 0 gives electric_0, 1 to 35 gives electric_2,
            // 36 to 65 gives electric_1, and anything else gives electric_3, including 66 and
            // above and negatives such as -1. For example, mode 0 with value 50 and cap 1 shows
            // "50%" with electric_1.
            if (value == 0) {
                energyValue = R.drawable.camera_electric_0;
            } else if (value > 0 && value < 36) {
                energyValue = R.drawable.camera_electric_2;
            } else if (value >= 36 && value < 66) {
                energyValue = R.drawable.camera_electric_1;
            } else {
                energyValue = R.drawable.camera_electric_3;
            }
        }
        icon.setImageResource(energyValue);
        textView.setText(showText);
    }
}
