/*
 * Connects a bound MusicPlayService to React Native callbacks. It binds the service lazily,
 * forwards play, pause, resume and stop, and turns FFT frames from the service into throttled
 * colour callbacks on the supplied listener. fetchMusicList creates a PublishSubject before any
 * binding, so the list reply is emitted at once when the service is present, or later from
 * onServiceConnected. musicService, musicItems and bound are shared by the connection callbacks,
 * the command methods and onDestroy, and commands answer through the failure callback while the
 * service is null. Microphone analysis uses a separate VoiceAnalyzer that reports to the same
 * colour listener.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuyasmart.stencil.component.media.MusicPlayService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BridgeDataConverter;
import unnamed.FftAnalyzer;
import unnamed.MusicItem;
import unnamed.SampleTimer;
import unnamed.VoiceAnalyzer;

public class LightMusicPresenter extends BasePresenter {

    private MusicPlayService musicService;
    private List<MusicItem> musicItems;

    private MusicServiceConnection connection;
    private boolean bound = false;
    /**
     * Base interval that setThreshold scales: threshold 0.5 gives a 300 ms sampling interval.
     */
    private static long intervalMs=600;
    private Context context;
    private IMusicRgbListener rgbListener;
    private double threshold;
    /**
     * Limits how often FFT frames reach rgbListener; it starts at 150 ms until setThreshold
     * replaces the interval.
     */
    private SampleTimer sampleTimer;
    /**
     * Replaced on every fetchMusicList call and null before the first one, so onServiceConnected
     * only emits after a list has been requested.
     */
    private PublishSubject musicSubject;
    private VoiceAnalyzer voiceAnalyzer;

    /**
     * Registered with the service in onServiceConnected; frames that arrive between sampling
     * intervals are logged but not forwarded.
     */
    private MusicPlayService.IMusicFFTListener fftListener = new MusicPlayService.IMusicFFTListener() {
        @Override
        public void onFftDataCapture(byte[] data, int id) {
            int level = FftAnalyzer.computeLevel(data);
            // A level of exactly 100 is kept and anything above becomes 99, so the level ends up
            // in 0..100.
            if (level>100){
                level=99;
            }
            if(level<0){
                level=0;
            }
            // The last callback argument is level/10, so level 57 gives index 5 and the index stays
            // within 0..10.
            int[] rgb = FftAnalyzer.computeRgb(level);
            // 采样间隔未到时不回调
            if(sampleTimer.isTimeUp()&&rgbListener!=null){
                // The brightness argument receives the level itself, so the manager scales the
                // colour channels by level/100.
                rgbListener.onRgbChanged(rgb[0], rgb[1], rgb[2], rgb[3], rgb[4], level,level/10);
            }
            L.e("LightMusicPresenter","LightMusicPresenter musicData =="+level);
        }
    };

    /**
     * Only stores the context and the listener; the service is first bound by fetchMusicList, so
     * play commands fail with "service is null" before that.
     */
    public LightMusicPresenter(Context ctx, IMusicRgbListener listener) {
        this.context = ctx;
        this.rgbListener = listener;
        threshold=0.5;
        sampleTimer=new SampleTimer(150L);
    }

    protected WritableMap toWritableMap(Object object) {
        return BridgeDataConverter.toWritableMap(object);
    }
    /**
     * Success and error wrap the given string identically; they differ only in which JS callback
     * receives the result.
     */
    protected Object successResult(String tyError) {
        return BridgeDataConverter.convert(tyError);
    }
    protected Object errorResult(String tyError) {
        return BridgeDataConverter.convert(tyError);
    }

    /**
     * One name/author pair per track, serialised into the list that is sent to JS.
     */
    static class MusicBean {
        String name;
        String author;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }


    public void fetchMusicList(final Callback callback){
        // Each call makes a new subject, so only the most recent callback receives the reply
        // emitted from onServiceConnected.
        musicSubject = PublishSubject.create();
        musicSubject.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                Integer mark=(Integer)value;
                onMusicListReady(mark);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Builds {data:[{name, author}, ...]} from the current musicItems and invokes the JS
            // callback once for each emission.
            public void onMusicListReady(Integer mark){
                //返回JSON数据结构
                Map map=new HashMap<>();
                List list = new ArrayList<>();
                //构建list数据
                for (MusicItem item : musicItems) {
                    MusicBean bean = new MusicBean();
                    bean.setName(item.getName());
                    bean.setAuthor(item.getAuthor());
                    list.add(bean);
                }
                //添加到map中
                map.put("data",list);
                //callback 到JS层
                callback.invoke(toWritableMap(map));
            }
        });
        // Without a service, the reply waits for onServiceConnected; otherwise the list is re-read
        // from the service and emitted right away.
        if(musicService==null){
            bindMusicService();
        } else {
            musicItems=musicService.getMusicList();
            if(musicSubject!=null){
                musicSubject.onNext(1);
            }
        }
    }

    public void playIndex(int position, Callback successCallback, Callback failureCallback){
        L.d("LightMusicPresenter", "Music  select "+position+"  "+(musicItems==null?0:musicItems.size()));
        // Positions are 1-based and valid from 1 to size. Position 3 plays service index 2, while
        // 0, negative values and size+1 fail.
        if(musicItems==null||(position<=0)||(position>musicItems.size())){
            failureCallback.invoke(errorResult("index is not exit"));
            return;
        }
        if (musicService != null) {
            musicService.play(position - 1);
            successCallback.invoke(successResult("TY_SUCCESS"));
        } else {
            failureCallback.invoke(errorResult("service is null"));
        }
    }

    public void resumeMusic(Callback successCallback, Callback failureCallback) {
        L.d("LightMusicPresenter", "Music  resume");
        if (musicService != null) {
            musicService.resume();
            successCallback.invoke(successResult("TY_SUCCESS"));
        } else {
            failureCallback.invoke(errorResult("service is null"));
        }
    }
    public void pauseMusic(Callback successCallback, Callback failureCallback) {
        L.d("LightMusicPresenter", "Music  pause");
        if (musicService != null) {
            musicService.pause();
            successCallback.invoke(successResult("TY_SUCCESS"));
        } else {
            failureCallback.invoke(errorResult("service is null"));
        }
    }
    public void stopMusic(Callback successCallback, Callback failureCallback) {
        L.d("LightMusicPresenter", "stopMusic ");
        // Stopping music also stops microphone analysis; the null callback means JS still gets
        // only the single result below.
        stopVoice(null);
        if (musicService != null) {
            musicService.stop();
            successCallback.invoke(successResult("TY_SUCCESS"));
        } else {
            failureCallback.invoke(errorResult("service is null"));
        }
    }

    /**
     * The analyzer is kept across start/stop cycles and is dropped only in onDestroy; success is
     * reported before start() runs.
     */
    public void startVoice(Callback successCallback){
        L.d("LightMusicPresenter", "startVoice ");
        if(voiceAnalyzer==null){
            voiceAnalyzer=new VoiceAnalyzer();
            voiceAnalyzer.setRgbListener(rgbListener);
        }
        successCallback.invoke(successResult("TY_SUCCESS"));
        voiceAnalyzer.start();
    }
    /**
     * Does nothing, and invokes no callback, when voice analysis was never started.
     */
    public void stopVoice(Callback successCallback){
        L.d("LightMusicPresenter", "stopVoice ");
        if(voiceAnalyzer!=null){
            voiceAnalyzer.stop();
            if(successCallback!=null){
                successCallback.invoke(successResult("TY_SUCCESS"));
            }
        }
    }

    /**
     * The bound flag blocks a second bindService while a connection is pending; because it takes
     * bindService's return value, a failed bind lets a later call try again.
     */
    private void bindMusicService() {
        if (musicService == null && !bound) {
            Intent intent = new Intent(context, MusicPlayService.class);
            connection = new MusicServiceConnection();
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    class MusicServiceConnection implements ServiceConnection {

        private MusicServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Both listeners are registered before prepare, then the subject is emitted so that a
            // waiting fetchMusicList reply is sent.
            MusicPlayService.MusicBinder binder = (MusicPlayService.MusicBinder) service;
            musicService = binder.getService();
            musicService.setPlayStateListener(playStateListener);
            musicService.setFftListener(fftListener);
            musicItems = musicService.getMusicList();
            musicService.prepare();
            if(musicSubject!=null){
                musicSubject.onNext(1);
            }
            L.d("LightMusicPresenter", "onServiceConnected ");
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the play-state listener is cleared here, and bound is left unchanged, so
            // bindMusicService will not bind again.
            musicService.setPlayStateListener(null);
            musicService = null;
            L.d("LightMusicPresenter", "onServiceDisconnected ");
        }
    }


    /**
     * Registered with the service, but every callback in it is empty.
     */
    private MusicPlayService.PlayStateListener playStateListener = new MusicPlayService.PlayStateListener() {
        @Override
        public void onIndexChanged(int jumpIndex, int currentIndex) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onProgress(int totalDuration, int currentPlayTime) {
        }
    };

    /**
     * Unbinds first, then releases and stops the service and shuts down the analyzer. Each field
     * is nulled so a repeated call skips the work already done, and the lock is held on this
     * presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("LightMusicPresenter", "onDestroy " + bound+"  "+Thread.currentThread().getName());
        synchronized (LightMusicPresenter.this) {// 让锁锁在了对象上面
            if (connection != null && context != null && bound) {
                L.e("LightMusicPresenter", "unbindService ");
                context.unbindService(connection);
                connection = null;
                bound = false;
            }
            if (musicService != null) {
                musicService.release();
                musicService.stop();
                musicService=null;
            }
            if (voiceAnalyzer!=null){
                voiceAnalyzer.release();
                voiceAnalyzer.shutdown();
                voiceAnalyzer=null;
            }
        }
    }

    /**
     * The interval is 600 ms times number, truncated to a long: 0.5 gives 300 ms, 0.25 gives 150
     * ms (the constructor default) and 0 gives 0.
     */
    public void setThreshold(double number) {
        this.threshold=number;
        sampleTimer.setInterval((long) (intervalMs*number));
    }
}
