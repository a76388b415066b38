package unnamed;

/** A zoom of a camera's lens: in (enlarge) or out (shrink), sent until it is stopped. */
public class CameraFocusBean {

    private final ZoomType zoomType;

    public CameraFocusBean(ZoomType zoomType) {
        this.zoomType = zoomType;
    }

    public ZoomType getZoomType() {
        return zoomType;
    }
}
