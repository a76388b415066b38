/*
 * Uploads stored logs in batches of up to 20 from a looper thread. init creates the handler and
 * schedules a check every 10 seconds, the first after 5; while online, that check uploads once at
 * least 20 logs are pending. flush posts a message that uploads at once or, when not immediate,
 * only at that 20-log threshold. Each upload reads 20 rows from LogDao, skips rows whose event ID
 * is in a 100-entry cache of sent IDs, and sends the rest as one JSON array through the
 * ApiProvider. On success it records the sent IDs and deletes every row it read. release clears
 * pending messages and drops the handler, which ends the periodic check.
 */
package com.tuya.smart.statsdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.statsdkapi.api.UploadCore;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogDao;
import unnamed.StatLog;
import unnamed.TaskExecutor;

class UploadCoreImpl implements UploadCore {

    /**
     * Null before init and after release; flush and the periodic reschedule both check for this.
     */
    private Handler mHandler;
    // event ids that were already uploaded, to avoid sending duplicates
    private LruCache<String, String> mUidMap = new LruCache<>(100);

    private UploadCoreImpl() {

    }

    public static UploadCore getInstance() {
        return UploadCoreFactory.instance;
    }

    @Override
    public void init() {
        // Shares the class lock with uploadPendingLogs and release, so replacing the handler does
        // not overlap an upload or a release.
        synchronized (UploadCoreImpl.class) {
            mHandler = new Handler(TaskExecutor.createLooper("UploadEventThread")) {
                @Override
                public void handleMessage(Message msg) {
                    // Message 1000 comes from flush, with obj carrying the isImmediate Boolean:
                    // true uploads now, false uploads only when LogSetAsyn counts at least 20
                    // stored logs.
                    if (msg.what == 1000) {
                        if ((boolean) msg.obj) {
                            uploadPendingLogs();
                        } else {
                            LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onCountFound(long count) {
                                    if (count >= 20L) {
                                        uploadPendingLogs();
                                    }
                                }
                            });
                        }
                    } else if (msg.what == 1001) {
                        // Message 1001 is the periodic check; it skips counting while offline but
                        // always reschedules itself, so the loop continues until release sets
                        // mHandler to null.
                        if (NetworkUtil.networkAvailable(AnalysisManager.getContext())) {
                            LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onCountFound(long count) {
                                    if (count >= 20L) {
                                        uploadPendingLogs();
                                    }
                                }
                            });
                        }
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(1001, 10 * 1000);
                        }
                    }
                }
            };
            mHandler.sendEmptyMessageDelayed(1001, 5 * 1000);
        }
    }

    private void uploadPendingLogs() {
        synchronized (UploadCoreImpl.class) {
            // The same list of rows is deleted after a successful upload, so when the upload fails
            // the whole batch stays for the next attempt.
            ArrayList<LogBean> events = LogDao.query(0, 20);
            List<BigData> dataList = new ArrayList<>();
            for (LogBean logBean : events) {
                BigData bigData = null;
                try {
                    // A row that fails to parse is left out of the upload but is still deleted on
                    // success, since delete receives every row read.
                    bigData = com.alibaba.fastjson.JSON.parseObject(logBean.getLog(), BigData.class);
                } catch (JSONException exception) {

                }
                if (bigData != null) {
                    String eventId = bigData.getEventID();
                    // Events without an ID are always sent; events with an ID are sent only if
                    // that ID is not already in the cache.
                    if (!TextUtils.isEmpty(eventId) && mUidMap != null) {
                        if (TextUtils.isEmpty(mUidMap.get(eventId))) {
                            dataList.add(bigData);
                        }
                    } else {
                        dataList.add(bigData);
                    }
                }
            }

            // With no rows to send, the upload still goes out as the JSON text [].
            String logContent = JSON.toJSONString(dataList);
            BusinessResult<Boolean> businessResult = AnalysisManager.getApiProvider().uploadLogs(logContent);
            // Only a non-null true result counts as success; any other result keeps the rows for a
            // later attempt.
            if (businessResult.getBizResult() != null && businessResult.getBizResult() == true) {
                StatLog.log("UploadCoreImpl", "upload ==>" + logContent);
                for (BigData data : dataList) {
                    String eventId = data.getEventID();
                    if (!TextUtils.isEmpty(eventId) && mUidMap != null) {
                        // The cache keeps only 100 IDs, so older ones drop out and are no longer
                        // filtered.
                        mUidMap.put(eventId, eventId);
                    }
                }
                LogDao.delete(events);
            }
        }
    }

    @Override
    public void flush(boolean isImmediate) {
        // While offline, or before init and after release, the request is dropped rather than
        // queued.
        if (NetworkUtil.networkAvailable(AnalysisManager.getContext())) {
            Handler handler = mHandler;
            if (handler != null) {
                // The boolean is boxed into obj and read back by the message-1000 branch.
                Message message = handler.obtainMessage(1000, isImmediate);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void release() {
        synchronized (UploadCoreImpl.class) {
            if (mHandler != null) {
                // Removing queued messages and clearing the field together stop the periodic loop;
                // a later init builds a new handler.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    interface UploadCoreFactory {
        UploadCoreImpl instance = new UploadCoreImpl();
    }
}
