package com.tuya.smart.mistbase.devtools.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DevToolsServiceTest {

    private ServiceController<DevToolsService> service;
    private final List<String> updated = new ArrayList<>();

    @Before
    public void startService() {
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated.add(intent.getStringExtra("template_name"));
            }
        }, new IntentFilter("com.tuya.mist.update"));
        service = Robolectric.buildService(DevToolsService.class).create();
    }

    @After
    public void stopService() throws InterruptedException {
        // The server is set up on its own thread; let it finish so that destroy stops it.
        ((Thread) ReflectionHelpers.getField(service.get(), "serverThread")).join();
        service.destroy();
    }

    /** Sends a request to the dev tool's port, waiting for the server to come up, and returns its answer. */
    private static String request(String method, String form) throws Exception {
        for (int i = 0; ; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:10002/update").openConnection();
            connection.setRequestMethod(method);
            try {
                if (form != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    in.transferTo(body);
                    return body.toString("UTF-8");
                }
            } catch (ConnectException notYetUp) {
                if (i == 100) {
                    throw notYetUp;
                }
                Thread.sleep(20);
            }
        }
    }

    private static String field(String name, String value) throws Exception {
        return name + "=" + URLEncoder.encode(value, "UTF-8");
    }

    private static File templateDir() {
        return RuntimeEnvironment.getApplication().getDir("tuya_dev_templates", Context.MODE_PRIVATE);
    }

    @Test
    public void pushedTemplateIsSavedAndAnnounced() throws Exception {
        JSONObject answer = JSON.parseObject(request("POST",
                field("templateName", "card") + "&" + field("templateHtml", "{\"layout\":{}}")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answer.getBooleanValue("success"));
        assertEquals("{\"layout\":{}}", new String(Files.readAllBytes(new File(templateDir(), "card").toPath()), StandardCharsets.UTF_8));
        assertEquals(List.of("card"), updated);
    }

    @Test
    public void lastTemplateOfAPackageWins() throws Exception {
        request("POST", field("package", "{\"a\":{\"tplcontent\":\"A\"},\"b\":{\"tplcontent\":\"B\"}}"));

        assertFalse(new File(templateDir(), "a").exists());
        assertEquals("B", new String(Files.readAllBytes(new File(templateDir(), "b").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void nameOutsideTheTemplateFolderIsRefused() throws Exception {
        JSONObject answer = JSON.parseObject(request("POST",
                field("templateName", "../evil") + "&" + field("templateHtml", "x")));

        assertFalse(answer.getBooleanValue("success"));
        assertFalse(new File(templateDir().getParentFile(), "evil").exists());
    }

    @Test
    public void getIsNotAnUpdate() throws Exception {
        assertEquals("{'success': 'false'}", request("GET", null));
    }
}
