/*
 * Maps a product's configuration as fastjson reads and writes it: a product id plus a nested set
 * of config metadata strings. The nested class puts @JSONField on both the getter and the setter
 * of each property, so snake_case JSON keys map onto camelCase properties in both directions. All
 * values stay plain strings, and nothing here parses or checks them.
 */
package com.tuya.smart.camera.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ProductConfigBean {

    private ConfigMetasBean configMetas;
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ConfigMetasBean getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(ConfigMetasBean configMetas) {
        this.configMetas = configMetas;
    }

    /**
     * Each JSON key is declared twice, once on the getter and once on the setter. A key changed on
     * only one side would make reading and writing use different names.
     */
    public static class ConfigMetasBean {

        private String cloudAccessModule;
        private String upLinkCommCaps;
        private String moduleCateType;
        private String deviceAccessModule;
        private String accessModuleId;
        private String trafficRenewal4g;

        @JSONField(name = "cloud_access_module")
        public String getCloudAccessModule() {
            return cloudAccessModule;
        }

        @JSONField(name = "cloud_access_module")
        public void setCloudAccessModule(String cloudAccessModule) {
            this.cloudAccessModule = cloudAccessModule;
        }

        @JSONField(name = "up_link_comm_caps")
        public String getUpLinkCommCaps() {
            return upLinkCommCaps;
        }

        @JSONField(name = "up_link_comm_caps")
        public void setUpLinkCommCaps(String upLinkCommCaps) {
            this.upLinkCommCaps = upLinkCommCaps;
        }

        /**
         * This key has a numeric prefix that does not follow from the property name, so only the
         * annotation links the two.
         */
        @JSONField(name = "10303_module_cate_type")
        public String getModuleCateType() {
            return moduleCateType;
        }

        @JSONField(name = "10303_module_cate_type")
        public void setModuleCateType(String moduleCateType) {
            this.moduleCateType = moduleCateType;
        }

        @JSONField(name = "device_access_module")
        public String getDeviceAccessModule() {
            return deviceAccessModule;
        }

        @JSONField(name = "device_access_module")
        public void setDeviceAccessModule(String deviceAccessModule) {
            this.deviceAccessModule = deviceAccessModule;
        }

        @JSONField(name = "access_module_id")
        public String getAccessModuleId() {
            return accessModuleId;
        }

        @JSONField(name = "access_module_id")
        public void setAccessModuleId(String accessModuleId) {
            this.accessModuleId = accessModuleId;
        }

        /**
         * The key ends in "_4g" while the Java name ends in "4g", another case where the name
         * alone would not match.
         */
        @JSONField(name = "traffic_renewal_4g")
        public String getTrafficRenewal4g() {
            return trafficRenewal4g;
        }

        @JSONField(name = "traffic_renewal_4g")
        public void setTrafficRenewal4g(String trafficRenewal4g) {
            this.trafficRenewal4g = trafficRenewal4g;
        }
    }
}
