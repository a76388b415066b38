package unnamed;

import android.app.Application;

import com.tuya.smart.event.stat.api.ILinkInterceptorCallback;
import com.tuya.smart.statapi.TemporaryCallBack;
import com.tuya.smart.statsdk.AnalysisManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event statistics, kept and uploaded by the statistics engine ({@link AnalysisManager}):
 * plain events, link events (begun, tracked and ended on one object or identifier) and temporary
 * events (logs gathered under a tag and handed, once the timeout passes, to the tag's callback,
 * which makes the records to report). Nothing is recorded until {@link #init} opens them.
 */
public class StatManager {

    private static final StatManager INSTANCE = new StatManager();
    private static final String EVENT = "Event";

    private volatile boolean open;

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (application != null) {
            AnalysisManager.init(application);
            open = true;
        }
    }

    public boolean isStatOpen() {
        return open && AnalysisManager.isStatOpen();
    }

    public void report(String eventName) {
        eventStat(eventName, new HashMap<>());
    }

    public Map<String, Object> transformMap(Map<String, String> map) {
        return AnalysisManager.transformMap(map);
    }

    public void eventStat(String eventName, Map<String, Object> infos) {
        AnalysisManager.reportEvent(eventName, EVENT, infos == null ? null : new HashMap<>(infos));
    }

    public void reportEventInfo(String eventName, Map<String, Object> eventInfo, Map<String, Object> infos) {
        reportEventExtra(eventName, eventInfo, infos);
    }

    /** The event with its attributes; extra values join the app and device infos that go with it. */
    public void reportEventExtra(String eventName, Map<String, Object> eventInfo, Map<String, Object> extra) {
        Map<String, String> event = new HashMap<>();
        event.put("eventID", EventIdGenerator.generate());
        event.put("eventTag", eventName);
        event.put("event", EVENT);
        AnalysisManager.reportEventWithInfo(event, eventInfo == null ? null : new HashMap<>(eventInfo),
                extra == null ? null : new HashMap<>(extra));
    }

    public void beginEvent(String eventName, Object impl, Map<String, Object> ext, Map<String, Object> attr, Long timeout) {
        AnalysisManager.beginEvent(eventName, impl, copy(ext), copy(attr), timeout);
    }

    public void trackEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr) {
        AnalysisManager.trackEvent(impl, copy(eventInfo), copy(attr));
    }

    /**
     * Ends the link begun on impl; the interceptor, when given, sees the link's attributes (its
     * steps under "list", their infos under "data") before it is stored.
     */
    public void endEvent(Object impl, Map<String, Object> eventInfo, Map<String, Object> attr, ILinkInterceptorCallback interceptor) {
        AnalysisManager.endEvent(impl, copy(eventInfo), copy(attr), interceptor == null ? null : interceptor::intercept);
    }

    public void temporaryEvent(String eventTag, String event, Map<String, Object> infos, int timeout, TemporaryCallBack callBack) {
        AnalysisManager.temporaryEvent(eventTag, event, copy(infos), timeout, callBack == null ? null : callBack::onHandler);
    }

    private static Map<String, Object> copy(Map<String, Object> map) {
        return map == null ? null : new HashMap<>(map);
    }
}
