/*
 * Holds one style name and a configuration per app screen: a multi-page home, and single pages for
 * scene, guide, login, register, SMS login, phone binding, password recovery and password change.
 * Every field is set and read through plain accessors with no checks, so any of them may be null.
 * toString prints the whole tree by calling each nested bean's own toString.
 */
package com.tuya.smart.mistbase.bean;

public class MistConfigBean {

    private String styleName;

    /**
     * Home is the one screen typed as MultiPageBean, so it carries a list of sub-pages and
     * background resources rather than a single PageBean.
     */
    private MultiPageBean home;
    private PageBean scene;

    private PageBean guide;

    private PageBean login;
    private PageBean register;
    private PageBean smsLogin;
    private PageBean phoneBind;
    private PageBean foundPassword;
    private PageBean changePassword;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public MultiPageBean getHome() {
        return home;
    }

    public void setHome(MultiPageBean home) {
        this.home = home;
    }

    public PageBean getScene() {
        return scene;
    }

    public void setScene(PageBean scene) {
        this.scene = scene;
    }

    public PageBean getGuide() {
        return guide;
    }

    public void setGuide(PageBean guide) {
        this.guide = guide;
    }

    public PageBean getLogin() {
        return login;
    }

    public void setLogin(PageBean login) {
        this.login = login;
    }

    public PageBean getRegister() {
        return register;
    }

    public void setRegister(PageBean register) {
        this.register = register;
    }

    public PageBean getSmsLogin() {
        return smsLogin;
    }

    public void setSmsLogin(PageBean smsLogin) {
        this.smsLogin = smsLogin;
    }

    public PageBean getPhoneBind() {
        return phoneBind;
    }

    public void setPhoneBind(PageBean phoneBind) {
        this.phoneBind = phoneBind;
    }

    public PageBean getFoundPassword() {
        return foundPassword;
    }

    public void setFoundPassword(PageBean foundPassword) {
        this.foundPassword = foundPassword;
    }

    public PageBean getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(PageBean changePassword) {
        this.changePassword = changePassword;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so a partly filled config
        // still formats; nested beans show through their own toString.
        return "MistConfigBean{" +
                "styleName='" + styleName + '\'' +
                ", home=" + home +
                ", scene=" + scene +
                ", guide=" + guide +
                ", login=" + login +
                ", register=" + register +
                ", smsLogin=" + smsLogin +
                ", phoneBind=" + phoneBind +
                ", foundPassword=" + foundPassword +
                ", changePassword=" + changePassword +
                '}';
    }
}
