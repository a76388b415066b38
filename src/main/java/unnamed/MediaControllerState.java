package unnamed;

/**
 * States a video's media controller shows and reports: play or pause, portrait or landscape, and
 * the phase of a seek-bar drag.
 */
public final class MediaControllerState {

    private MediaControllerState() {
    }

    public enum PlayState { PLAY, PAUSE }

    public enum ViewType { PORTRAIT, LANDSCAPE }

    public enum SeekAction { START, PROGRESS, END }
}
