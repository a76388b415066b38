/*
 * Plain holder that pairs an experience flag with an expire flag, mirroring the two values
 * SplashServiceImpl's setters take.
 */
package com.tuya.smart.splash.bean;

public class ExperienceBean {
    private boolean isExperience;
    private boolean isExpire;

    public boolean isExperience() {
        return isExperience;
    }

    public void setExperience(boolean experience) {
        isExperience = experience;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }
}
