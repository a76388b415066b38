/*
 * Runs a small HTTP server on port 10002 while the Android service lives, so template content can
 * be pushed into the app. onCreate builds the server on a background thread; a POST to /update
 * goes through serve and handleUpdateRequest to saveTemplate, which writes the template into an
 * app-private folder and broadcasts its name. The server reference and the destroyed flag are
 * shared between that thread and onDestroy and guarded by the service's own monitor, so whichever
 * runs second stops the server. Other paths and non-POST requests get a failure JSON body.
 */
package com.tuya.smart.mistbase.devtools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.mistbase.devtools.nanohttpd.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DynamicReleaseResult;
import unnamed.TemplateWriter;
import unnamed.LocalBroadcaster;

public class DevToolsService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object, so an older
     * instance's teardown does not wipe a newer one.
     */
    public static DevToolsService instance;

    private Thread serverThread;
    private WebServer server;
    private boolean destroyed;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebServer created = new WebServer();
                    // If onDestroy already ran, it saw server as null and could not stop it, so
                    // the freshly started server is stopped here instead of stored.
                    synchronized (DevToolsService.this) {
                        if (destroyed) {
                            created.stop();
                        } else {
                            server = created;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while constructing the server is only logged; server stays null
                    // and the service keeps running without it.
                    L.e("tuyaDebug", "start server failed\n" + e.getMessage());
                }
            }
        });
        serverThread.start();

    }

    /**
     * Returns null for anything but POST, which serve turns into the failure body. A POST either
     * names one template through templateName and templateHtml, or sends package, a JSON object
     * mapping template names to JSON strings holding tplcontent; an empty package object runs no
     * iterations and falls back to the plain parameters.
     */
    private NanoHTTPD.Response handleUpdateRequest(NanoHTTPD.Method method, Map<String, String> headers, Map<String, String> params, Map<String, String> files) {
        String json = "";

        try {
            if (NanoHTTPD.Method.POST.equals(method)) {
                L.d("tuyaDebug", "serveUpdate post action");

                String templateName = params.get("templateName");
                String templateHtml = params.get("templateHtml");

                String webPackage = params.get("package");

                if (!TextUtils.isEmpty(webPackage)) {
                    try {

                        JSONObject packageJson = new JSONObject(webPackage);

                        Iterator<String> keyIterator = packageJson.keys();

                        // the last template in the package wins
                        while (keyIterator.hasNext()) {
                            templateName = keyIterator.next();

                            JSONObject templateJson = new JSONObject(packageJson.getString(templateName));
                            templateHtml = templateJson.getString("tplcontent");

                        }

                        json = saveTemplate(templateName, templateHtml);
                    } catch (JSONException e) {
                        L.e(DevToolsService.class.getName(), e.getMessage());
                        json = "{'success': 'false'}";
                    }


                } else {
                    json = saveTemplate(templateName, templateHtml);
                }

            } else {
                L.d("tuyaDebug", "serveUpdate not post return");
                return null;
            }

        } catch (Exception e) {
            // Any other exception's toString becomes the response body as is, still sent with the
            // JSON mime type.
            json = e.toString();
        }

        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(json);
        response.setMimeType("application/json;");

        return response;

    }

    private String saveTemplate(String templateName, String templateHtml) throws IOException {
        L.d("tuyaDebug", "templateHtml==========================: \n" + templateHtml);
        L.d("tuyaDebug", "templateName==========================: \n" + templateName);

        DynamicReleaseResult result = new DynamicReleaseResult();

        try {
            File dir = getApplicationContext().getDir("tuya_dev_templates", Context.MODE_PRIVATE);

            File file = new File(dir, templateName);
            // The appended separator makes the prefix test exact: an empty name resolves to the
            // folder itself and a name with ../ resolves outside it, so both fail the check and
            // come back as success false with a stack trace.
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                throw new IOException("template name resolves outside the template folder: " + templateName);
            }

            TemplateWriter.write(templateHtml, file
                    .getAbsolutePath());
            result.success = true;
            result.message = "dynamicrelease success";

        } catch (Throwable e) {
            result.success = false;
            result.message = getErrorInfo(e);
        }

        // The broadcast goes out whether the write succeeded or not, carrying the requested name.
        Intent intent = new Intent("com.tuya.mist.update");
        intent.putExtra("template_name", templateName);

        LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(intent);
        return JSON.toJSONString(result);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        synchronized (this) {
            // Setting the flag under the same lock the server thread uses means a server that
            // finishes starting later sees it and is stopped by that thread.
            destroyed = true;
            if (server != null) {
                server.stop();
            }
        }
        serverThread.interrupt();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Returns the full stack trace as text with CRLF line ends turned into LF; if formatting
     * itself throws, a fixed message is returned instead.
     */
    public static String getErrorInfo(Throwable arg) {
        try {
            StringWriter lWriter = new StringWriter();
            PrintWriter lPrintWriter = new PrintWriter(lWriter);
            arg.printStackTrace(lPrintWriter);
            lPrintWriter.close();
            return lWriter.toString().replace("\r\n", "\n");
        } catch (Exception coverErr) {
            return "bad getErrorInfoFromException";
        }
    }

    public class WebServer extends NanoHTTPD {

        public WebServer() throws IOException {
            super(10002);
            L.d("tuyaDebug", "WebServer set up");

            start();

            ConnectivityManager connectivityManager = (ConnectivityManager) DevToolsService.this.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // start() has already run above, so a missing network only skips the IP log line; the
            // server stays up.
            if (null == activeNetInfo) {
                return;
            }

            L.d("tuyaDebug", "ip: " + NetworkUtil.getIpAddress(DevToolsService.this.getApplicationContext()));

        }

        @Override
        public NanoHTTPD.Response serve(String uri, NanoHTTPD.Method method, Map<String, String> headers, Map<String,
                String> params, Map<String, String> files) {
            L.d("tuyaDebug", "serve " + method + " " + uri);
            NanoHTTPD.Response response = null;
            // The path compares case-insensitively, so /UPDATE is handled too; no other path has a
            // handler.
            if ("/update".equalsIgnoreCase(uri)) {
                L.d("tuyaDebug", "serveUpdate");
                response = handleUpdateRequest(method, headers, params, files);
            } else {
                L.d("tuyaDebug", "serveDefault");

            }

            if (null == response) {
                String json = "{'success': 'false'}";
                response = newFixedLengthResponse(json);
                response.setMimeType("application/json;");
            }

            return response;
        }
    }
}
