package unnamed;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Seek bar over a range of values: the range [min, max] is cut into steps of the given size (or
 * into 128 steps when no step is set), and each progress position stands for one value.
 */
public class SliderView extends SeekBar {

    private static final int DEFAULT_STEPS = 128;

    private double minValue = 0;
    private double maxValue = 1;
    private double step = 0;
    private double value = 0;

    public SliderView(Context context) {
        super(context);
        updateRange();
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
        updateRange();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        updateRange();
    }

    public void setStep(double step) {
        this.step = step;
        updateRange();
    }

    public void setValue(double value) {
        this.value = value;
        updateValue();
    }

    /** The value a progress position stands for; the last position is the maximum itself. */
    public double progressToValue(int progress) {
        if (progress >= getMax()) {
            return maxValue;
        }
        return minValue + progress * stepSize();
    }

    private double stepSize() {
        return step > 0 ? step : (maxValue - minValue) / DEFAULT_STEPS;
    }

    private void updateRange() {
        double size = stepSize();
        setMax(size > 0 ? (int) Math.ceil((maxValue - minValue) / size) : 0);
        updateValue();
    }

    private void updateValue() {
        double size = stepSize();
        setProgress(size > 0 ? (int) Math.round((value - minValue) / size) : 0);
    }
}
