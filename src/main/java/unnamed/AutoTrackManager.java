package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ActivityTracker;
import com.tuya.android.tracker.core.TrackInfoBean;

/**
 * Takes the page events a web page reports ({eventType, currentPage, referrerPage, business}, as a
 * JSON text or a map) and keeps them with the native ones. An event without a type is dropped.
 */
public final class AutoTrackManager extends BaseTracker {
    private static final AutoTrackManager INSTANCE = new AutoTrackManager();

    private AutoTrackManager() {
    }

    public static AutoTrackManager getInstance() {
        return INSTANCE;
    }

    public void track(Object params) {
        JSONObject event = params instanceof String ? JSON.parseObject((String) params) : (JSONObject) JSON.toJSON(params);
        if (event == null || event.getString("eventType") == null) {
            return;
        }
        TrackInfoBean bean = new TrackInfoBean();
        bean.setEventType(event.getString("eventType"));
        bean.setCurrentPage(event.getString("currentPage"));
        bean.setReferrerPage(event.getString("referrerPage"));
        bean.setEventTime(System.currentTimeMillis());
        bean.setWebPage(true);
        JSONObject business = event.getJSONObject("business");
        bean.setBusiness(business != null ? business : ActivityTracker.getInstance().getBusinessMap());
        cacheTrackInfo(bean);
    }
}
