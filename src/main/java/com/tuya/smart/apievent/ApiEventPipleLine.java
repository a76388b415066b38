/*
 * Registers two listeners with ApiEvent, one for DNS lookups and one for API calls, when it runs
 * as a start-up pipeline step and the application package name matches one of two fixed values.
 * Each listener turns an event bean into a map of fields and hands it to the StatService taken
 * from the service manager. API events go out through temporaryEvent and DNS events through
 * eventStat. The static ignore list is filled before the listeners are registered, and the API
 * listener reads it on every event. When the service lookup returns null, events are still logged
 * but nothing is reported.
 */
package com.tuya.smart.apievent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.api.ApiEventBean;
import com.tuya.smart.android.network.api.DnsStatBean;
import com.tuya.smart.android.network.api.IApiEvent;
import com.tuya.smart.android.network.stat.ApiEvent;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statapi.TemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.BasePipeLine;

public class ApiEventPipleLine extends BasePipeLine {

    /**
     * API names whose events are logged but not reported. The list is filled in run, and both API
     * callbacks check it with contains, so a name must equal getApi exactly.
     */
    private static final ArrayList<String> ignoredApis = new ArrayList<>();

    @Override
    public void run() {
        String packageName = AppContextHolder.getApplication().getPackageName();
        // Any other package name skips the whole step, so no listener is registered and no
        // statistics are sent.
        if ("com.tuya.smart".equals(packageName) || "com.tuya.smartlife".equals(packageName)) {

            //ignore api  client statistic
            ignoredApis.add("tuya.p.time.get");
            ignoredApis.add("tuya.m.storage.upload.sign");
            ignoredApis.add("m.hades.app.real.time.log");
            ignoredApis.add("tuya.wind.config.data.patch.query");

            // Both listeners capture this same instance. It may be null, and every reporting
            // branch checks for that before sending.
            StatService statAndLogService = AppContextHolder.getServiceManager().getService(StatService.class.getName());
            // The ignore list is already filled here, so the very first API event is filtered by
            // it.
            registerApiStat(statAndLogService);
            registerDnsStat(statAndLogService);
        }
    }

    private void registerDnsStat(final StatService statAndLogService) {
        ApiEvent.registerDNSStatEvent(new IApiEvent() {
            @Override
            public <T> void onFailure(T event) {
                // A failed DNS lookup only produces this log line; no map is built and nothing
                // reaches the statistics service.
                L.i("ApiEventPipleLine", "registerDNSStatEvent onFailure");

                if (event instanceof DnsStatBean) {
                    DnsStatBean dnsStatBean = (DnsStatBean) event;
                }
            }

            @Override
            public <T> void onSuccess(T event) {
                L.i("ApiEventPipleLine", "registerDNSStatEvent success");


                if (event instanceof DnsStatBean) {
                    //上报自己的统计服务去 useTime host ip

                    DnsStatBean dnsStatBean = (DnsStatBean) event;
                    // The payload holds the host, the lookup time and the resolved addresses taken
                    // from the bean.
                    Map<String, Object> models = new HashMap<>();
                    models.put("host", dnsStatBean.getHost());
                    models.put("useTime", dnsStatBean.getUseTime());
                    models.put("ips", dnsStatBean.getIps());
                    // A zero lookup time drops the event. For example, useTime 0 is logged as a
                    // success but never reported, while useTime 25 is sent with eventStat.
                    if (dnsStatBean.getUseTime() != 0) {
                        if (statAndLogService != null)
                            statAndLogService.eventStat("87076e150d7ae50adbf2e47e4fb1efb8", models);
                    }
                }
            }
        });
    }

    private void registerApiStat(final StatService statAndLogService) {
        ApiEvent.registerApiEvent(new IApiEvent() {
            @Override
            public <T> void onFailure(T event) {
                // Events that are not ApiEventBean instances are ignored without any log line.
                if (event instanceof ApiEventBean) {
                    ApiEventBean apiEventBean = (ApiEventBean) event;
                    L.i("ApiEventPipleLine", "onFailure");
                    if (ignoredApis.contains(apiEventBean.getApi())) {
                        L.i("ApiEventPipleLine", apiEventBean.getApi() + "  not stat");
                    } else {
                        // The failure payload carries the error code and message where the success
                        // path sends use time t. The other keys match the success path, so both
                        // kinds land in the same apistat type.
                        Map<String, Object> models = new HashMap<>(11);
                        models.put("a", apiEventBean.getApi());
                        models.put("v", apiEventBean.getApiVersion());
                        models.put("success", apiEventBean.isSuccess());
                        models.put("code", apiEventBean.getErrorCode());
                        models.put("errorMsg", apiEventBean.getErrorMsg());

                        models.put("at", apiEventBean.getAllTime());
                        models.put("dt", apiEventBean.getDomainTime());
                        models.put("ct", apiEventBean.getConnectTime());
                        models.put("tt", apiEventBean.getTlsTime());
                        models.put("isIP", apiEventBean.isIp());
                        models.put("isQuic", apiEventBean.isQuic());

                        if (statAndLogService != null) {
                            // temporaryEvent receives the payload with type apistat and the value
                            // 30. The callback wraps the list of logs it is handed into one map
                            // under the key datas, so N logs become a single item holding all N.
                            statAndLogService.temporaryEvent("e889097fab1e256a452aaaad16c118b0", "apistat", models, 30, new TemporaryCallBack() {
                                @Override
                                public List<Map<String, Object>> onHandler(String id, String type, List<Map<String, Object>> logs) {
                                    List<Map<String, Object>> list = new ArrayList<>();
                                    Map<String, Object> item = new HashMap<>();
                                    item.put("datas", logs);
                                    list.add(item);
                                    return list;
                                }
                            });
                        }
                    }
                }


            }

            @Override
            public <T> void onSuccess(T event) {
                //其他请求成功   //上报
                if (event instanceof ApiEventBean) {
                    ApiEventBean apiEventBean = (ApiEventBean) event;
                    L.i("ApiEventPipleLine", "onSuccess : " + apiEventBean.getApi() + "   useTime: " + apiEventBean.getUseTime());
                    if (ignoredApis.contains(apiEventBean.getApi())) {
                        L.i("ApiEventPipleLine", "skip: " + apiEventBean.getApi());
                    } else {
                        // Success payload: api name, version, success flag, use time t, then the
                        // timing fields at, dt, ct and tt, and the IP and QUIC flags.
                        Map<String, Object> models = new HashMap<>(10);
                        String api = apiEventBean.getApi();
                        String apiVersion = apiEventBean.getApiVersion();

                        models.put("a", api);
                        models.put("v", apiVersion);

                        models.put("success", apiEventBean.isSuccess());
                        models.put("t", apiEventBean.getUseTime());

                        models.put("at", apiEventBean.getAllTime());
                        models.put("dt", apiEventBean.getDomainTime());
                        models.put("ct", apiEventBean.getConnectTime());
                        models.put("tt", apiEventBean.getTlsTime());
                        models.put("isIP", apiEventBean.isIp());
                        models.put("isQuic", apiEventBean.isQuic());


                        if (statAndLogService != null) {
                            // Uses the same event id, type and callback as the failure path, so
                            // successful and failed calls are batched together.
                            statAndLogService.temporaryEvent("e889097fab1e256a452aaaad16c118b0", "apistat", models, 30, new TemporaryCallBack() {
                                @Override
                                public List<Map<String, Object>> onHandler(String id, String type, List<Map<String, Object>> logs) {
                                    List<Map<String, Object>> list = new ArrayList<>();
                                    Map<String, Object> item = new HashMap<>();
                                    item.put("datas", logs);
                                    list.add(item);
                                    return list;
                                }
                            });
                        }
                    }
                }

            }
        });


    }
}
