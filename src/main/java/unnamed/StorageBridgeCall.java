/*
 * Serves the "storage" bridge namespace as a key-value store on PreferencesUtil. The method name
 * in methodIdentify[1] selects the branch. Names starting with "get" or "set" must carry both
 * required arguments, and then go to getValue or setValue, which match the exact name. "remove"
 * and "removeList" delete one key or a list of keys. Scalars and byte arrays are read and written
 * synchronously. Lists and maps are stored as fastjson text on the io executor, removeList runs on
 * the background executor, and replies from those tasks arrive on the main thread.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StorageBridgeCall implements InnerBridgeCall {
    private Context context;

    StorageBridgeCall(Context context) {
        this.context = context;
        // Field initializers run before the constructor body, so both lists already exist here.
        // Get calls need key and defaultValue; set calls need key and value.
        getKeys.add("key");
        getKeys.add("defaultValue");

        setKeys.add("key");
        setKeys.add("value");
    }

    public static void register(Context context, Map<String, InnerBridgeCall> callMap) {
        callMap.put("storage", new StorageBridgeCall(context));
    }

    private List<String> getKeys = new ArrayList<>(2);
    /**
     * Filled in the constructor and read by hasRequiredArgs on every get or set call.
     */
    private List<String> setKeys = new ArrayList<>(2);

    @Override
    public void call(String[] methodIdentify, ApiCall apiCall, MethodChannel.Result channelResult) {
        // Exceptions thrown synchronously inside these branches, such as a ClassCastException from
        // a mistyped argument, are caught below and answered with "native handle exception" plus
        // the message.
        if (methodIdentify.length > 1) {
            try {
                String method = methodIdentify[1];
                // The prefix tests come before the exact "remove" names. For example, "getFoo"
                // passes the argument check and then reaches the unknown-method error in getValue.
                if (method.startsWith("get")) {
                    if (hasRequiredArgs(apiCall, channelResult, getKeys)) {
                        getValue(method, apiCall, channelResult);
                    }

                } else if (method.startsWith("set")) {
                    if (hasRequiredArgs(apiCall, channelResult, setKeys)) {
                        setValue(method, apiCall, channelResult);
                    }

                } else if (method.equals("remove")) {
                    String key = (String) apiCall.argument("key");
                    if (key != null) {
                        // A single key is removed synchronously, before the success reply.
                        PreferencesUtil.remove(key);
                        ChannelResults.reply(channelResult, FlutterResponse.success());
                    } else {
                        ChannelResults.reply(channelResult, FlutterResponse.error("-1", "dismiss key"));
                    }

                } else if (method.equals("removeList")) {
                    final List<String> keyList = (List<String>) apiCall.argument("key");
                    if (keyList != null) {
                        // The keys are removed one by one off the main thread, and success is
                        // replied only after the whole loop completes.
                        AsyncExecutor.execute(new BackgroundRunnable<Object>() {
                            @Override
                            protected void run() {
                                for (String k : keyList) {
                                    PreferencesUtil.remove(k);
                                }
                            }
                        })
                                .workOn(TaskExecutor.background())
                                .deliverOn(TaskExecutor.mainThread())
                                .subscribe(new CompletionCallback() {
                                    @Override
                                    public void onComplete() {
                                        ChannelResults.reply(channelResult, FlutterResponse.success());
                                    }
                                });
                    } else {
                        ChannelResults.reply(channelResult, FlutterResponse.error("-1", "dismiss key"));
                    }
                } else {
                    // Any name outside these branches, such as "clear", is answered as not
                    // implemented rather than as an error.
                    ChannelResults.notImplemented(channelResult);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                ChannelResults.reply(channelResult, FlutterResponse.error("-1", "native handle exception" + e.getMessage()));
            }
        } else {
            // Also used when the identifier carries no method name.
            ChannelResults.notImplemented(channelResult);
        }
    }

    /**
     * 判断是否包含所需参数
     *
     * @param apiCall       解析后的参数
     * @param channelResult 通道
     * @param neededKeys    所需的参数
     * @return 判断结果
     */
    private boolean hasRequiredArgs(ApiCall apiCall, MethodChannel.Result channelResult, List<String> neededKeys) {
        for (String key : neededKeys) {
            if (!apiCall.hasArgument(key)) {
                // Replies for the first missing key only and stops, so a get call lacking both
                // arguments receives "empty arg key" with code "2".
                ChannelResults.reply(channelResult, FlutterResponse.error("2", "empty arg " + key));
                return false;
            }
        }
        return true;
    }

    /**
     * Known scalar setters write at once and set result, which selects the immediate success
     * reply. setList and setMap are written asynchronously, and any other name is answered with an
     * error.
     */
    void setValue(final String methodName, final ApiCall apiCall, final MethodChannel.Result channelResult) {
        boolean result = false;
        final String key = (String) apiCall.argument("key");
        switch (methodName) {
            case "setString":
                PreferencesUtil.set(key, (String) apiCall.argument("value"));
                result = true;
                break;
            case "setBool":
                PreferencesUtil.set(key, (Boolean) apiCall.argument("value"));
                result = true;
                break;
            case "setInt":
                PreferencesUtil.set(key, (Integer) apiCall.argument("value"));
                result = true;
                break;
            case "setDouble":
                // doubles are stored in their string form
                Double valD = (Double) apiCall.argument("value");
                PreferencesUtil.set(key, valD.toString());
                result = true;
                break;
            case "setData":
                PreferencesUtil.set(key, (byte[]) apiCall.argument("value"));
                result = true;
                break;
        }

        if (result) {
            ChannelResults.reply(channelResult, FlutterResponse.success());

        } else {
            if (methodName.equals("setList") || methodName.equals("setMap")) {
                AsyncExecutor.execute(new BackgroundRunnable() {
                    @Override
                    protected void run() {
                        // A null value writes nothing, yet success is still replied after the task
                        // completes.
                        Object value = apiCall.argument("value");
                        if (value != null) {
                            // fastjson serializes the list or map to a JSON string, so a list [1,
                            // 2] is stored as "[1,2]".
                            String json = JSON.toJSONString(value);
                            PreferencesUtil.set(key, json);
                        }
                    }
                })
                        .workOn(TaskExecutor.io())
                        .deliverOn(TaskExecutor.mainThread())
                        .subscribe(new CompletionCallback() {
                            @Override
                            public void onComplete() {
                                ChannelResults.reply(channelResult, FlutterResponse.success());
                            }
                        });

            } else {
                ChannelResults.reply(channelResult, FlutterResponse.error("-1", "unknown method " + methodName));
            }
        }
    }

    /**
     * Each scalar getter replies at once with the stored value or the supplied defaultValue.
     * getList and getMap read and parse the stored JSON off the main thread.
     */
    void getValue(final String methodName, ApiCall apiCall, final MethodChannel.Result channelResult) {
        final String key = (String) apiCall.argument("key");
        Object arg = apiCall.argument("defaultValue");
        switch (methodName) {
            case "getString":

                ChannelResults.reply(channelResult, FlutterResponse.success(PreferencesUtil.getString(key, (String) arg)));
                break;
            case "getBool":
                ChannelResults.reply(channelResult,
                        FlutterResponse.success(PreferencesUtil.getBoolean(key, (Boolean) arg)));
                break;
            case "getInt":
                ChannelResults.reply(channelResult,
                        FlutterResponse.success(PreferencesUtil.getInt(key, (Integer) arg)));
                break;
            case "getDouble":
                // setDouble stores the value as a string
                String st = PreferencesUtil.getString(key, null);
                // With no stored string, defaultValue is returned as sent and is not converted to
                // a double. Otherwise the stored text is parsed, so "1.5" gives 1.5.
                if (st == null) {
                    ChannelResults.reply(channelResult, FlutterResponse.success(arg));
                } else {
                    ChannelResults.reply(channelResult,
                            FlutterResponse.success(Double.parseDouble(st)));
                }
                break;
            case "getData":
                ChannelResults.reply(channelResult,
                        FlutterResponse.success(PreferencesUtil.getBytes(key, (byte[]) arg)));
                break;
            default:
                if(methodName.equals("getList") || methodName.equals("getMap")) {
                    final Object defaultValue = arg;

                    AsyncExecutor.submit(new BackgroundCallable() {
                        @Override
                        protected Object compute() {
                            return loadValue();
                        }

                        protected FlutterResponse loadValue() {
                            String json = PreferencesUtil.getString(key, null);
                            FlutterResponse response = FlutterResponse.success();
                            if (json != null) {
                                // JSON.parse rebuilds fastjson collections from the stored text; a
                                // missing key gives back defaultValue unchanged.
                                Object result = JSON.parse(json);
                                response.setData(result);

                            } else {
                                response.setData(defaultValue);
                            }
                            return response;
                        }
                    })
                            .workOn(TaskExecutor.io())
                            .deliverOn(TaskExecutor.mainThread())
                            .subscribe(new ResultCallback<FlutterResponse>() {
                                @Override
                                public void onResult(FlutterResponse response) {
                                    // Unlike the other branches, this response object is first
                                    // converted with JSON.toJSON into fastjson's generic structure
                                    // before the reply.
                                    Object result = JSON.toJSON(response);
                                    ChannelResults.reply(channelResult, result);
                                }
                            });

                } else {
                    ChannelResults.reply(channelResult, FlutterResponse.error("-1", "unknown method " + methodName));
                }
                break;
        }
    }
}
