// Stands in for the device cloud SDK's user bean.
package com.tuya.smart.android.user.bean;

public class User {

    private String uid;
    private String username;

    // The session and account details the SDK keeps with the user.
    public String sid;
    public String nickName;
    public String phoneCode;
    public String mobile;
    public String email;
    public String ecode;
    public String service;
    public Domain domain = new Domain();
    public String headPic;
    public String timezoneId;
    public String snsNickname;
    public String partnerIdentity;
    public int regFrom;
    public int userType;
    public int productCount;
    public int tempUnit;
    public int dataVersion;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSid() {
        return sid;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public Domain getDomain() {
        return domain;
    }

    /** The cloud region the account lives in. */
    public static class Domain {
        public String regionCode;

        public String getRegionCode() {
            return regionCode;
        }
    }
}
