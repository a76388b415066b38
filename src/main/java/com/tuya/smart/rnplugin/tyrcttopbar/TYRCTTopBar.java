/*
 * Provides an AppCompat Toolbar to JS as "TYRCTTopBar". createViewInstance builds a menu config
 * from ids resolved from the current activity, creates a TopMenuKit from it and shows the kit's
 * title. Props can add a back icon that finishes the activity, a right menu that opens the kit's
 * menu, and a JS title that is used only for config type 4. An activity-event listener registered
 * in the constructor handles results with request code 0x444, either finishing the activity or
 * replacing the title of the last toolbar created. setTitle and the menu click read mConfig and
 * mTopMenuKit, so they depend on createViewInstance having run first.
 */
package com.tuya.smart.rnplugin.tyrcttopbar;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.DeviceIdResolver;
import unnamed.R;
import unnamed.TopMenuConfig;
import unnamed.TopMenuKit;
import unnamed.TopMenuKitFactory;

/**
 * One manager instance serves every toolbar. The toolbar field holds only the most recently
 * created one, and activity-result updates act on it.
 */
public class TYRCTTopBar extends SimpleViewManager<Toolbar> implements ITYRCTTopBarSpec<Toolbar> {

    /**
     * Taken from the latest createViewInstance; the click handlers read it when clicked, so they
     * act on the current activity of the most recent context.
     */
    private ThemedReactContext mContext;

    /**
     * Rebuilt for each new toolbar; setTitle reads its type.
     */
    private TopMenuConfig mConfig;

    /**
     * Created from mConfig and shared by every toolbar's menu click, so all of them open the kit
     * of the most recently created toolbar.
     */
    private TopMenuKit mTopMenuKit;

    private Toolbar toolbar;

    /**
     * First set by the constructor, then overwritten by each createViewInstance.
     */
    private ReactContext mReactContext;


    @ReactProp(name = "showBackIcon")
    public void setShowBackIcon(View view, boolean isShow) {
        setShowBackIcon((Toolbar) view, isShow);
    }

    @ReactProp(name = "showRightMenu")
    public void setShowRightMenu(View view, boolean isShow) {
        setShowRightMenu((Toolbar) view, isShow);
    }

    @ReactProp(name = "title")
    public void setTitle(View view, String title) {
        setTitle((Toolbar) view, title);
    }

    /**
     * A false value does nothing, so an icon and listener added by an earlier true stay in place.
     */
    @ReactProp(name = "showBackIcon")
    public void setShowBackIcon(final Toolbar toolbar, boolean isShow) {
        if (isShow) {
            toolbar.setNavigationIcon(R.drawable.tysmart_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    mContext.getCurrentActivity().finish();
                }
            });
        }
    }

    @ReactProp(name = "showRightMenu")
    public void setShowRightMenu(Toolbar toolbar, boolean isShow) {
        if (isShow) {
            toolbar.inflateMenu(R.menu.panel_toolbar_default);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Every menu item opens the same kit menu, and returning false reports the
                    // click as not consumed.
                    mTopMenuKit.show(mContext.getCurrentActivity());
                    return false;
                }
            });
        }
    }

    @ReactProp(name = "title")
    public void setTitle(Toolbar toolbar, String title) {
        // A JS title is applied only when the config type is 4. Otherwise the title from
        // mTopMenuKit set at creation stays. The title is written to the toolbar passed in.
        if (mConfig.getType() == 4) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Prefers a child TextView with id toolbar_title and falls back to the toolbar's own title;
     * does nothing when no toolbar has been created yet.
     */
    private void updateTopBarTitleForNative(String title) {
        if (null != toolbar) {
            TextView titleView = toolbar.findViewById(R.id.toolbar_title);
            if (null != titleView) {
                titleView.setText(title);
            } else {
                toolbar.setTitle(title);
            }

        }
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    /**
     * The activity-event listener is registered once per manager, on the context given here rather
     * than on the contexts of later views.
     */
    public TYRCTTopBar(ReactContext reactContext) {
        super();
        mReactContext = reactContext;
        mReactContext.addActivityEventListener(createActivityEventListener());
    }

    @Override
    protected Toolbar createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        toolbar = new Toolbar(reactContext);
        Activity activity = reactContext.getCurrentActivity();
        mConfig = new TopMenuConfig.Builder()
                .homeId(DeviceIdResolver.getHomeId(activity))
                .devId(DeviceIdResolver.getDevId(activity))
                .uid(DeviceIdResolver.getUid(activity))
                .name(DeviceIdResolver.getName(activity))
                .build();

        // The kit has to be created after mConfig is built, because createViewInstance takes the
        // initial title from it.
        mTopMenuKit = TopMenuKitFactory.create(mConfig);

        toolbar.setPopupTheme(R.style.ToolbarPopupTheme);
        toolbar.setTitleTextAppearance(reactContext, R.style.toolbar_action_text);
        mContext = reactContext;
        toolbar.setTitle(mTopMenuKit.getTitle());
        return toolbar;
    }

    private ActivityEventListener createActivityEventListener() {
        return new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
                // Any other request code, a result other than RESULT_OK, or a null intent is
                // ignored.
                if (requestCode == 0x444 && resultCode == Activity.RESULT_OK && null != intent) {
                    boolean needFinish = intent.getBooleanExtra("extra_result_need_exit", false);
                    // The exit flag wins: the title extra is read only when not exiting, and a
                    // missing or empty title leaves the current one unchanged.
                    if (needFinish){
                        activity.finish();
                    } else {
                        String changeTitle = intent.getStringExtra("extra_result_change_title");
                        if (!TextUtils.isEmpty(changeTitle)){
                            updateTopBarTitleForNative(changeTitle);
                        }
                    }
                }
            }
        };
    }

    @Override
    public String getName() {
        return "TYRCTTopBar";
    }
}
