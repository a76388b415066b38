package unnamed;

/**
 * What a camera's PTZ platform offers, as the cloud platform panel is set up with it: saved
 * points, cruise and zoom.
 */
public class CloudPlatformConfig {

    private boolean memoryPoint;
    private boolean cruise;
    private boolean zoom;

    public boolean isMemoryPoint() {
        return memoryPoint;
    }

    public void setMemoryPoint(boolean memoryPoint) {
        this.memoryPoint = memoryPoint;
    }

    public boolean isCruise() {
        return cruise;
    }

    public void setCruise(boolean cruise) {
        this.cruise = cruise;
    }

    public boolean isZoom() {
        return zoom;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }
}
