package unnamed;

import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.List;
import java.util.Map;

/**
 * Marks an ended link with when it began and ended: the times of its first and last steps.
 */
public class DefaultLinkInterceptor implements ILinkInterceptor {

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> onInterceptor(Map<String, Object> attributes) {
        Object steps = attributes.get("list");
        if (!(steps instanceof List) || ((List<?>) steps).isEmpty()) {
            return attributes;
        }
        List<Object> list = (List<Object>) steps;
        attributes.put("beginTime", ((Map<String, Object>) list.get(0)).get("timestamp"));
        attributes.put("endTime", ((Map<String, Object>) list.get(list.size() - 1)).get("timestamp"));
        return attributes;
    }
}
