package unnamed;

import android.os.Bundle;

/**
 * A screen that hosts a React Native panel: the panel view that the screen makes fills it, and
 * goes with it.
 */
public abstract class BaseRctActivity extends BaseActivity3 {

    private RctPanelView panelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panelView = createPanelView();
        setContentView(panelView.getRootView());
    }

    public abstract RctPanelView createPanelView();

    public abstract String getAppName();

    public RctPanelView getPanelView() {
        return panelView;
    }

    public void updateBackgroundColor(int color) {
        panelView.getRootView().setBackgroundColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        panelView.destroy();
    }
}
