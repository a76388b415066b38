package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tuya.smart.rnplugin.tyrctmusicmanager.IMusicRgbListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens to the microphone and turns what it hears into light colours, at most one every 150 ms.
 */
public class VoiceAnalyzer {

    private static final int RATE = 8000;
    private static final int SIZE = 256;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SampleTimer sampleTimer = new SampleTimer(150L);
    private IMusicRgbListener rgbListener;
    private AudioRecord record;
    private volatile boolean running;

    public void setRgbListener(IMusicRgbListener listener) {
        rgbListener = listener;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        if (record == null) {
            int min = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, SIZE * 2));
        }
        record.startRecording();
        running = true;
        final AudioRecord source = record;
        executor.execute(() -> listen(source));
    }

    private void listen(AudioRecord source) {
        short[] pcm = new short[SIZE];
        while (running && source.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            if (source.read(pcm, 0, SIZE) < SIZE) {
                continue;
            }
            int level = Math.min(100, FftAnalyzer.computeLevel(FftAnalyzer.fft(pcm)));
            int[] rgb = FftAnalyzer.computeRgb(level);
            IMusicRgbListener listener = rgbListener;
            if (listener != null && sampleTimer.isTimeUp()) {
                listener.onRgbChanged(rgb[0], rgb[1], rgb[2], rgb[3], rgb[4], level, level / 10);
            }
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            record.stop();
        }
    }

    public synchronized void release() {
        stop();
        if (record != null) {
            record.release();
            record = null;
        }
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
