package unnamed;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.dynamic.resource.StringRepository;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloaded texts, kept in the app's files (dynamic_strings.json) so that they stand from the
 * next start on.
 */
public class StringRepositoryImpl implements StringRepository {

    private final Map<String, String> texts = new ConcurrentHashMap<>();

    public StringRepositoryImpl() {
        File file = file();
        if (file.isFile()) {
            try {
                Map<String, String> saved = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                        new com.alibaba.fastjson.TypeReference<Map<String, String>>() {
                        });
                texts.putAll(saved);
            } catch (IOException | RuntimeException e) {
                TraceLog.e("StringRepositoryImpl", "unreadable " + file);
            }
        }
    }

    private static File file() {
        return new File(AppContextHolder.getApplication().getFilesDir(), "dynamic_strings.json");
    }

    @Override
    public String getString(String name) {
        return name == null ? null : texts.get(name);
    }

    /** Replaces all texts with these and keeps them. */
    public void put(Map<String, String> downloaded) {
        texts.putAll(downloaded);
        texts.keySet().retainAll(downloaded.keySet());
        try {
            Files.write(file().toPath(), JSON.toJSONString(downloaded).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            TraceLog.e("StringRepositoryImpl", "cannot keep strings: " + e.getMessage());
        }
    }
}
