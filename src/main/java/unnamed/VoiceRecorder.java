package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Listens to the microphone for a panel: records to the app's cache until stopped.
 */
public class VoiceRecorder {

    private MediaRecorder recorder;

    public synchronized void start(Context context) throws IOException {
        stop();
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(new File(context.getCacheDir(), "panel_voice.3gp").getPath());
        mediaRecorder.prepare();
        mediaRecorder.start();
        recorder = mediaRecorder;
    }

    public synchronized void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException nothingRecorded) {
                // stopped before any audio came in
            }
            recorder.release();
            recorder = null;
        }
    }
}
