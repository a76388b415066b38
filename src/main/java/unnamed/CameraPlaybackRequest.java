package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route request: the target host of a module app, the URL it came from, its extras and flags
 * (the request code). The scheme service hands it to the module app that owns the target.
 */
public class CameraPlaybackRequest {

    public Context context;
    public String target;
    public String url;
    public Bundle extras = new Bundle();
    public int flags;

    public CameraPlaybackRequest(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public CameraPlaybackRequest(Context context, String target, String url) {
        this(context, target);
        this.url = url;
    }

    public CameraPlaybackRequest(Context context, String target, String url, int requestCode, Bundle extras) {
        this(context, target, url);
        this.flags = requestCode;
        if (extras != null) {
            this.extras = extras;
        }
    }

    public void setExtras(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    public void setBundle(Bundle bundle) {
        setExtras(bundle);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public CameraPlaybackRequest setRequestCode(int requestCode) {
        this.flags = requestCode;
        return this;
    }

    public CameraPlaybackRequest putExtras(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public CameraPlaybackRequest withExtras(Bundle bundle) {
        return putExtras(bundle);
    }

    public CameraPlaybackRequest withParam(String key, String value) {
        return putString(key, value);
    }

    public CameraPlaybackRequest putString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public CameraPlaybackRequest addParam(String key, String value) {
        return putString(key, value);
    }
}
