// Stands in for the UI SDK host's bean of a timer being added (mode 0) or edited: the timer, the
// device or group it belongs to and the data points it may set. A new one repeats never.
package com.tuyasmart.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimerWrapperBean implements Parcelable {

    private int mode;
    private String devId;
    private long groupId;
    private AlarmTimerBean alarmTimerBean = new AlarmTimerBean();
    private List<AlarmDpBean> dpList = new ArrayList<>();

    public AlarmTimerWrapperBean() {
        alarmTimerBean.setLoops("0000000");
        alarmTimerBean.setStatus(1);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public List<AlarmDpBean> getDpList() {
        return dpList;
    }

    public void setDpList(List<AlarmDpBean> dpList) {
        this.dpList = dpList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(devId);
        dest.writeLong(groupId);
        dest.writeString(JSON.toJSONString(alarmTimerBean));
        dest.writeString(JSON.toJSONString(dpList));
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            AlarmTimerWrapperBean bean = new AlarmTimerWrapperBean();
            bean.mode = in.readInt();
            bean.devId = in.readString();
            bean.groupId = in.readLong();
            bean.alarmTimerBean = JSON.parseObject(in.readString(), AlarmTimerBean.class);
            bean.dpList = JSON.parseArray(in.readString(), AlarmDpBean.class);
            return bean;
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };
}
