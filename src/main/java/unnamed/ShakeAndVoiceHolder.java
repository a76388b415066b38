package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The feedback a panel gives when it sends a command: option 1 vibrates, 2 beeps, 3 does both,
 * anything else gives none.
 */
public class ShakeAndVoiceHolder {

    private ToneGenerator tone;

    public void play(int option) {
        if ((option & 1) != 0) {
            Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(50);
            }
        }
        if ((option & 2) != 0) {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
        }
    }

    public void stop() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
