package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes the camera's talk and playback audio: to a plugged or Bluetooth headset while one is
 * there, back to the loudspeaker when it goes.
 */
public final class AudioModeManager {

    private AudioModeManager() {
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets the audio mode (0: normal, 3: in communication, for talk).
     */
    public static void setMode(Context context, int mode) {
        audio(context).setMode(mode);
    }

    public static void requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        audio(context).requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        audio(context).abandonAudioFocus(listener);
    }

    public static void onWiredHeadsetPlugged(Context context) {
        audio(context).setSpeakerphoneOn(false);
    }

    public static void onWiredHeadsetUnplugged(Context context) {
        audio(context).setSpeakerphoneOn(true);
    }

    public static void onBluetoothHeadsetConnected(Context context) {
        AudioManager audioManager = audio(context);
        audioManager.setSpeakerphoneOn(false);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    public static void onHeadsetDisconnected(Context context) {
        AudioManager audioManager = audio(context);
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(true);
    }
}
