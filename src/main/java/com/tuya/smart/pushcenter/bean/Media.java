/*
 * Serializable holder for how an alert is presented: whether to shake, which sound to play and
 * whether to wake the screen. Being Serializable lets it go into a Bundle or an Intent extra.
 */
package com.tuya.smart.pushcenter.bean;

import java.io.Serializable;

public class Media implements Serializable {


    /**
     * Until a setter runs, both flags are false and sound is null.
     */
    private boolean shake;
    private String sound;
    private boolean wakeup;

    /**
     * 摇一摇
     *
     * @return
     */
    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    /**
     * 声音
     *
     * @return
     */
    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * 唤醒屏幕
     *
     * @return
     */
    public boolean isWakeup() {
        return wakeup;
    }

    public void setWakeup(boolean wakeup) {
        this.wakeup = wakeup;
    }

    @Override
    public String toString() {
        return "Media{" +
                "shake=" + shake +
                ", sound=" + sound +
                ", wakeup=" + wakeup +
                '}';
    }
}
