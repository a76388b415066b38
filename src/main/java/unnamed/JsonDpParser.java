package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A device's data point report as a map of data point id to value.
 */
public final class JsonDpParser {

    private JsonDpParser() {
    }

    public static Map<String, Object> parse(JSONObject json) throws JSONException {
        return JsonUtils.toMap(json);
    }
}
