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

    private static Integer savedMode;

    /**
     * Sets the mode; null leaves a playing mode: the current mode is kept to restore and the mode
     * goes back to normal.
     */
    public static void setMode(Context context, Integer mode) {
        setAudioMode(context, mode);
    }

    public static void setAudioMode(Context context, Integer mode) {
        if (mode == null) {
            savedMode = audio(context).getMode();
            audio(context).setMode(AudioManager.MODE_NORMAL);
        } else {
            audio(context).setMode(mode);
        }
    }

    /** Puts back the mode that setAudioMode(context, null) left. */
    public static void restoreAudioMode(Context context) {
        if (savedMode != null) {
            audio(context).setMode(savedMode);
            savedMode = null;
        }
    }

    public static void resetAudioMode(Context context) {
        restoreAudioMode(context);
    }

    public static void requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        audio(context).requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Takes the audio focus while a screen shows; the listener hears when another app takes it. */
    public static void register(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        requestAudioFocus(context, listener);
    }

    public static void unregister(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        abandonAudioFocus(context, listener);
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

    /** Readies the audio for a call: voice in communication mode. */
    public static void prepare(Context context) {
        setMode(context, AudioManager.MODE_IN_COMMUNICATION);
    }

    /** Puts the phone's audio in the mode the camera's talk plays in. */
    public static void applyMode(Context context) {
        prepare(context);
    }

    /** Routes the audio of a camera panel that opens: to a plugged headset, else the loudspeaker. */
    public static void init(Context context) {
        if (audio(context).isWiredHeadsetOn()) {
            onWiredHeadsetPlugged(context);
        } else {
            onWiredHeadsetUnplugged(context);
        }
    }
}
