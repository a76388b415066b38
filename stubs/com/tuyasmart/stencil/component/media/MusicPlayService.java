// Stands in for the app UI framework's music service: the audio files in the phone's Music
// folder as a play list, played with the platform's MediaPlayer; the spectrum of what plays is
// handed on from the platform's Visualizer.
package com.tuyasmart.stencil.component.media;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MusicItem;

public class MusicPlayService extends Service {

    public interface IMusicFFTListener {
        void onFftDataCapture(byte[] data, int id);
    }

    public interface PlayStateListener {
        void onIndexChanged(int jumpIndex, int currentIndex);

        void onStart();

        void onStop();

        void onProgress(int totalDuration, int currentPlayTime);
    }

    public class MusicBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    private final List<MusicItem> items = new ArrayList<>();
    private MediaPlayer player;
    private Visualizer visualizer;
    private IMusicFFTListener fftListener;
    private PlayStateListener playStateListener;
    private int current = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicBinder();
    }

    /** The audio files of the Music folder, by name. */
    public List<MusicItem> getMusicList() {
        items.clear();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                items.add(new MusicItem(dot > 0 ? name.substring(0, dot) : name, "", file.getAbsolutePath()));
            }
        }
        return new ArrayList<>(items);
    }

    public void setFftListener(IMusicFFTListener listener) {
        fftListener = listener;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void prepare() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(mp -> stop());
        }
    }

    public void play(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        prepare();
        try {
            player.reset();
            player.setDataSource(items.get(index).getPath());
            player.prepare();
        } catch (Exception e) {
            return;
        }
        player.start();
        if (playStateListener != null) {
            playStateListener.onIndexChanged(index, current);
            playStateListener.onStart();
        }
        current = index;
        listen();
    }

    private void listen() {
        if (visualizer != null) {
            visualizer.release();
        }
        visualizer = new Visualizer(player.getAudioSessionId());
        visualizer.setCaptureSize(512);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                if (fftListener != null && player != null && player.isPlaying()) {
                    fftListener.onFftDataCapture(fft, current);
                }
            }
        }, Visualizer.getMaxCaptureRate() / 2, false, true);
        visualizer.setEnabled(true);
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && current >= 0 && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (player != null && current >= 0) {
            player.stop();
            current = -1;
            if (playStateListener != null) {
                playStateListener.onStop();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        current = -1;
    }
}
