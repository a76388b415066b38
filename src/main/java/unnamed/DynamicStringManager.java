package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.dynamic.string.bean.ResourceUrlBean;
import com.tuya.smart.dynamic.string.business.StringSourceBusiness;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Brings the app's texts up to date: asks the cloud for the language bucket's string file,
 * downloads and parses it, and puts the texts in the string repository.
 */
public final class DynamicStringManager {

    private static final DynamicStringManager INSTANCE = new DynamicStringManager();

    private final StringSourceBusiness business = new StringSourceBusiness();

    public static DynamicStringManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        business.requestLanguageBucket(new StringSourceBusiness.RequestCallback() {
            @Override
            public void onGetLanguageBean(final ResourceUrlBean bean) {
                if (bean == null || bean.getFileUrl() == null) {
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        load(bean.getFileUrl());
                    }
                }).start();
            }
        });
    }

    private void load(String fileUrl) {
        DynamicResourceConfig config = DynamicResource.getConfig();
        if (config == null || config.getStringRepository() == null) {
            return;
        }
        try (InputStream in = new URL(fileUrl).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            final Map<String, String> texts = config.getParser().parse(out.toString(StandardCharsets.UTF_8.name()), Locale.getDefault());
            final StringRepositoryImpl repository = config.getStringRepository();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    repository.put(texts);
                }
            });
        } catch (IOException | RuntimeException e) {
            TraceLog.e("DynamicStringManager", "cannot load " + fileUrl + ": " + e.getMessage());
        }
    }
}
