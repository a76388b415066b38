/*
 * Serializable record of one user feedback entry, sent under the feedback key of an upload's extra
 * info.
 */
package com.tuya.smart.logupload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Feedback implements Serializable {
    /**
     * Seconds, as filled in by LogJSComponent.
     */
    public long occurTime = 0;    // 发生时间
    public String content = ""; // 回馈内容
    public String contact = "";    // 联系方式
    public String hdId = "";
    public int hdType = 0;
    public List<Integer> categoryIds = new ArrayList<>();
    public List<String> images = new ArrayList<>();
}
