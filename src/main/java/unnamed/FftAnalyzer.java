package unnamed;

import com.tuya.smart.rnplugin.tyrctmusicmanager.Complex;

/**
 * The sound a light follows: the spectrum of a piece of sound, its loudness and the colour that
 * loudness gives. Spectra are in the platform's capture layout: [re0, reN/2, re1, im1, re2, im2, ...],
 * one signed byte each.
 */
public final class FftAnalyzer {

    private FftAnalyzer() {
    }

    /** Loudness 0..100 (and above for more than full scale): the spectrum's energy against a full-scale tone. */
    public static int computeLevel(byte[] fft) {
        if (fft == null || fft.length < 4) {
            return 0;
        }
        double energy = 0;
        for (int k = 2; k + 1 < fft.length; k += 2) {
            int magnitude = new Complex(fft[k], fft[k + 1]).getIntValue();
            energy += magnitude * magnitude;
        }
        return (int) Math.round(Math.sqrt(energy) * 100 / 128);
    }

    /** {r, g, b, w, c}: quiet is blue, loud is red, through the colour wheel; no white. */
    public static int[] computeRgb(int level) {
        float hue = 240f * (1f - Math.max(0, Math.min(100, level)) / 100f);
        int sector = (int) (hue / 60f) % 6;
        int rising = Math.round(255 * (hue / 60f - (int) (hue / 60f)));
        int falling = 255 - rising;
        switch (sector) {
            case 0:
                return new int[]{255, rising, 0, 0, 0};
            case 1:
                return new int[]{falling, 255, 0, 0, 0};
            case 2:
                return new int[]{0, 255, rising, 0, 0};
            case 3:
                return new int[]{0, falling, 255, 0, 0};
            default:
                return new int[]{rising, 0, 255, 0, 0};
        }
    }

    /** The spectrum of 16-bit samples (a power of two of them), in the capture layout. */
    public static byte[] fft(short[] pcm) {
        int n = pcm.length;
        Complex[] x = new Complex[n];
        for (int i = 0; i < n; i++) {
            x[i] = new Complex(pcm[i] / 256.0);
        }
        Complex[] spectrum = transform(x);
        byte[] out = new byte[n];
        out[0] = clamp(spectrum[0].real * 2 / n);
        out[1] = clamp(spectrum[n / 2].real * 2 / n);
        for (int k = 1; k < n / 2; k++) {
            out[2 * k] = clamp(spectrum[k].real * 2 / n);
            out[2 * k + 1] = clamp(spectrum[k].image * 2 / n);
        }
        return out;
    }

    private static byte clamp(double value) {
        return (byte) Math.max(-128, Math.min(127, Math.round(value)));
    }

    private static Complex[] transform(Complex[] x) {
        int n = x.length;
        if (n == 1) {
            return new Complex[]{x[0]};
        }
        Complex[] even = new Complex[n / 2];
        Complex[] odd = new Complex[n / 2];
        for (int i = 0; i < n / 2; i++) {
            even[i] = x[2 * i];
            odd[i] = x[2 * i + 1];
        }
        Complex[] e = transform(even);
        Complex[] o = transform(odd);
        Complex[] out = new Complex[n];
        for (int k = 0; k < n / 2; k++) {
            double angle = -2 * Math.PI * k / n;
            Complex t = new Complex(Math.cos(angle), Math.sin(angle)).multiply(o[k]);
            out[k] = e[k].sum(t);
            out[k + n / 2] = e[k].cut(t);
        }
        return out;
    }
}
