package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.event.stat.api.ILinkInterceptorCallback;
import com.tuya.smart.statapi.TemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event statistics: plain events, link events (begun, tracked and ended on one object)
 * and temporary events (logs gathered under a tag and handed, once the timeout passes, to the
 * tag's callback, which makes the records to report). Reported records wait in the queue for
 * upload. Nothing is recorded until {@link #init} opens the statistics.
 */
public class StatManager {

    private static final StatManager INSTANCE = new StatManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Map<String, Object>> queue = new ArrayList<>();
    private final Map<Object, Map<String, Object>> links = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> temporaries = new HashMap<>();
    private volatile boolean open;

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        open = application != null;
    }

    public boolean isStatOpen() {
        return open;
    }

    public void report(String eventName) {
        eventStat(eventName, new HashMap<>());
    }

    public Map<String, Object> transformMap(Map<String, String> map) {
        Map<String, Object> result = new HashMap<>();
        if (map != null) {
            result.putAll(map);
        }
        return result;
    }

    public void eventStat(String eventName, Map<String, Object> infos) {
        reportEventExtra(eventName, infos, null);
    }

    public void reportEventInfo(String eventName, Map<String, Object> eventInfo, Map<String, Object> infos) {
        reportEventExtra(eventName, eventInfo, infos);
    }

    public synchronized void reportEventExtra(String eventName, Map<String, Object> eventInfo, Map<String, Object> extra) {
        Map<String, Object> record = new HashMap<>();
        record.put("eventId", eventName);
        record.put("attributes", eventInfo == null ? new HashMap<>() : new HashMap<>(eventInfo));
        if (extra != null) {
            record.put("infos", new HashMap<>(extra));
        }
        record.put("time", System.currentTimeMillis());
        queue.add(record);
    }

    public synchronized void beginEvent(String eventName, Object impl, Map<String, Object> ext, Map<String, Object> attr, Long timeout) {
        if (impl == null) {
            return;
        }
        Map<String, Object> link = new HashMap<>();
        link.put("eventId", eventName);
        link.put("infos", ext == null ? new HashMap<>() : new HashMap<>(ext));
        link.put("attributes", attr == null ? new HashMap<>() : new HashMap<>(attr));
        link.put("begin", System.currentTimeMillis());
        links.put(impl, link);
        if (timeout != null && timeout > 0) {
            handler.postDelayed(() -> {
                synchronized (StatManager.this) {
                    if (links.get(impl) == link) {
                        links.remove(impl);
                    }
                }
            }, timeout);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void trackEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr) {
        Map<String, Object> link = links.get(impl);
        if (link == null) {
            return;
        }
        if (eventInfo != null) {
            ((Map<String, Object>) link.get("infos")).putAll(eventInfo);
        }
        if (attr != null) {
            ((Map<String, Object>) link.get("attributes")).putAll(attr);
        }
    }

    /**
     * Ends the link begun on impl and reports it; the interceptor, when given, sees the link's
     * attributes and what it returns is reported in their place.
     */
    @SuppressWarnings("unchecked")
    public void endEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr, ILinkInterceptorCallback interceptor) {
        Map<String, Object> link;
        synchronized (this) {
            trackEvent(impl, eventInfo, attr);
            link = links.remove(impl);
        }
        if (link == null) {
            return;
        }
        Map<String, Object> attributes = (Map<String, Object>) link.get("attributes");
        if (interceptor != null) {
            attributes = interceptor.intercept(attributes);
        }
        Map<String, Object> infos = (Map<String, Object>) link.get("infos");
        infos.put("duration", System.currentTimeMillis() - (Long) link.get("begin"));
        reportEventExtra((String) link.get("eventId"), attributes, infos);
    }

    /**
     * Gathers infos under eventTag; the first log of a batch starts its timeout (in seconds), after
     * which the callback turns the batch into the records that are reported under eventTag.
     */
    public void temporaryEvent(String eventTag, String event, Map<String, Object> infos, int timeout, TemporaryCallBack callBack) {
        synchronized (this) {
            List<Map<String, Object>> logs = temporaries.get(eventTag);
            if (logs != null) {
                logs.add(infos);
                return;
            }
            logs = new ArrayList<>();
            logs.add(infos);
            temporaries.put(eventTag, logs);
        }
        handler.postDelayed(() -> {
            List<Map<String, Object>> batch;
            synchronized (StatManager.this) {
                batch = temporaries.remove(eventTag);
            }
            List<Map<String, Object>> records = callBack == null ? batch : callBack.onHandler(eventTag, event, batch);
            if (records != null) {
                for (Map<String, Object> record : records) {
                    reportEventExtra(eventTag, record, null);
                }
            }
        }, timeout * 1000L);
    }
}
