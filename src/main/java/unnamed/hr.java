package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens: an AppCompatActivity whose lifecycle takes observers through a()/b(),
 * and which hands permission results on as a {@link PermissionHost}.
 */
public class hr extends AppCompatActivity implements PermissionHost {

    private HostLifecycle lifecycle;

    @Override
    public HostLifecycle getLifecycle() {
        // Made on first use: the activity's constructor already asks for it.
        if (lifecycle == null) {
            lifecycle = new HostLifecycle(this);
        }
        return lifecycle;
    }

    /** Closes the screen (the name the screens call it by). */
    public void finishActivity() {
        finish();
    }
}
