/*
 * Base for one parsed data point. It holds the dp's ID, current value, schema type, icon name,
 * display name and group ID, plus two derived texts. Subclasses compute status and displayStatus
 * in updateStatus. updateCurDpValue stores a new value and then recomputes both texts, whereas
 * setCurDpValue only stores the value and leaves the texts stale.
 */
package com.tuya.smart.commonbiz.bean;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;

public abstract class DpParseBean implements IDpParseBean {

    /**
     * Prefixes that subclasses and ClientParseBean use to build lowercased keys into
     * display-message maps.
     */
    public static final String QUICK_OP_DP_KEY_PREFIX = "quickop_dp_";
    public static final String DP_KEY_PREFIX = "dp_";

    public static final String INPUT_TYPE_PERCENT  = "percent";

    public static final String INPUT_TYPE_PLAIN  = "plain";

    String dpId;
    String type;
    String name;
    Object curDpValue;
    /**
     * Stays -1 until setGroupId is called.
     */
    long groupId = -1;
    String iconFont;


    String status; //设备的状态显示
    String displayStatus;   //显示在状态条的状态数据
    String showType;

    public DpParseBean() {
    }

    /**
     * Does not call updateStatus: subclass fields are not set yet during super(), so each subclass
     * calls it at the end of its own constructor.
     */
    public DpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, String showType) {
        this.setDpId(dpId);
        this.setCurDpValue(curDpValue);
        // A null or empty showType becomes plain.
        if (TextUtils.isEmpty(showType)) {
            setShowType(INPUT_TYPE_PLAIN);
        } else {
            setShowType(showType);
        }
        // Without a schema, the type and the icon name stay null.
        if (schemaBean != null) {
            this.setType(schemaBean.getSchemaType());
            setIconFont(schemaBean.getIconname());
        }

    }

    /**
     * 更新dp的值
     */
    @Override
    public void updateCurDpValue(Object newValue) {
        // The value must be stored before updateStatus, which reads curDpValue.
        this.setCurDpValue(newValue);
        updateStatus();
    }

    @Override
    public String getIconFont() {
        return iconFont;
    }

    private void setIconFont(String iconFont) {
        this.iconFont = iconFont;

    }

    @Override
    public String getType() {
        return type;
    }

    private void setType(String type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    protected abstract void updateStatus();

    public void setName(String name) {
        this.name = name;
    }

    private void setDpId(String dpId) {
        this.dpId = dpId;
    }

    @Override
    public String getDpId() {
        return dpId;
    }


    @Override
    public Object getCurDpValue() {
        return curDpValue;
    }

    @Override
    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getStatus() {
        return status;
    }

    protected void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getDisplayStatus() {
        return displayStatus;
    }

    protected void setDisplayStatus(String status) {
        this.displayStatus = status;
    }

    @Override
    public String getShowType() {
        return showType;
    }

    private void setShowType(String showType) {
        this.showType = showType;
    }
}
