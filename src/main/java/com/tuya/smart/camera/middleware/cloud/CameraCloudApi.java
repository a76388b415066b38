/*
 * Wraps the camera cloud-storage backend calls in RxJava Observables built on the inherited
 * Business request helper. Each Observable method builds its ApiParams (API name, version, post
 * fields) and sends the request only when subscribed, so every subscription sends a new request.
 * On success the fastjson-parsed response is emitted once and the stream completes. Most failures
 * become an error whose message is a CameraCloudManager code string, which the manager compares by
 * text to choose a status code. getCloudStorageUrl differs: it sends at once and reports through a
 * plain listener.
 */
package com.tuya.smart.camera.middleware.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.middleware.cloud.bean.CloudUrlBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class CameraCloudApi extends Business {

    /**
     * API names sent to the backend. They are public, non-final instance fields, so a change
     * affects only requests this instance builds afterwards.
     */
    public String API_CLOUD_STORAGE_SERVICED = "tuya.customer.user.instance.served.get";
    public String API_MEDIA_STORAGE_COUNT_INFO = "tuya.m.ipc.storage.info.day.count";
    public String API_MEDIA_SECRET_INFO = "tuya.m.ipc.storage.secret.get";
    public String API_GET_MEDIA_PREFIXS = "tuya.m.ipc.storage.prefixs.get";
    public String API_GET_STORAGE_TIMELINE = "tuya.m.ipc.storage.timeline.get";
    public String API_GET_STORAGE_TIMERANG = "tuya.m.ipc.storage.event.timerange.query";
    public String API_GET_STORAGE_AUTHORITY_GET = "tuya.m.ipc.storage.read.authority.get";
    public String API_CLOUD_STORAGE_URL_GET = "tuya.ia.app.domain.query";

    /**
     * Asks whether cloud storage is served for the device. The request needs a logged-in session,
     * and the product id is posted as clientId while the device uuid is posted as instanceId.
     */
    public Observable queryCloudStorageServiced(final String uuid, final String pid) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) {
                ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_SERVICED, "1.0");
                apiParams.setSessionRequire(true);
                apiParams.putPostData("clientId", pid);
                apiParams.putPostData("instanceId", uuid);
                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        // The message carries ERROR_NO_SERVES so
                        // CameraCloudManager.initCameraCloud can match it with getMessage() and
                        // report NO_SERVES; changing the text on either side breaks that match.
                        e.onError(new Throwable(CameraCloudManager.ERROR_NO_SERVES));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        // On success the Observable emits one item and completes, which lets
                        // Observable.zip in the manager pair it with the other three single-item
                        // sources.
                        e.onNext(jsonObject);
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Fetches per-day counts of stored media as a JSONArray, which the manager parses into
     * CloudDayBean entries. No session requirement is set here, unlike queryCloudStorageServiced,
     * and the time zone string is posted exactly as passed in.
     */
    public Observable queryCloudMediaCount(final String devId, final String timeZone) {
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONArray> e) {
                ApiParams apiParams = new ApiParams(API_MEDIA_STORAGE_COUNT_INFO, "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeZone", timeZone);
                asyncRequest(apiParams, JSONArray.class, new ResultListener<JSONArray>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONArray jsonArray, String apiName) {
                        // ERROR_QUERY is the generic query-failure text; the manager turns it into
                        // ERROR_QUERY_CODE.
                        e.onError(new Throwable(CameraCloudManager.ERROR_QUERY));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONArray jsonArray, String apiName) {
                        e.onNext(jsonArray);
                        e.onComplete();
                    }
                });

            }
        });
    }

    /**
     * Fetches the device's storage secret, whose encryptKey field the manager reads. The emitter
     * is untyped, so subscribers receive the item as a plain Object and cast it to JSONObject.
     */
    public Observable getCloudSecret(final String devId) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(final ObservableEmitter e) {
                ApiParams apiParams = new ApiParams(API_MEDIA_SECRET_INFO, "1.0");
                apiParams.putPostData("devId", devId);
                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        e.onError(new Throwable(CameraCloudManager.ERROR_QUERY));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }
                });
            }
        });
    }

    public Observable getTimeRange(final String devId, final String timeGt, final String timeLT, final int offset, final int limit) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) {
                // This endpoint is called with version 2.0, while every other request here uses
                // 1.0.
                ApiParams apiParams = new ApiParams(API_GET_STORAGE_TIMERANG, "2.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGt);
                apiParams.putPostData("timeLT", timeLT);
                // offset and limit page through the events and are posted as integers.
                apiParams.putPostData("offset", offset);
                apiParams.putPostData("limit", limit);
                asyncRequest(apiParams, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        // Failure completes without emitting an item or an error, so a subscriber
                        // sees an empty stream and gets no error signal.
                        e.onComplete();
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }
                });
            }
        });

    }

    /**
     * Fetches the timeline pieces between timeGt and timeLT as a JSONArray, which the manager
     * parses into TimePieceBean entries; the posted field names match getTimeRange.
     */
    public Observable getCloudTimeLine(final String devId, final String timeGt, final String timeLT) {
        return Observable.create(new ObservableOnSubscribe<JSONArray>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONArray> e) {
                ApiParams apiParams = new ApiParams(API_GET_STORAGE_TIMELINE, "1.0");
                apiParams.putPostData("devId", devId);
                apiParams.putPostData("timeGT", timeGt);
                apiParams.putPostData("timeLT", timeLT);
                asyncRequest(apiParams, JSONArray.class, new ResultListener<JSONArray>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONArray jsonObject, String apiName) {
                        e.onError(new Throwable(CameraCloudManager.ERROR_QUERY));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONArray jsonArray, String apiName) {
                        e.onNext(jsonArray);
                        e.onComplete();
                    }
                });
            }
        });

    }

    /**
     * Fetches the read authority for stored media; the manager keeps the whole response as a JSON
     * string.
     */
    public Observable getAuthorityGet(final String devId) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> e) {
                ApiParams req = new ApiParams(API_GET_STORAGE_AUTHORITY_GET, "1.0");
                req.putPostData("devId", devId);
                asyncRequest(req, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        e.onError(new Throwable(CameraCloudManager.ERROR_QUERY));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        e.onNext(jsonObject);
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * prefixs is posted as one string; the manager passes a JSON array of timeline prefixes, for
     * example [3,5].
     */
    public Observable getMediaPrefixs(final String devId, final String prefixs) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                ApiParams req = new ApiParams(API_GET_MEDIA_PREFIXS, "1.0");
                req.putPostData("devId", devId);
                req.putPostData("prefixs", prefixs);
                asyncRequest(req, JSONObject.class, new ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        e.onError(new Throwable(CameraCloudManager.ERROR_QUERY));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                        // The response object is serialized back to text, so subscribers receive a
                        // JSON string rather than the parsed object.
                        e.onNext(jsonObject.toJSONString());
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Looks up the domains used for buying cloud storage under the fixed cloud_camera_store
     * business code. Unlike the other methods, the request is sent on call, and asyncArrayList
     * hands the listener the body parsed as a list of CloudUrlBean.
     */
    public void getCloudStorageUrl(final Business.ResultListener<ArrayList<CloudUrlBean>> listener) {
        ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_URL_GET, "1.0");
        apiParams.putPostData("bizCode", "cloud_camera_store");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, CloudUrlBean.class, listener);
    }


}
