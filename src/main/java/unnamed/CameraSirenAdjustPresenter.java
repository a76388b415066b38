package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

/**
 * The siren: its sound (chosen on its page), its volume and its duration, each shown only when the
 * camera has the data point; a slider's value is sent when it is let go.
 */
public class CameraSirenAdjustPresenter extends CameraDpPresenter {

    private static final String SOUND = "siren_sound";
    private static final String VOLUME = "ipc_siren_volume";
    private static final String DURATION = "ipc_siren_duration";

    public CameraSirenAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context, devId);
    }

    @Override
    public void refresh() {
    }

    public boolean isSirenSoundVisible() {
        return isSupported(SOUND);
    }

    public String getSirenSoundName() {
        return String.valueOf(getValue(SOUND));
    }

    public boolean isVolumeVisible() {
        return isSupported(VOLUME);
    }

    public int[] getVolumeLimits() {
        return getLimits(VOLUME);
    }

    public int getVolumeStep() {
        return getStep(VOLUME);
    }

    public String getVolumeUnit() {
        return getUnit(VOLUME);
    }

    public int getVolume() {
        return getInt(VOLUME, getMin(VOLUME));
    }

    public void setVolume(int volume) {
        publish(VOLUME, volume);
    }

    public boolean isDurationVisible() {
        return isSupported(DURATION);
    }

    public int[] getDurationLimits() {
        return getLimits(DURATION);
    }

    public int getDurationStep() {
        return getStep(DURATION);
    }

    public String getDurationUnit() {
        return getUnit(DURATION);
    }

    public int getDuration() {
        return getInt(DURATION, getMin(DURATION));
    }

    public void setDuration(int seconds) {
        publish(DURATION, seconds);
    }
}
