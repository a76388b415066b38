package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads a downloaded string file: a JSON object of language codes, each with its texts by string
 * resource name. The device's language is taken, else English.
 */
public class ResourceParser {

    private static final ResourceParser DEFAULT = new ResourceParser();

    public static ResourceParser getDefault() {
        return DEFAULT;
    }

    public Map<String, String> parse(String json, Locale locale) {
        Map<String, String> texts = new HashMap<>();
        JSONObject languages = JSON.parseObject(json);
        JSONObject chosen = languages.getJSONObject(locale.getLanguage());
        if (chosen == null) {
            chosen = languages.getJSONObject("en");
        }
        if (chosen != null) {
            for (String name : chosen.keySet()) {
                texts.put(name, chosen.getString(name));
            }
        }
        return texts;
    }
}
