// Stands in for the cloud SDK's security alarm push: the values the alarm carries.
package com.tuya.smart.android.push.bean;

import java.util.Map;

public class PushAlarmBean {

    private Map<String, Object> datas;

    public Map<String, Object> getDatas() {
        return datas;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }
}
