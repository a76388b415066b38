/*
 * Turns a push payload string, plain or Base64-encoded, into a PushBean by reading it as a URI,
 * and reads manifest meta-data values. Parse errors in the JSON field p are logged and reported
 * with the message id, and the bean is still returned.
 */
package com.tuya.smart.pushcenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息工具：解析消息
 */
public class PushUtil {

    private static final String TAG = "PUSH-Util";

    public static PushBean parseMessage(String message) {
        return parseMsg(message);
    }

    /**
     * 获取AndroidManifest的meta-data
     */
    public static String getMetaString(String name, Context context) {
        // Returns the empty string when the lookup throws, for example if the package has no
        // meta-data bundle; a missing key in an existing bundle gives null.
        String value = "";
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static PushBean parseMessageWithBase64(String message) {
        String decodeMsg;
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        // The decoded bytes become a String with the platform default charset before parsing.
        decodeMsg = new String(Base64.decodeBase64(message.getBytes()));
        return parseMsg(decodeMsg);
    }

    /**
     * 解析消息 uri：host 为 c，查询参数含 a、cc、ct、link、type、msgId、ts、p（JSON）及可选的 devId
     */
    public static PushBean parseMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        Uri uri = Uri.parse(message);
        if (uri == null) {
            return null;
        }
        PushBean bean = new PushBean();
        String a = uri.getQueryParameter("a");
        String c = uri.getHost();
        String cc = uri.getQueryParameter("cc");
        String ct = uri.getQueryParameter("ct");
        String link = uri.getQueryParameter("link");
        String type = uri.getQueryParameter("type");
        String msgId = uri.getQueryParameter("msgId");
        String ts = uri.getQueryParameter("ts");
        String p = uri.getQueryParameter("p");

        bean.setA(a);
        bean.setC(c);
        bean.setCc(cc);
        bean.setCt(ct);
        bean.setLink(link);
        bean.setType(type);
        bean.setMsgId(msgId);
        bean.setTs(ts);

        try {
            // P is set only when parsing yields a non-null object; a parse exception is reported
            // and the bean is kept.
            JSONObject pObj = JSON.parseObject(p);
            if (pObj != null) {
                bean.setP(pObj);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            Map<String, String> extra = new HashMap<>(1);
            extra.put("msgId", uri.getQueryParameter("msgId"));
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110014.getErrorCode(), e.getMessage(), extra);
        }
        // devId is copied only when the parameter name is present, so an empty devId= still sets
        // an empty string.
        if (uri.getQueryParameterNames().contains("devId")) {
            bean.setDevId(uri.getQueryParameter("devId"));
        }
        return bean;
    }


}
