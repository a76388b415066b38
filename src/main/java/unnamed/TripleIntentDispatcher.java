package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.social.amazon.triple.IDispatcher;

/**
 * The account-linking redirect: its code (or error) goes on to the Alexa bind page, and the
 * redirect's screen closes.
 */
public class TripleIntentDispatcher implements IDispatcher {

    private final Activity activity;

    public TripleIntentDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatch(Intent intent) {
        Intent bind = new Intent(activity, AmazonBindProcessActivity.class);
        bind.putExtras(intent);
        activity.startActivity(bind);
        activity.finish();
    }
}
