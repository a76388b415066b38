package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

/**
 * The picture's brightness, contrast and sharpness: each a value data point of the camera, shown
 * only when the camera has it and sent when its slider is let go.
 */
public class DisplayPresenter extends CameraDpPresenter {

    private static final String BRIGHTNESS = "ipc_bright";
    private static final String CONTRAST = "ipc_contrast";
    private static final String SHARPNESS = "ipc_sharp";

    public DisplayPresenter(Context context, String devId, ICameraLoadView view) {
        super(context, devId);
    }

    @Override
    public void refresh() {
    }

    public boolean isBrightnessSupported() {
        return isSupported(BRIGHTNESS);
    }

    public int[] getBrightnessLimits() {
        return getLimits(BRIGHTNESS);
    }

    public int getBrightnessStep() {
        return getStep(BRIGHTNESS);
    }

    public String getBrightnessUnit() {
        return getUnit(BRIGHTNESS);
    }

    public int getBrightness() {
        return getInt(BRIGHTNESS, getMin(BRIGHTNESS));
    }

    public void setBrightness(int value) {
        publish(BRIGHTNESS, value);
    }

    public boolean isContrastSupported() {
        return isSupported(CONTRAST);
    }

    public int[] getContrastLimits() {
        return getLimits(CONTRAST);
    }

    public int getContrastStep() {
        return getStep(CONTRAST);
    }

    public String getContrastUnit() {
        return getUnit(CONTRAST);
    }

    public int getContrast() {
        return getInt(CONTRAST, getMin(CONTRAST));
    }

    public void setContrast(int value) {
        publish(CONTRAST, value);
    }

    public boolean isSharpnessSupported() {
        return isSupported(SHARPNESS);
    }

    public int[] getSharpnessLimits() {
        return getLimits(SHARPNESS);
    }

    public int getSharpnessStep() {
        return getStep(SHARPNESS);
    }

    public String getSharpnessUnit() {
        return getUnit(SHARPNESS);
    }

    public int getSharpness() {
        return getInt(SHARPNESS, getMin(SHARPNESS));
    }

    public void setSharpness(int value) {
        publish(SHARPNESS, value);
    }
}
