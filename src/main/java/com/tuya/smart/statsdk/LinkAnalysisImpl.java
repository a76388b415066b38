/*
 * Tracks linked events that span a start, any number of track calls and an end, keyed by an ID
 * derived from a caller-supplied object. start builds a LinkBigData whose attributes hold a list
 * of timestamped step maps and a list of info maps, and keeps it in an LRU cache. track appends to
 * both lists. end removes the entry, appends the final step, runs an interceptor over the
 * attributes and stores the record through EventStorage. All three hold the instance lock, and a
 * track or end whose key is not cached is ignored.
 */
package com.tuya.smart.statsdk;

import android.util.LruCache;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdk.bean.LinkBigData;
import com.tuya.smart.statsdkapi.api.LinkAnalysis;
import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DefaultLinkInterceptor;
import unnamed.EventStorage;

class LinkAnalysisImpl implements LinkAnalysis {
    private static final String TAG = "LinkAnalysisImpl";

    private static final String KEY_TIMESTAMP = "timestamp";

    private static final String KEY_BEGIN_TIME = "beginTime";

    private static final String KEY_END_TIME = "endTime";

    private static final String KEY_APM = "list";

    private static final String KEY_DATA = "data";

    private static final Long DEFAULT_TIME_OUT = 2 * 60L;

    /**
     * Holds at most 200 open links; starting more evicts the least recently used one, and later
     * track or end calls for it find nothing.
     */
    private LruCache<String, BigData> mLinkMap = new LruCache<>(200);

    private Long currentTimeStamp = 0L;

    /**
     * Used in end when the caller passes no interceptor.
     */
    private ILinkInterceptor mLinkInterceptor = new DefaultLinkInterceptor();

    private LinkAnalysisImpl() {

    }

    public static LinkAnalysis getInstance() {
        return LinkAnalysisFactory.instance;
    }

    @Override
    public void start(String eventTag, Map<String, Object> attributes, Map<String, Object> infos, Object object, Long timeOut) {
        synchronized (this) {
            if (object == null) {
                return;
            }
            if (attributes == null) {
                attributes = new HashMap<String, Object>();
            }
            attributes.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getServerTime());
            String eventID = getEventId(object);
            LinkBigData bigData = new LinkBigData();
            bigData.setEvent(eventTag);

            bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getServerTime()));

            // Without a timeout, the record keeps whatever timeout LinkBigData holds by default.
            if (timeOut != null) {
                bigData.timeout = timeOut;
            }
            bigData.setEventID(eventID);
            bigData.setAttributes(new HashMap<String, Object>());
            List<Object> apm = new ArrayList<Object>();
            apm.add(attributes);
            // Attributes take the shape {list: [step maps], data: [info maps]}, which track and
            // end cast back to lists.
            bigData.getAttributes().put(KEY_APM, apm);
            List<Object> dataInfo = new ArrayList<Object>();
            if (infos != null && infos.size() > 0) {
                dataInfo.add(infos);
            }
            bigData.getAttributes().put(KEY_DATA, dataInfo);

            mLinkMap.put(eventID, bigData);
        }
    }

    @Override
    public void track(Map<String, Object> attributes, Map<String, Object> infos, Object object) {
        synchronized (this) {
            if (object == null) {
                return;
            }
            if (attributes == null) {
                attributes = new HashMap<>();
            }
            attributes.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getServerTime());
            String eventId = getEventId(object);
            BigData bigData = mLinkMap.get(eventId);
            // A key with no open link is skipped, so a track before start, after end or after
            // eviction changes nothing.
            if (bigData != null) {
                List<Object> apm = (List<Object>) bigData.getAttributes().get(KEY_APM);
                apm.add(attributes);
                if (infos != null && infos.size() > 0) {
                    List<Object> dataInfo = (List<Object>) bigData.getAttributes().get(KEY_DATA);
                    dataInfo.add(infos);
                }

                mLinkMap.put(eventId, bigData);
            }
        }
    }

    @Override
    public void end(Map<String, Object> attributes, Map<String, Object> infos, Object object, ILinkInterceptor interceptor) {
        synchronized (this) {
            if (object == null) {
                return;
            }
            if (attributes == null) {
                attributes = new HashMap<>();
            }
            attributes.put(KEY_TIMESTAMP, AnalysisManager.getApiProvider().getServerTime());
            String eventId = getEventId(object);
            // Removing before appending closes the link, so a second end for the same key finds
            // nothing and stores nothing.
            BigData bigData = mLinkMap.remove(eventId);
            if (bigData != null) {
                List<Object> apm = (List<Object>) bigData.getAttributes().get(KEY_APM);
                apm.add(attributes);

                // The record's timestamp moves from the start time to the end time.
                bigData.setTimestamp(String.valueOf(AnalysisManager.getApiProvider().getServerTime()));
                if (infos != null && infos.size() > 0) {
                    List<Object> dataInfo = (List<Object>) bigData.getAttributes().get(KEY_DATA);
                    dataInfo.add(infos);
                }
                // The interceptor gets the live attribute map, so any changes it makes land in the
                // stored record.
                if (interceptor == null) {
                    mLinkInterceptor.onInterceptor(bigData.getAttributes());
                } else {
                    interceptor.onInterceptor(bigData.getAttributes());
                }

                EventStorage.getInstance().insert(bigData, new LogSetAsyn.InsertFinishListener() {
                    @Override
                    public void onInserted(long index) {
                    }
                });
            }
        }
    }

    @Override
    public String getEventId(Object object) {
        if (object instanceof String) {
            return (String) object;
        } else {
            return MD5Util.md5AsBase64(object.getClass().getName() + "@" + Integer.toHexString(object.hashCode()));
        }
    }

    interface LinkAnalysisFactory {
        LinkAnalysisImpl instance = new LinkAnalysisImpl();
    }

}
