package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.drawee.view.DecryptImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the face pages' pictures and times. */
public class WidgetUtil {

    /**
     * Shows an encrypted picture. The encryption is the key itself or a JSON object holding it
     * under "key"; without a key the picture is shown as it is.
     */
    public static void loadDecryptImage(String encryption, String path, DecryptImageView view) {
        String key = encryption;
        if (encryption != null && encryption.trim().startsWith("{")) {
            JSONObject json = JSON.parseObject(encryption);
            key = json.getString("key");
        }
        if (key == null || key.isEmpty()) {
            view.setImageURI(path);
        } else {
            view.loadDecryptImage(path, key.getBytes());
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in ms, in the phone's time zone. */
    public static String parseTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
