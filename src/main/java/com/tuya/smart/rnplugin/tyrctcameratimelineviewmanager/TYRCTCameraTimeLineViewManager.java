/*
 * Bridges a TimeRulerView into React Native as "TYRCTCameraTimeLineView": JavaScript props set the
 * selected day, the current time, the recorded time pieces and the colours, and ruler gestures
 * travel back as events. While the user drags, a "dragStart" view event is sent once and then a
 * "dragMove" device event for each move, carrying whole seconds. When a move finishes, a
 * "topChange" event carries the chosen second and the piece bounds. The manager keeps the latest
 * view and context in fields and registers itself on the SDK event bus when it first creates a
 * view. Until the host is destroyed, it moves the view to the time given in cloud video info
 * messages. Times cross the bridge in seconds and are multiplied by 1000 before they reach the
 * view.
 */
package com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.OnRulerMoveListener;
import com.tuya.smart.camera.uiview.timerrulerview.TimeRulerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CameraEventMessage;
import unnamed.CameraTimeUtil;

public class TYRCTCameraTimeLineViewManager extends SimpleViewManager<TimeRulerView> implements LifecycleEventListener, ITYRCTCameraTimeLineViewManagerSpec<TimeRulerView> {

    private ReactContext mReactContext;
    /**
     * Only the most recently created view; listener events and bus messages all act on it.
     */
    private TimeRulerView mView;
    /**
     * Guards registration so the event bus registration is added once and removed once; after
     * onHostDestroy the next createViewInstance registers again.
     */
    private boolean isInit = false;
    /**
     * True from the first onDragRuler until onRulerMoveFinish, so dragStart fires once per
     * gesture.
     */
    private boolean isDrag = false;
    /**
     * Last currentTime prop in milliseconds, reapplied by setOrientation; 0 means no time has been
     * set yet.
     */
    private long mCurrentTimeMills;

    private OnRulerMoveListener onRulerMoveListener = new OnRulerMoveListener() {
        @Override
        public void onMinScale() {

        }

        @Override
        public void onMaxScale() {

        }

        @Override
        public void onMoveExceedEndTime() {

        }

        @Override
        public void onActionUp() {

        }

        @Override
        public void onMoveExceedStartTime() {

        }

        @Override
        public void onRulerMoveFinish(long timeMillis, TimePieceBean timePiece) {
            // Cleared here so that the next drag sends dragStart again.
            isDrag = false;
            // timeMillis is sent as whole seconds, for example 90500 becomes "90".
            // isEmpty is 0 and isSeek is 1.
            sendEvent(mView, String.valueOf(timeMillis / 1000), String.valueOf(timePiece.getStartTime()), String.valueOf(timePiece.getEndTime()), 0, 1);
        }

        @Override
        public void onRulerMoving(long timeMillis) {

        }

        @Override
        public void onDragRuler(boolean isDragging, long timeMillis) {
            // The first drag callback of a gesture announces the start before any move events.
            if (!isDrag) {
                sendDragStartEvent(mView);
                isDrag = true;
            }
            // Long division comes before the int cast, so 90500 ms is sent as 90.
            sendDragTimerRuleEvent(mView, (int) (timeMillis / 1000));

        }
    };


    /**
     * Unlike the two view-targeted senders, this goes through the device-wide "timeLineChange"
     * emitter, so JavaScript receives no view id with it.
     */
    private void sendDragTimerRuleEvent(View view, int seconds) {
        WritableMap map = Arguments.createMap();
        map.putString("key", "dragMove");
        map.putInt("time", seconds);
        // Events are dropped, not queued, when there is no context or its catalyst instance is not
        // active.
        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("timeLineChange", map);
        }
    }

    /**
     * 发送事件
     *
     * @param selectTime 选中的时间戳
     * @param startTime  时间片段的开始时间
     * @param stopTime   时间片段的结束时间
     * @param isEmpty    是否是空区域
     * @param isSeek     是否是拖动事件
     */

    private void sendEvent(View view, String selectTime, String startTime, String stopTime, int isEmpty, int isSeek) {
        // Delivered as a "topChange" event addressed to the view's React id, so only that
        // component's handler receives it.
        WritableMap map = Arguments.createMap();
        map.putString("selectTime", selectTime);
        map.putString("startTime", startTime);
        map.putString("stopTime", stopTime);
        map.putInt("isEmpty", isEmpty);
        map.putInt("isSeek", isSeek);
        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "topChange",
                    map);
        }
    }

    private void sendDragStartEvent(View view) {
        WritableMap map = Arguments.createMap();
        map.putString("key", "dragStart");
        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "topChange",
                    map);
        }
    }

    public void onEventMainThread(CameraEventMessage eventMessage) {
        if(eventMessage.getType() == CameraEventMessage.EventType.PLAYBACK_DATA && eventMessage.getEventSubType() == CameraEventMessage.EventSubType.REQUEST_DAY_DATE && eventMessage.getIntValue()==1){
        }else if(eventMessage.getType() == CameraEventMessage.EventType.CLOUD_VIDEO && eventMessage.getEventSubType() == CameraEventMessage.EventSubType.VIDEO_INFO){
            // The parsed value is treated as seconds and scaled to milliseconds; non-positive
            // results, or a missing view, leave the ruler unchanged.
            long getTime = CameraTimeUtil.parseTime(eventMessage.getValue());
            if(mView != null && getTime>0){
                mView.setCurrentTimeMillis(getTime*1000);
            }
        }
    }

    /**
     * Splits the string by position from the end: the last two characters are the day, the two
     * before them the month, and the rest the year, so "1234567" gives year 123, month 45 and day
     * 67. Strings shorter than four characters make substring throw, and non-digits make
     * Integer.valueOf throw.
     */
    private Map formatDate(String playbackDay) {
        Map map = new HashMap<>();
        String year = playbackDay.substring(0, playbackDay.length() - 4);
        String month = playbackDay.substring(playbackDay.length() - 4, playbackDay.length() - 2);
        String day = playbackDay.substring(playbackDay.length() - 2, playbackDay.length());
        map.put("year", Integer.valueOf(year));
        map.put("month", Integer.valueOf(month));
        map.put("day", Integer.valueOf(day));
        return map;
    }

    @Override
    public String getName() {
        // Component name that JavaScript uses to look up this native view.
        return "TYRCTCameraTimeLineView";
    }

    public ReactContext getReactApplicationContext(){
        return mReactContext;
    }

    /**
     * Both registrations happen only while isInit is false, so repeated view creation does not
     * register the bus subscriber twice.
     */
    public void initCamera(ThemedReactContext context){
        if(!isInit){
            TuyaSmartSdk.getEventBus().register(this);
            context.addLifecycleEventListener(this);
            isInit = true;
        }
    }

    @Override
    protected TimeRulerView createViewInstance(ThemedReactContext reactContext) {
        // Overwritten on every view creation; later events use the newest context.
        mReactContext = reactContext;
        initCamera(reactContext);


        mView = new TimeRulerView(reactContext);
        // The single listener instance reports against mView, not against the view that raised the
        // callback.
        mView.setOnRuleMoveListener(onRulerMoveListener);

        return mView;
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters only when registered, so a second destroy call does nothing.
        if(isInit){
            TuyaSmartSdk.getEventBus().unregister(this);
            isInit = false;
        }
    }

    @ReactProp(name = "playbackDay")
    @Override
    public void setPlaybackDay(TimeRulerView view, String playbackDay) {
        view.setCurrentSelectDay(playbackDay);

    }

    @ReactProp(name = "currentTime")
    @Override
    public void setCurrentTime(TimeRulerView view, String currentTime) {
        // Null or empty strings are ignored; any other value must be a whole number of seconds, or
        // parseLong throws NumberFormatException. "123" becomes 123000 ms.
        if(TextUtils.isEmpty(currentTime)){
            return;
        }

        // Kept so that setOrientation can push the same time back into the view.
        mCurrentTimeMills = Long.parseLong(currentTime) * 1000;
        view.setCurrentTimeMillis(Long.parseLong(currentTime) * 1000);
    }

    @ReactProp(name = "orientation")
    @Override
    public void setOrientation(TimeRulerView view, int orientation) {
        //desc：在重置TimeLineView的展现类型时需要重新注入时间
        if(mCurrentTimeMills != 0){
            // Reapplies the stored time after the display type is reset.
            view.setCurrentTimeMillis(mCurrentTimeMills);
        }
    }

    @ReactProp(name = "timePieceList")
    @Override
    public void setTimePieceList(TimeRulerView view, ReadableArray timePieceList) {
        // A null prop leaves the current pieces on the view.
        if (timePieceList == null) {
            return;
        }
        List<TimePieceBean> timePieces = new ArrayList<>();
        for(int i =0; i< timePieceList.size(); i++){
            TimePieceBean timePiece = new TimePieceBean();
            // Each entry must be a map with int startTime and endTime keys.
            timePiece.setStartTime(timePieceList.getMap(i).getInt("startTime"));
            timePiece.setEndTime(timePieceList.getMap(i).getInt("endTime"));
            timePieces.add(timePiece);
        }

        // An empty array does not clear the pieces already on the view.
        if(!timePieces.isEmpty()){
            view.setmTimerPieces(timePieces);
        }
    }

    @ReactProp(name = "backColor")
    @Override
    public void setBackColor(TimeRulerView view, String backColor) {
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name; anything
        // else throws, is logged, and leaves the previous colour in place.
        try{
            view.setRulerBackgroundColor(Color.parseColor(backColor));
        }catch (Exception ex){
            L.e("TYRCTCameraTimeLineViewManager","backgroundColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "longScaleLineColor")
    @Override
    public void setLongScaleLineColor(TimeRulerView view, String longScaleLineColor) {
        try{
            // Same parse-and-log handling as backColor.
            view.setMaxRulerColor(Color.parseColor(longScaleLineColor));
        }catch (Exception ex){
            L.e("TYRCTCameraTimeLineViewManager","longScaleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "shortScaleLineColor")
    @Override
    public void setShortScaleLineColor(TimeRulerView view, String shortScaleLineColor) {
        try{
            // Same parse-and-log handling as backColor.
            view.setMinRulerColor(Color.parseColor(shortScaleLineColor));
        }catch (Exception ex){
            L.e("TYRCTCameraTimeLineViewManager","shortScaleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "middleLineColor")
    @Override
    public void setMiddleLineColor(TimeRulerView view, String middleLineColor) {
        try{
            // Same parse-and-log handling as backColor.
            view.setCenterRulerColor(Color.parseColor(middleLineColor));
        }catch (Exception ex){
            L.e("TYRCTCameraTimeLineViewManager","middleLineColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "timeTextColor")
    @Override
    public void setTimeTextColor(TimeRulerView view, String timeTextColor) {
        try{
            // Same parse-and-log handling as backColor.
            view.setRulerTextColor(Color.parseColor(timeTextColor));
        }catch (Exception ex){
            L.e("TYRCTCameraTimeLineViewManager","timeTextColor parse error : Unknown color");
        }
    }

    @ReactProp(name = "timePiecesSourceColor")
    @Override
    public void setTimePiecesSourceColor(TimeRulerView view, String timePiecesSourceColor) {
        try{
            // Same parse-and-log handling as backColor.
            view.setAreaRulerColor(Color.parseColor(timePiecesSourceColor));
        }catch (Exception ex){
            L.e("TYRCTCameraTimeLineViewManager","timePiecesSourceColor parse error : Unknown color");
        }
    }
}
