package unnamed;

import android.os.Message;

/**
 * Builds a handler message carrying a value.
 */
public final class MessageFactory {
    private MessageFactory() {
    }

    public static Message obtain(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        if (obj instanceof Integer) {
            message.arg1 = (Integer) obj;
        }
        return message;
    }
}
