// Stands in for the host SDK's image view of encrypted camera snapshots: it shows the image at the
// URL through Fresco; decrypting the cloud's encrypted images with their key is the host's work.
package com.tuya.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DecryptImageView extends SimpleDraweeView {

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the snapshot at url, encrypted with key. */
    public void a(String url, byte[] key) {
        setImageURI(url == null ? null : Uri.parse(url));
    }
}
