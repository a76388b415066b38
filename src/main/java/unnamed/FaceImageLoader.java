package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.drawee.view.DecryptImageView;

/**
 * Shows a person's face picture: decrypted with the key of its encryption, or as it is when it
 * has no key.
 */
public class FaceImageLoader {

    public static void load(FaceDetectItem item, DecryptImageView view) {
        Object encryption = item.getEncryption();
        String key = encryption instanceof JSONObject ? ((JSONObject) encryption).getString("key") : null;
        if (key == null) {
            view.setImageURI(item.getImageUrl());
        } else {
            view.loadEncryptedImage(item.getImageUrl(), key.getBytes());
        }
    }
}
