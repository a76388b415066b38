package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.google_flip.view.IGoogleFlipAuthView;

/**
 * Opens the Google Assistant links of a link screen: the dp link as it is, the other link with the
 * device id added. When no app on the phone opens a link, the screen is told.
 */
public class GoogleFlipAuthPresenter {

    private final Context context;
    private IGoogleFlipAuthView view;

    public GoogleFlipAuthPresenter(Context context, IGoogleFlipAuthView view) {
        this.context = context;
        this.view = view;
    }

    public void openLink(String dpLink) {
        open(dpLink);
    }

    public void openOtherLink(String otherLink, String devId) {
        if (TextUtils.isEmpty(otherLink) || TextUtils.isEmpty(devId)) {
            open(otherLink);
        } else {
            open(Uri.parse(otherLink).buildUpon().appendQueryParameter("devId", devId).toString());
        }
    }

    private void open(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            if (view != null) {
                view.showMessage(context.getString(R.string.google_flip_no_app));
            }
        }
    }

    public void onDestroy() {
        view = null;
    }
}
