package unnamed;

import android.app.Application;

import com.tuya.smart.api.start.LauncherApplicationAgent;

/**
 * The app: its start fills the module app and service registries and runs the start-up pipelines.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LauncherApplicationAgent.getInstance().onCreate(this);
    }

    public <T extends BaseService> T findService(String name) {
        return ServiceManager.getInstance().getService(name);
    }
}
