package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Takes the app's route intents (action com.tuya.smart.action.router, the URL in extra "url"),
 * from launcher shortcuts and notifications, opens the URL through the scheme service and closes.
 */
public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Bundle extras = getIntent().getExtras();
            extras.remove("url");
            ActivityRouter.openUrl(this, url, extras);
        }
        finish();
    }
}
