/*
 * Keeps one camera's cloud-storage state in a deprecated process-wide singleton and reports it
 * through callbacks. initCameraCloud zips four CameraCloudApi requests into one status code, which
 * getCloudServiced derives from servedStatus and whether day data exists. The other query methods
 * chain requests with concatMap and hand each stage's result to an ICloudCacheManagerCallback. The
 * day, time-range and time-piece lists are static and shared by all instances, while the key,
 * authority JSON, status and code belong to the instance. onDestroy empties the static lists and
 * drops the singleton, so the next getInstance builds a new one.
 */
package com.tuya.smart.camera.middleware.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.tuya.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.tuya.smart.camera.middleware.cloud.CloudUtils.CLOUD_EXPIRE;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.CLOUD_RUNNING;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.DATA;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.ERROR_GET_CLOUD_DAY_COUNT;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.ERROR_GET_MEDIA_PREFIXS;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.ERROR_QUERY_AUTH_CODE;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.ERROR_QUERY_CODE;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.ERROR_QUERY_SECRET_CODE;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.EXPIRED_SERVES_DATA;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.EXPIRED_SERVES_NO_CLOUD_DATA;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.NO_DATA;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.NO_SERVES;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.SERVES_DATA;
import static com.tuya.smart.camera.middleware.cloud.CloudUtils.SERVES_NO_CLOUD_DATA;

@Deprecated
public class CameraCloudManager {

    /**
     * Error message texts raised by CameraCloudApi; initCameraCloud compares a Throwable's message
     * against them, so both sides must keep the same text.
     */
    public static final String ERROR_NO_SERVES = "100001";
    public static final String ERROR_QUERY = "100006";
    /**
     * Served status from the last initCameraCloud: the server's servedStatus field, or unServed
     * when the response object is empty. getCloudServiced reads it.
     */
    public String servedStatus;
    public static final String TAG = "CameraCloudCacheManager";
    public static volatile CameraCloudManager cacheManager;
    public CameraCloudApi mCameraBusiness;
    public String mEncryptKey = "";
    public String mAuthorityJson;
    public List<Integer> mPrefixs = new ArrayList<>();
    /**
     * Last status or error code, written inside the zip function and read afterwards by the
     * consumers on the main thread.
     */
    public int code;
    /**
     * Static caches shared by every instance. parseArray assigns a new list, and the clear()
     * before it empties the old one, so a caller still holding a list from an earlier callback
     * sees it become empty.
     */
    public static List<CloudDayBean> mDayBeanList = new ArrayList<>();
    public static List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    public static List<TimePieceBean> mTimePieceList = new ArrayList<>();


    public CameraCloudManager() {
        mCameraBusiness = new CameraCloudApi();
    }


    /**
     * Creates the instance once under double-checked locking on the volatile field. Each call also
     * installs a process-wide RxJava error handler, replacing whatever handler was set before.
     */
    public static CameraCloudManager getInstance() {
        if (cacheManager == null) {
            synchronized (CameraCloudManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CameraCloudManager();
                }
            }
        }
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Errors that cannot reach a disposed subscriber arrive wrapped in
                // UndeliverableException, so the handler unwraps them to judge the real cause; I/O
                // failures and interrupts are then dropped.
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                if (e instanceof IOException) {
                    return;
                }
                if (e instanceof InterruptedException) {
                    return;
                }
                // NullPointerException, IllegalArgumentException and IllegalStateException go to
                // the current thread's uncaught handler; any other type is silently ignored.
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    Thread.currentThread().getUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                } else if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                }
            }
        });

        return cacheManager;
    }

    public List<CloudDayBean> getDayBeanList() {
        return mDayBeanList;
    }

    public String getAuthorityJson() {
        return mAuthorityJson;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    /**
     * Relies on the list having been sorted, so it returns the greatest day by CloudDayBean's
     * ordering, or null when none are cached.
     */
    public CloudDayBean getLastCloudDay() {
        CloudDayBean dayBean = null;
        if (mDayBeanList.size() > 0) {
            dayBean = mDayBeanList.get(mDayBeanList.size() - 1);
        }
        return dayBean;
    }

    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    public void initCameraCloud(DeviceBean deviceBean, final ICloudCacheManagerCallback callback) {
        if (null == deviceBean) {
            return;
        }
        // With a null device the method returns without any callback. zip calls apply once after
        // all four requests have emitted; an error from any source skips apply and goes to the
        // error consumer.
        Observable.zip(mCameraBusiness.queryCloudStorageServiced(deviceBean.getUuid(), deviceBean.getProductId()),
                mCameraBusiness.queryCloudMediaCount(deviceBean.getDevId(), TimeZone.getDefault().getID()),
                mCameraBusiness.getCloudSecret(deviceBean.getDevId()),
                mCameraBusiness.getAuthorityGet(deviceBean.getDevId()),
                new Function4<JSONObject, JSONArray, JSONObject, JSONObject, Object>() {
                    // Checks run in order: service, day data, secret, authority. Each failed check
                    // stores code and returns null. zip rejects a null result with a
                    // NullPointerException, so the error consumer runs and, because that message
                    // matches neither error string, reports the stored code. Example: an empty
                    // served object sets servedStatus to unServed and code to NO_SERVES, and
                    // callback.onError receives 10001.
                    @Override
                    public Object apply(JSONObject servedObjs, JSONArray dayDatas, JSONObject secretObjs, JSONObject authorityObjs) throws Exception {
                        L.d(TAG, " o " + servedObjs);
                        if (servedObjs == null) {
                            code = NO_SERVES;
                            return null;
                        }
                        if (servedObjs.size() == 0) {
                            servedStatus = "unServed";
                            code = NO_SERVES;
                            return null;
                        } else {
                            servedStatus = servedObjs.getString("servedStatus");
                        }

                        if (dayDatas == null) {
                            // No day data: running gives SERVES_NO_CLOUD_DATA (10002), expire
                            // gives EXPIRED_SERVES_NO_CLOUD_DATA (10005), and any other status
                            // gives NO_SERVES (10001).
                            code = getCloudServiced(NO_DATA);
                            return null;
                        }
                        mDayBeanList.clear();
                        mDayBeanList = JSONArray.parseArray(dayDatas.toJSONString(), CloudDayBean.class);
                        if (mDayBeanList == null || mDayBeanList.size() <= 0) {
                            code = getCloudServiced(NO_DATA);
                            return null;
                        }
                        // Sorting here lets getLastCloudDay take the final element.
                        Collections.sort(mDayBeanList);
                        if (secretObjs == null) {
                            code = ERROR_QUERY_SECRET_CODE;
                            return null;
                        }
                        mEncryptKey = secretObjs.getString("encryptKey");
                        if (TextUtils.isEmpty(mEncryptKey)) {
                            code = ERROR_QUERY_SECRET_CODE;
                            return null;
                        }
                        if (authorityObjs == null) {
                            code = ERROR_QUERY_AUTH_CODE;
                            return null;
                        }
                        mAuthorityJson = authorityObjs.toJSONString();
                        return "";
                    }

                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    // Reached only when apply returned a non-null value; the requests run on a new
                    // thread and both consumers run on the Android main thread.
                    @Override
                    public void accept(Object o) throws Exception {
                        L.d(TAG, " o " + o);
                        // Day data exists here: running gives SERVES_DATA (10003), expire gives
                        // EXPIRED_SERVES_DATA (10004), and any other status gives NO_SERVES.
                        code = getCloudServiced(DATA);
                        callback.getCloudStatusSuccess(code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.d(TAG, " o " + throwable.getMessage());
                        // A CameraCloudApi failure sets code from its message. Otherwise code
                        // keeps the value set in apply, or its earlier value (0 on a fresh
                        // instance) if apply never ran.
                        if (ERROR_QUERY.equals(throwable.getMessage())) {
                            code = ERROR_QUERY_CODE;
                        } else if (ERROR_NO_SERVES.equals(throwable.getMessage())) {
                            code = NO_SERVES;
                        }
                        callback.onError(code);
                    }
                });
    }


    /**
     * Requests day counts, then the secret, then authority in sequence, calling getCloudDayList,
     * getCloudSecret and getAuthorityGet on the callback as each stage succeeds. The time zone is
     * converted by TimeZoneUtils before posting. There is no observeOn, so callbacks run on
     * whichever thread delivers each response.
     */
    public void queryCloudMediaCount(final String devId, String timeZone, final ICloudCacheManagerCallback callback) {
        mCameraBusiness.queryCloudMediaCount(devId, TimeZoneUtils.getTimezoneGCMById(timeZone))
                .subscribeOn(Schedulers.newThread())
                .concatMap(new Function<JSONArray, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull JSONArray jsonArray) throws Exception {
                        mDayBeanList.clear();
                        mDayBeanList = JSONArray.parseArray(jsonArray.toJSONString(), CloudDayBean.class);
                        // With no days, getCloudDayList is not called, no secret request is made,
                        // and a placeholder string is passed on instead.
                        if (mDayBeanList == null || mDayBeanList.size() <= 0) {
                            return Observable.just("");
                        }
                        Collections.sort(mDayBeanList);
                        callback.getCloudDayList(mDayBeanList);
                        return mCameraBusiness.getCloudSecret(devId);

                    }
                }).concatMap(new Function<JSONObject, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull JSONObject jsonObject) throws Exception {
                L.d(TAG, "o  flatMap +++++" + jsonObject);
                mEncryptKey = jsonObject.getString("encryptKey");
                callback.getCloudSecret(mEncryptKey);
                return mCameraBusiness.getAuthorityGet(devId);
            }

        }).onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(@NonNull Throwable throwable) throws Exception {
                // Any upstream error is replaced by a placeholder string item followed by
                // completion.
                L.d(TAG, "o  onErrorReturn +++++" + throwable);
                return "Error Return";
            }

        }).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(@NonNull JSONObject object) throws Exception {
                L.d(TAG, "o  +++++" + object);
                mAuthorityJson = object.toJSONString();
                callback.getAuthorityGet(mAuthorityJson);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                L.d(TAG, "  Throwable   ++ ++++" + throwable);
                // Any error reaching the subscriber is reported as ERROR_GET_CLOUD_DAY_COUNT
                // (10010).
                callback.onError(ERROR_GET_CLOUD_DAY_COUNT);
            }
        });
    }

    /**
     * Fetches one page of motion-event ranges and delivers the result on an RxJava IO thread, not
     * the main thread. No error consumer is given, and getTimeRange completes silently on failure,
     * so a failed request produces no callback.
     */
    public void getMotionDetectionByTimeSlice(String devId, String timeGt, String timeLT, int offset, int limit, final ICloudCacheManagerCallback callback) {
        mCameraBusiness.getTimeRange(devId, timeGt, timeLT, offset, limit).observeOn(Schedulers.io()).
                subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        L.d(TAG, "o  getTimeRange +++++ " + jsonObject);
                        // The cache is replaced only when totalCount is positive; with totalCount
                        // 0 the callback receives whatever list the previous call cached.
                        if (jsonObject.getInteger("totalCount").intValue() > 0) {
                            mTimeRangeList.clear();
                            mTimeRangeList = JSONArray.parseArray(jsonObject.getJSONArray("datas").toJSONString(), TimeRangeBean.class);
                        }
                        callback.getMotionDetectionByTimeSlice(mTimeRangeList);

                    }
                });
    }

    /**
     * Fetches timeline pieces and hands them to getTimePieceInfoByTimeSlice before any prefix
     * request. It then requests the media prefixes and passes the returned JSON string to
     * getCloudConfigDataTags, all on an RxJava IO thread.
     */
    public void getTimeLineInfo(String devId, String timeGt, String timeLT, final ICloudCacheManagerCallback callback) {
        mCameraBusiness.getCloudTimeLine(devId, timeGt, timeLT).observeOn(Schedulers.io()).concatMap(new Function<JSONArray, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull JSONArray jsonArray) throws Exception {
                mTimePieceList.clear();
                mTimePieceList = JSONArray.parseArray(jsonArray.toJSONString(), TimePieceBean.class);
                callback.getTimePieceInfoByTimeSlice(mTimePieceList);
                L.d(TAG, "o  getTimeLineInfo +++++ " + jsonArray);
                if (mTimePieceList != null && mTimePieceList.size() > 0) {
                    mPrefixs.clear();
                    // Prefixes are collected in piece order with duplicates kept, so pieces with
                    // prefixes 3, 3 and 5 give the array [3,3,5].
                    for (int i = 0; i < mTimePieceList.size(); i++) {
                        mPrefixs.add(mTimePieceList.get(i).getPrefix());
                    }
                    return mCameraBusiness.getMediaPrefixs(devId, JSON.toJSONString(mPrefixs));
                }
                // With no pieces the mapper returns null. RxJava turns that into an error, so the
                // callback gets ERROR_GET_MEDIA_PREFIXS (10011) instead of data tags, as it does
                // for a failed timeline request.
                return null;
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String dataTags) throws Exception {
                L.d(TAG, "o  configCloudDataTags +++++ " + dataTags);
                callback.getCloudConfigDataTags(dataTags);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError(ERROR_GET_MEDIA_PREFIXS);
            }
        });
    }

    public void getCloudStorageUrl(

            Context context,
            final DeviceBean deviceBean,
            final String homeId,
            final ICloudManagerCallback callback) {
        mCameraBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                L.e("CameraCloudManager", "getCloudStorageUrl error -" + apiName);
                if (callback != null) {
                    // A failed request reports -1; callback may be null, so each use is guarded.
                    callback.onError(-1);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String apiName) {
                if (null != cloudUrlBeans) {
                    for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                        if ("ipc".equals(cloudUrlBean.getKey())) {
                            String url = "https://" + cloudUrlBean.getAppDomain();
                            // A null device stops processing at the first ipc entry with only a
                            // log line and no callback.
                            if (deviceBean == null) {
                                L.e("CameraCloudManager", "DeviceBean" + " is null");
                                return;
                            }
                            String params =
                                    "?instanceId=" + deviceBean.getUuid()
                                            + "&deviceId=" + deviceBean.getUuid()
                                            + "&lang=" + Locale.getDefault().getLanguage()
                                            + "&serveType=cloud_storage"
                                            + "&homeId="+homeId;
                            if (null != callback) {
                                callback.onSuccess(url + params);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Maps servedStatus and a DATA/NO_DATA flag to a status code. Running and expire each split on
     * the flag, and every other status gives NO_SERVES.
     */
    private int getCloudServiced(int noData) {
        if (CLOUD_RUNNING.equals(servedStatus)) {
            if (noData == DATA) {
                return SERVES_DATA;
            } else {
                return SERVES_NO_CLOUD_DATA;
            }
        } else if (CLOUD_EXPIRE.equals(servedStatus)) {
            if (noData == DATA) {
                return EXPIRED_SERVES_DATA;
            } else {
                return EXPIRED_SERVES_NO_CLOUD_DATA;
            }
        } else {
            return NO_SERVES;
        }
    }

    /**
     * Calls the API object's onDestroy, empties the static caches and clears the singleton, so the
     * next getInstance creates a new manager with a new CameraCloudApi. Instance fields such as
     * mEncryptKey remain only on the discarded object.
     */
    public void onDestroy() {
        mCameraBusiness.onDestroy();
        mDayBeanList.clear();
        mTimeRangeList.clear();
        mTimePieceList.clear();
        cacheManager = null;
    }
}
