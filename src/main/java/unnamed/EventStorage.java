package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.bean.BigData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores statistics records for upload. Temporary records are first gathered under their tag; once
 * the first one's timeout (seconds) passes, or the batch is pushed, the tag's callback turns the
 * batch's attributes into the records that are stored.
 */
public final class EventStorage {

    private static final EventStorage INSTANCE = new EventStorage();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Batch> batches = new HashMap<>();

    private EventStorage() {
    }

    public static EventStorage getInstance() {
        return INSTANCE;
    }

    public void insert(BigData data, LogSetAsyn.InsertFinishListener listener) {
        LogSetAsyn.insert(new LogBean(0, JSON.toJSONString(data)), listener);
    }

    public long insertSync(BigData data) {
        return LogDao.insert(new LogBean(0, JSON.toJSONString(data)));
    }

    public void insertTemporary(BigData data, String eventTag, String event, int timeout, ITemporaryCallBack callback) {
        final Batch created;
        synchronized (batches) {
            Batch batch = batches.get(eventTag);
            if (batch != null) {
                batch.records.add(data);
                return;
            }
            batch = new Batch(event, callback);
            batch.records.add(data);
            batches.put(eventTag, batch);
            created = batch;
        }
        handler.postDelayed(() -> {
            synchronized (batches) {
                if (batches.get(eventTag) != created) {
                    return;
                }
            }
            pushTemporary(null, eventTag, callback);
        }, timeout * 1000L);
    }

    /** Stores the batch gathered under id now, through the given callback or else its own. */
    public void pushTemporary(String network, String id, ITemporaryCallBack callback) {
        Batch batch;
        synchronized (batches) {
            batch = batches.remove(id);
        }
        if (batch == null) {
            return;
        }
        List<Map<String, Object>> logs = new ArrayList<>();
        for (BigData record : batch.records) {
            logs.add(record.getAttributes());
        }
        ITemporaryCallBack handlerOfBatch = callback != null ? callback : batch.callback;
        List<Map<String, Object>> results = handlerOfBatch == null ? logs : handlerOfBatch.onHandler(id, batch.event, logs);
        if (results == null) {
            return;
        }
        for (Map<String, Object> attributes : results) {
            BigData data = new BigData();
            data.setEventID(EventIdGenerator.generate());
            data.setEventTag(id);
            data.setEvent(batch.event);
            data.setTimestamp(batch.records.get(0).getTimestamp());
            data.setAttributes(attributes);
            data.setInfos(EventInfoCollector.collect(false));
            insert(data, null);
        }
    }

    private static final class Batch {
        final String event;
        final ITemporaryCallBack callback;
        final List<BigData> records = new ArrayList<>();

        Batch(String event, ITemporaryCallBack callback) {
            this.event = event;
            this.callback = callback;
        }
    }
}
