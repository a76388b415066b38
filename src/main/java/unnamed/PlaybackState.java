package unnamed;

/**
 * Where the playback of a camera message's video stands.
 */
public final class PlaybackState {

    private PlaybackState() {
    }

    public enum State {
        STOPPED, PLAYING, PAUSED, FINISHED
    }
}
