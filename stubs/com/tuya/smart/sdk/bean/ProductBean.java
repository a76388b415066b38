// Stands in for the device cloud SDK's product bean: its home card shortcut and its data point
// schema.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Map;

public class ProductBean {

    private ShortCutBean shortcut;
    private SchemaInfo schemaInfo;

    public ShortCutBean getShortcut() {
        return shortcut;
    }

    public void setShortcut(ShortCutBean shortcut) {
        this.shortcut = shortcut;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public static class SchemaInfo {

        private Map<String, SchemaBean> schemaMap;
        private String schemaExt;

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }

        public String getSchemaExt() {
            return schemaExt;
        }

        public void setSchemaExt(String schemaExt) {
            this.schemaExt = schemaExt;
        }
    }

    private UiInfo uiInfo;
    private String meshCategory;
    private String category;
    private int capability;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public String getMeshCategory() {
        return meshCategory;
    }

    public void setMeshCategory(String meshCategory) {
        this.meshCategory = meshCategory;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    /** Which panel UI the product uses: its id ("ui"), type and release phase. */
    public static class UiInfo {
        private String ui;
        private String type;
        private String phase;

        public String getUi() {
            return ui;
        }

        public void setUi(String ui) {
            this.ui = ui;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhase() {
            return phase;
        }

        public void setPhase(String phase) {
            this.phase = phase;
        }
    }

    public java.util.Map<String, Object> panelConfig;

    public java.util.Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    private String id;
    private boolean supportSGroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Whether the product's devices form Wi-Fi groups of their own (standard groups). */
    public boolean isSupportSGroup() {
        return supportSGroup;
    }

    public void setSupportSGroup(boolean supportSGroup) {
        this.supportSGroup = supportSGroup;
    }
}
