// Stands in for the merchant user Flutter plug-in's user bean: the merchant account and its
// session, as Dart hands them over.
package android.src.main.kotlin.com.example.tuya_smart_merchant_user.handler;

public class MerchantUser {

    public String service;
    public String ecode;
    public String mobile;
    public String email;
    public String timezoneId;
    public String snsNickname;
    public int userType;
    public int productCount;
    public int tempUnit;
    public Session userSession;

    public static class Session {

        public String sid;
        public String uid;
        public String username;
        public String nickName;
        public String phoneCode;
        public String partnerIdentity;
        public com.tuya.smart.android.user.bean.User.Domain domain;
        public String headPic;
        public int regFrom;
        public int dataVersion;
    }
}
