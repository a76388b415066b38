package unnamed;

import android.content.Context;

import com.tuya.smart.camera.ipccamerasdk.monitor.Monitor;

/** One camera's picture in the multi-camera grid; its rendering stops while the cell is paused. */
public class MultiPreviewView extends Monitor {

    public MultiPreviewView(Context context) {
        super(context);
    }

    public void pauseRender() {
        onPause();
    }

    public void resumeRender() {
        onResume();
    }
}
