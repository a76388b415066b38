/*
 * Binds alarm timers to RecyclerView rows, showing each timer's time (optionally in 12-hour form),
 * its weekly repeat pattern, alias, on/off switch and a summary of the data-point values it sets.
 * setAlarmDpList must run before setData or setTimerList, because setData drops timers that name
 * unknown dp ids and buildDescription looks each dp up in the same map. Descriptions also need
 * devId and, for groups, groupId to pick the schema. Toggling a row's switch is reported through
 * OnModifyTimerListener; the bean itself is not edited here.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlarmViewHolder;
import unnamed.BaseListAdapter;
import unnamed.GroupDataHelper;
import unnamed.R;
import unnamed.TextFormatter;

public class AlarmListAdapter extends BaseListAdapter {

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * Alarm dp descriptions keyed by dp id; null until setAlarmDpList is called, then used both to
     * filter timers and to label their values.
     */
    private Map<String, AlarmDpBean> alarmDpMap;
    private String devId;
    /**
     * A value above zero makes buildDescription try the group's schema; zero or less uses the
     * device schema for devId.
     */
    private long groupId;
    /**
     * When true, formatTime rewrites times as an am/pm label plus an hour from 1 to 12.
     */
    private boolean twelveHourMode = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViewHolder((AlarmViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlarmViewHolder(parent, viewType);
    }

    public AlarmListAdapter(Context context, int layoutId, List<AlarmTimerBean> data, boolean is12hour) {
        super(context, layoutId, data);
        this.twelveHourMode = is12hour;
    }

    public AlarmViewHolder createAlarmViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; each holder takes the click listeners held at creation time,
        // so set them before rows are created.
        return new AlarmViewHolder(inflater.inflate(layoutId, null), itemClickListener, itemLongClickListener);
    }

    /**
     * Expects "HH:mm"; only the hour is converted and everything from the colon on is kept, e.g.
     * "13:05" gives the pm string, a space and "1:05", "00:30" gives the am string with "12:30",
     * and "12:15" keeps 12 with pm.
     */
    private String formatTime(AlarmTimerBean bean) {
        String time = bean.getTime();
        if (twelveHourMode) {
            int hour = Integer.parseInt(time.split(":")[0]);
            String suffix = time.substring(time.indexOf(":"), time.length());
            String meridies = hour >= 12 ?
                    context.getString(R.string.timer_pm)
                    : context.getString(R.string.timer_am);
            // Hours 13 to 23 drop by 12 and hour 0 becomes 12; hour 12 and hours 1 to 11 stay as
            // they are.
            if (hour >= 12 && hour != 12) {
                hour -= 12;
            } else if (hour < 12 && hour == 0) {
                hour = 12;
            }
            time = meridies + " " + hour + suffix;
        }
        return time;
    }

    public void fillViewHolder(AlarmViewHolder alarmHolder, int position) {
        final AlarmTimerBean bean = (AlarmTimerBean) dataList.get(position);

        // Status 1 means enabled; any other value shows the row as inactive.
        alarmHolder.setActive(bean.getStatus() == 1);
        alarmHolder.getTimeView().setText(formatTime(bean));
        alarmHolder.getRepeatView().setText(weekRepeatText(bean.getLoops()));

        // The switch is set without firing its listener, and the new listener is attached only
        // afterwards, so binding a recycled row never reports a change to modifyListener.
        alarmHolder.getSwitch().setCheckedImmediatelyNoEvent(bean.getStatus() == 1);
        if (TextUtils.isEmpty(bean.getAliasName())) {
            alarmHolder.setAlias("");
        } else {
            alarmHolder.setAlias(bean.getAliasName());
        }
        // Parsing the value or schema can fail on unexpected data; the exception is printed and
        // the rest of the row is still bound.
        try {
            alarmHolder.getDescriptionView().setText(buildDescription(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on every bind because holders are recycled; it reports the bean for this
        // position with 1 for on and 0 for off.
        alarmHolder.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                if (modifyListener != null) {
                    modifyListener.onTimerModified(bean, isChecked ? 1 : 0);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }


    public void setAlarmDpList(List<AlarmDpBean> list) {
        // A later entry with the same dp id overwrites an earlier one.
        alarmDpMap = new HashMap<>(list.size());
        for (AlarmDpBean item : list) {
            alarmDpMap.put(item.getDpId(), item);
        }
    }

    /**
     * Builds text such as a dp name, a colon, a label and two spaces per match: for a value of
     * {"1":true} where dp 1 has range keys [true,false] and range values ["On","Off"], the result
     * is that dp's name followed by ":On  ". Schema types other than bool, enum, string or value
     * add nothing.
     */
    private String buildDescription(AlarmTimerBean bean) {
        Map<String, SchemaBean> schemaBeanMap = null;
        // Groups whose type is not 1 use a schema from GroupDataHelper; a type-1 group, a missing
        // group bean or no group at all falls back to the device schema for devId.
        if (groupId > 0) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null && groupBean.getType() != 1) {
                schemaBeanMap = GroupDataHelper.from(groupBean).getSchemaMap();
            } else {
                schemaBeanMap = TuyaHomeSdk.getDataInstance().getSchema(devId);
            }
        } else {
            schemaBeanMap = TuyaHomeSdk.getDataInstance().getSchema(devId);
        }
        // Without a schema no description is shown.
        if (schemaBeanMap == null) return "";

        StringBuilder builder = new StringBuilder();
        TypeReference<Map<String, Object>> type = new TypeReference<Map<String, Object>>() {
        };
        // Keys are dp ids and values are the settings this timer applies.
        Map<String, Object> map = JSONObject.parseObject(bean.getValue(), type);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String dpId = entry.getKey();
            SchemaBean schemaBean = schemaBeanMap.get(dpId);
            Object value = entry.getValue();
            // setData keeps only timers whose dp ids are all in alarmDpMap, so each lookup here is
            // expected to find an entry.
            AlarmDpBean dpBean = alarmDpMap.get(dpId);
            // Range keys and range values are parallel lists: the label shown is the range value
            // at the index of the matching key.
            List<Object> list = dpBean.getRangeKeys();
            List<String> rangeValues = dpBean.getRangeValues();
            if ("bool".equals(schemaBean.getSchemaType())) {
                boolean boolValue = (boolean) value;
                for (int i = 0; i < list.size(); i++) {
                    Boolean key = (Boolean) list.get(i);
                    if (key != null && key == boolValue) {
                        builder.append(dpBean.getDpName());
                        builder.append(":");
                        builder.append(rangeValues.get(i));
                        builder.append("  ");
                    }
                }
            } else if ("enum".equals(schemaBean.getSchemaType()) || "string".equals(schemaBean.getSchemaType())) {
                String stringValue = (String) value;
                for (int i = 0; i < list.size(); i++) {
                    if (stringValue.equals((String) list.get(i))) {
                        builder.append(dpBean.getDpName());
                        builder.append(":");
                        builder.append(rangeValues.get(i));
                        builder.append("  ");
                    }
                }
            } else if ("value".equals(schemaBean.getSchemaType())) {
                // Numeric values may arrive as strings or as integers; strings are parsed with
                // Integer.parseInt.
                int intValue = 0;
                if (value instanceof String) {
                    intValue = Integer.parseInt((String) value);
                } else {
                    intValue = (int) value;
                }
                for (int i = 0; i < list.size(); i++) {
                    Integer key = (Integer) list.get(i);
                    if (key != null && key == intValue) {
                        builder.append(dpBean.getDpName());
                        builder.append(":");
                        builder.append(rangeValues.get(i));
                        builder.append("  ");
                    }
                }
            }
        }

        return builder.toString();
    }

    /**
     * Every list passed in, including through setTimerList, is filtered against alarmDpMap before
     * the base adapter stores it.
     */
    @Override
    public void setData(List list) {
        List<AlarmTimerBean> filtereList = filterByDpIds(list);
        super.setData(filtereList);
    }


    // keeps only the timers whose every dp is known to this adapter
    private List<AlarmTimerBean> filterByDpIds(List<AlarmTimerBean> list) {
        List<AlarmTimerBean> filterList = new ArrayList<>();
        for (AlarmTimerBean bean : list) {
            TypeReference<Map<String, Object>> type = new TypeReference<Map<String, Object>>() {
            };
            Map<String, Object> map = JSONObject.parseObject(bean.getValue(), type);
            boolean isDpAvailable = true;
            // Stops at the first dp id missing from alarmDpMap, so one unknown dp excludes the
            // whole timer; a timer with an empty value map is kept.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String dpId = entry.getKey();
                if (alarmDpMap.get(dpId) == null) {
                    isDpAvailable = false;
                    break;
                }
            }
            if (isDpAvailable) {
                filterList.add(bean);
            }
        }
        return filterList;
    }


    /**
     * loops holds seven 0/1 flags; four exact patterns get a fixed label, and any other string,
     * including one of another length, is formatted by TextFormatter.
     */
    private String weekRepeatText(String loops) {
        StringBuilder stringBuilder = new StringBuilder();
        int weekType = -1;
        switch (loops) {
            case "0000000":
                weekType = 0;
                break;
            case "1111111":
                weekType = 1;
                break;
            case "0111110":
                weekType = 2;
                break;
            case "1000001":
                weekType = 3;
                break;
        }

        switch (weekType) {
            case 0:
                stringBuilder.append(getString(R.string.clock_timer_once));
                break;
            case 1:
                stringBuilder.append(getString(R.string.clock_timer_everyday));
                break;
            case 2:
                stringBuilder.append(getString(R.string.clock_timer_weekday));
                break;
            case 3:
                stringBuilder.append(getString(R.string.clock_timer_weekEND));
                break;
            default:
                stringBuilder.append(TextFormatter.format(context, loops));
        }
        return stringBuilder.toString();
    }


    /**
     * Receives switch toggles from bound rows; while null, toggles are not reported.
     */
    private OnModifyTimerListener modifyListener;

    public void setOnModifyTimerListener(OnModifyTimerListener listener) {
        this.modifyListener = listener;
    }

    public interface OnModifyTimerListener {
        void onTimerModified(AlarmTimerBean bean, int isOpen);
    }


    /**
     * Returns the list the adapter binds from, which holds only timers that passed the dp filter.
     */
    public List<AlarmTimerBean> getTimerList() {
        return dataList;
    }

    public void setTimerList(List<AlarmTimerBean> list) {
        setData(list);
    }

    public void refresh(AlarmTimerBean bean) {
        notifyDataSetChanged();
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
