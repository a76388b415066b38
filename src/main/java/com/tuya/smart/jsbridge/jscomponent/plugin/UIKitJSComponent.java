/*
 * Exposes native UI to the web page through @JavascriptInterface methods: a loading spinner, a
 * toast, a single-choice dialog that serves both alert and sheet, and time and date pickers. Each
 * method first checks that the JsContext is present, and the pickers also need its activity;
 * otherwise it answers with RESPONSE_WEB_CONTAINER_INVALID. The UI work itself is handed to
 * mContext.runOnUiThread. spin and toast return their ResponseData from the bridge call, while
 * alert, sheet and the pickers answer later through the CompletionHandler once the user acts. The
 * two tag constants let the pickers find a fragment left from an earlier call and dismiss it
 * before showing a new one.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ItemsArgs;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseJsComponent;
import unnamed.R;
import unnamed.DatePickerFragment;
import unnamed.JsContext;
import unnamed.LoadingUtils;
import unnamed.ResponseHelper;
import unnamed.TimePickerFragment;
import unnamed.ToastUtils;

public class UIKitJSComponent extends BaseJsComponent {
    /**
     * Fragment tags under which the pickers are shown; timePicker and datePicker look these up, so
     * a repeated call replaces the earlier picker rather than stacking a second one.
     */
    public static final String DATE_FRAGMENT_TAG = "DatePickerAndroid";
    public static final String TIME_FRAGMENT_TAG = "TimePickerAndroid";


    public UIKitJSComponent(JsContext context) {
        super(context);
    }

    /**
     * Shows or hides the loading indicator.
     */
    @JavascriptInterface
    public ResponseData spin(final Object show) {
        // Success is set before the UI work is handed off, so the returned value only says the
        // request was accepted, not that the spinner actually changed.
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // show must be a Boolean for this unboxing cast; the cast runs inside the
                    // runnable, so a wrong type cannot change the response already built above.
                    if ((boolean) show) {
                        LoadingUtils.showLoading(mContext, "");
                    } else {
                        LoadingUtils.hideLoading();
                    }
                }
            });
        } else {
            // The error object replaces the success response in the same ResponseData variable, so
            // callers always get that type back, here carrying an error code.
            ErrorResponseData errorResponse = new ErrorResponseData();
            response = errorResponse;
            errorResponse.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
        }
        return response;
    }


    /**
     * @param dialogItem dialog
     */

    @JavascriptInterface
    public void alert(final Object dialogItem, final CompletionHandler<Object> callback) {
        // One response object is shared by both listener paths; only the path that fires fills it
        // in and completes the callback.
        final ResponseData response = new ResponseData();
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // dialogItem is parsed as JSON from its toString() form into ItemsArgs; a
                        // null dialogItem or malformed JSON throws here and ends in the catch
                        // below.
                        ItemsArgs model = JSONObject.parseObject(dialogItem.toString(), ItemsArgs.class);
                        // A null or empty cancel label falls back to the ty_cancel string
                        // resource.
                        FamilyDialogUtils.showSingleChooseWithCancel(mContext.getActivity(), model.title, model.message, model.actions, TextUtils.isEmpty(model.cancel) ? mContext.getResources().getString(R.string.ty_cancel) : model.cancel, new FamilyDialogUtils.SingleChooseListener() {
                            @Override
                            public void onChoose(int index) {
                                response.setSuccess(true);
                                response.setData(index);
                                callback.complete(JSON.toJSON(response));
                            }

                            @Override
                            public void onCancel() {
                                // Cancel is still reported as success, with data -1, so the page
                                // must read -1 as a cancel rather than expect an error response.
                                response.setSuccess(true);
                                response.setData(-1);
                                callback.complete(JSON.toJSON(response));
                            }
                        });
                    } catch (Exception e) {
                        ErrorResponseData error = new ErrorResponseData();
                        ResponseHelper.sendError(error, ErrorResponseData.RESPONSE_ARGS_INVALID, callback);
                    }
                }
            });
        } else {
            ErrorResponseData error = new ErrorResponseData();
            ResponseHelper.sendError(error, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, callback);
        }
    }

    /**
     * @param dialogItem dialog
     */
    @JavascriptInterface
    public void sheet(final Object dialogItem, final CompletionHandler<Object> callback) {
        // Same flow as alert: the same parse, the same dialog helper, the same cancel fallback and
        // the same -1 on cancel, so the page gets identical responses from either call.
        final ResponseData response = new ResponseData();
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {final ItemsArgs model = JSONObject.parseObject(dialogItem.toString(), ItemsArgs.class);

                        FamilyDialogUtils.showSingleChooseWithCancel(mContext.getActivity(), model.title, model.message, model.actions, TextUtils.isEmpty(model.cancel) ? mContext.getResources().getString(R.string.ty_cancel) : model.cancel, new FamilyDialogUtils.SingleChooseListener() {
                            @Override
                            public void onChoose(int index) {
                                response.setSuccess(true);
                                response.setData(index);
                                callback.complete(JSON.toJSON(response));
                            }

                            @Override
                            public void onCancel() {
                                response.setSuccess(true);
                                response.setData(-1);
                                callback.complete(JSON.toJSON(response));
                            }
                        });
                    } catch (Exception e) {
                        ErrorResponseData error = new ErrorResponseData();
                        ResponseHelper.sendError(error, ErrorResponseData.RESPONSE_ARGS_INVALID, callback);
                    }
                }
            });
        } else {
            ErrorResponseData error = new ErrorResponseData();
            ResponseHelper.sendError(error, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, callback);
        }
    }

    /**
     * @param content toast
     */
    @JavascriptInterface
    public Object toast(Object content) {
        // The cast needs content to be a String or null; a null or empty message is then rejected
        // below.
        final String message = (String) content;
        ResponseData response = new ResponseData();
        response.setSuccess(true);
        if (!TextUtils.isEmpty(message) && mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mContext, message);
                }
            });
        } else {
            ErrorResponseData errorResponse = new ErrorResponseData();
            response = errorResponse;
            // The error code tells the two failures apart: toast("") with a live context gives
            // RESPONSE_ARGS_INVALID, while any call made with no context gives
            // RESPONSE_WEB_CONTAINER_INVALID.
            errorResponse.setErrorCode(mContext != null ? ErrorResponseData.RESPONSE_ARGS_INVALID : ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
        }
        return response;
    }

    @Override
    public String getName() {
        return "plugin.ui";
    }

    @JavascriptInterface
    public void timePicker(final Object param, final CompletionHandler<Object> callback) {
        // Created once per call and filled in only inside onTimeSet.
        final ResponseData response = new ResponseData();
        // The activity is required as well because the picker is shown through the activity's
        // FragmentManager.
        if (mContext != null && mContext.getActivity()!=null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = mContext.getActivity().getFragmentManager();
                    DialogFragment oldFragment = (DialogFragment) fragmentManager
                            .findFragmentByTag(TIME_FRAGMENT_TAG);

                    Calendar calendar = Calendar.getInstance();

                    // A picker left from an earlier call is dismissed before the new one is shown.
                    if (oldFragment != null) {
                        oldFragment.dismiss();
                    }

                    TimePickerFragment timePickerFragment = new TimePickerFragment();

                    Bundle args = new Bundle();
                    // The picker opens at the current hour and minute in 24-hour mode; called at
                    // 09:05, it starts on hour 9, minute 5.
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    args.putInt("hour", hour);
                    args.putInt("minute", minute);
                    args.putBoolean("is24Hour", true);
                    timePickerFragment.setArguments(args);

                    timePickerFragment.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            // The chosen time is applied to a fresh Calendar for now, so the date,
                            // seconds and milliseconds come from the moment of selection; choosing
                            // 14:30 yields today at 14:30 plus the current seconds, sent as epoch
                            // milliseconds.
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.HOUR_OF_DAY, hour);
                            c.set(Calendar.MINUTE, minute);
                            response.setSuccess(true);
                            response.setData(c.getTimeInMillis());
                            callback.complete(JSONObject.toJSON(response));
                        }
                    });
                    timePickerFragment.show(fragmentManager, TIME_FRAGMENT_TAG);
                }
            });
        } else {
            ErrorResponseData error = new ErrorResponseData();
            ResponseHelper.sendError(error, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, callback);
        }
    }

    @JavascriptInterface
    public void datePicker(final Object options, final CompletionHandler<Object> callback) {
        if (mContext != null && mContext.getActivity()!=null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager fragmentManager = mContext.getActivity().getFragmentManager();
                    DialogFragment oldFragment = (DialogFragment) fragmentManager
                            .findFragmentByTag(DATE_FRAGMENT_TAG);
                    if (oldFragment != null) {
                        oldFragment.dismiss();
                    }
                    DatePickerFragment datePickerFragment = new DatePickerFragment();
                    // The bundle is empty, so the date the dialog opens on is decided by
                    // DatePickerFragment itself.
                    Bundle args = new Bundle();
                    datePickerFragment.setArguments(args);
                    datePickerFragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // A new response is built for each selection and carries both a
                            // timestamp and the separate year, month and day fields.
                            ResponseData response = new ResponseData();
                            response.setSuccess(true);
                            Map<String, Object> data = new HashMap<>();
                            Calendar calendar = Calendar.getInstance();
                            // Only year, month and day are set, so the timestamp keeps the present
                            // time of day; month index 2 and day 5 give the fifth of the third
                            // month at the current clock time, and the map reports month 3.
                            calendar.set(year, month, day);
                            long timestamp = calendar.getTimeInMillis();
                            data.put("time", timestamp);
                            data.put("year", year);
                            // month is zero-based in the picker
                            data.put("month", month + 1);
                            data.put("day", day);
                            response.setData(data);
                            callback.complete(JSON.toJSON(response));
                        }
                    });
                    datePickerFragment.show(fragmentManager, DATE_FRAGMENT_TAG);
                }
            });
        } else {
            ErrorResponseData error = new ErrorResponseData();
            ResponseHelper.sendError(error, ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, callback);
        }
    }
}
