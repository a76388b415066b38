/*
 * Plain data holder for a dp-link result as handed to the dp-link success callback: bind state,
 * skill name, deep-link support flag and link URL, each with a getter and setter and no
 * validation.
 */
package com.tuya.smart.sociallogin_api.bean;

public class GoogleDpLinkBean {
    private boolean isBind;

    private String skillName;
    private boolean supportDeepLink;
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public void setSupportDeepLink(boolean supportDeepLink) {
        this.supportDeepLink = supportDeepLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Declared after its accessors, which does not matter in Java; like skillName, it starts out
     * null.
     */
    private String linkUrl;
}
