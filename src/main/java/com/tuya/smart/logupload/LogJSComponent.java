/*
 * Bridges a JavaScript log upload request to DotDog: the JSON argument is turned into a Feedback,
 * bundled with LogUploadUtils extra info and uploaded without a callback.
 */
package com.tuya.smart.logupload;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tuya.loguploader.init.DotDog;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseJsComponent;
import unnamed.JsContext;
import unnamed.LogUploadUtils;

public class LogJSComponent extends BaseJsComponent {
    public LogJSComponent(JsContext context) {
        super(context);
    }

    @JavascriptInterface
    public void upload(Object object) {
        // Arguments that are not a JSONObject are ignored, so nothing is uploaded.
        if (object instanceof JSONObject) {
            HashMap<String, Serializable> extraInfo = new HashMap<>();
            Feedback feedback = toFeedback((JSONObject) object);
            // A null feedback, from a JSON read error, still uploads, carrying only the extra
            // entry.
            if (feedback != null) {
                extraInfo.put("feedback", feedback);
            }
            extraInfo.put("extra", LogUploadUtils.getExtraInfo(mContext));
            DotDog.upload(mContext, extraInfo, null);
        }
    }

    private Feedback toFeedback(JSONObject jsonObject) {
        // Without a content key, a default feedback from LogUploadUtils is used and all other keys
        // are ignored.
        if (!jsonObject.has("content")) {
            return LogUploadUtils.createFeedback("feedback");
        }
        Feedback feedback = new Feedback();
        try {
            feedback.content = jsonObject.getString("content");
            if (jsonObject.has("occurTime")) {
                // Input is milliseconds and is stored as seconds, so 5500 becomes 5.
                feedback.occurTime = jsonObject.getLong("occurTime") / 1000;
            } else {
                feedback.occurTime = System.currentTimeMillis() / 1000;
            }
            if (jsonObject.has("contact")) {
                feedback.contact = jsonObject.getString("contact");
                // An empty contact falls back to the user account; an absent contact key leaves
                // the empty default.
                if (TextUtils.isEmpty(feedback.contact)) {
                    feedback.contact = LogUploadUtils.getUserAccount();
                }
            }
            if (jsonObject.has("hdId")) {
                feedback.hdId = jsonObject.getString("hdId");
            }
            if (jsonObject.has("hdType")) {
                feedback.hdType = jsonObject.getInt("hdType");
            }
            if (jsonObject.has("fbCategoryIds")) {
                JSONArray fbCategoryIds = jsonObject.getJSONArray("fbCategoryIds");
                feedback.categoryIds = new ArrayList<>();
                for (int i = 0; i < fbCategoryIds.length(); i++) {
                    feedback.categoryIds.add(fbCategoryIds.getInt(i));
                }
            }
            if (jsonObject.has("images")) {
                JSONArray images = jsonObject.getJSONArray("images");
                feedback.images = new ArrayList<>();
                for (int i = 0; i < images.length(); i++) {
                    try {
                        URL image = new URL(images.getString(i));
                        // Keeps only protocol, host and path, so a query string, fragment or port
                        // is dropped; malformed entries are skipped and do not fail the whole
                        // feedback.
                        feedback.images.add(image.getProtocol() + "://" + image.getHost() + image.getPath());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any malformed or wrongly typed field discards the whole feedback.
            feedback = null;
        }
        return feedback;
    }

    @Override
    public String getName() {
        return "plugin.log";
    }
}
