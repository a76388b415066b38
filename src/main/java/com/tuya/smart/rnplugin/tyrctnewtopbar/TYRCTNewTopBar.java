/*
 * Provides a React Native top bar view inflated from panel_tabs_toolbar, whose props set the
 * title, a back button and a right-side text or image. Each setter finds child views by id,
 * updates text, visibility or padding, and attaches click listeners that call sendEvent with
 * leftBtn, centerBtn or rightBtn. sendEvent wraps the action in a clickedAction map, and onChange
 * emits it as a topChange event addressed to the bar's view id. The context stored in
 * createViewInstance is used for dp conversion, resource lookup and event emission, so
 * createViewInstance must run before any setter.
 */
package com.tuya.smart.rnplugin.tyrctnewtopbar;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.R;
import unnamed.DensityUtils;

/**
 * The Sub class of @{@link SimpleViewManager}
 */
public class TYRCTNewTopBar extends SimpleViewManager<RelativeLayout> implements ITYRCTNewTopBarSpec<RelativeLayout> {
    /**
     * Overwritten by every createViewInstance, so all bars from this manager share the context of
     * the most recently created one.
     */
    private ReactContext mReactContext;

    /**
     * Each View-typed overload casts to RelativeLayout and delegates to the RelativeLayout-typed
     * setter of the same name; a view that is not a RelativeLayout throws ClassCastException.
     */
    @ReactProp(name = "centerText")
    public void setCenterText(View view, String centerText) {
        RelativeLayout relativeLayout = (RelativeLayout)view;
        final RelativeLayout finalRelativeLayout = relativeLayout;
        this.setCenterText(finalRelativeLayout, centerText);
    }

    @ReactProp(name = "isLeftBack")
    public void setIsLeftBack(View view, boolean isLeftBack) {
        RelativeLayout relativeLayout = (RelativeLayout)view;
        final RelativeLayout finalRelativeLayout = relativeLayout;
        this.setIsLeftBack(finalRelativeLayout, isLeftBack);
    }

    @ReactProp(name = "rightImage")
    public void setRightImage(View view, String rightImage) {
        RelativeLayout relativeLayout = (RelativeLayout)view;
        final RelativeLayout finalRelativeLayout = relativeLayout;
        this.setRightImage(finalRelativeLayout, rightImage);
    }

    @ReactProp(name = "rightText")
    public void setRightText(View view, String rightText) {
        RelativeLayout relativeLayout = (RelativeLayout)view;
        final RelativeLayout finalRelativeLayout = relativeLayout;
        this.setRightText(finalRelativeLayout, rightText);
    }

    @Override
    public String getName() {
        return "TYRCTNewTopBar";
    }

    @ReactProp(name = "isLeftBack")
    public void setIsLeftBack(final RelativeLayout layout, boolean isLeftBack) {
        ViewGroup leftButton = layout.findViewById(R.id.left_button);
        View title = layout.findViewById(R.id.title);
        // Title left padding is 5 dp next to a visible back button and 16 dp when the button is
        // gone; top, right and bottom padding are reset to 0 either way.
        if (isLeftBack) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    sendEvent(layout, "leftBtn");
                }
            });
            title.setPadding(DensityUtils.dp2px(mReactContext, 5.0F),0,0,0);
        } else {
            leftButton.setVisibility(View.GONE);
            title.setPadding(DensityUtils.dp2px(mReactContext, 16.0F),0,0,0);
        }
    }

    @ReactProp(name = "centerText")
    public void setCenterText(final RelativeLayout layout, String centerText) {
        TextView title = layout.findViewById(R.id.title);
        title.setText(centerText);
        // Every centerText update replaces the title's listener; tapping the title sends
        // centerBtn.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                sendEvent(layout, "centerBtn");
            }
        });
    }

    @ReactProp(name = "rightText")
    public void setRightText(final RelativeLayout layout, String rightText) {
        // Setting text reveals right_text_button, and nothing in this manager hides it again. The
        // listener goes on right_button, the same view setRightImage uses, so both paths send
        // rightBtn.
        TextView rightTextView = layout.findViewById(R.id.right_text);
        rightTextView.setText(rightText);
        layout.findViewById(R.id.right_text_button).setVisibility(View.VISIBLE);
        View rightButton = layout.findViewById(R.id.right_button);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                sendEvent(layout, "rightBtn");
            }
        });
    }

    @ReactProp(name = "rightImage")
    public void setRightImage(final RelativeLayout layout, String rightImage) {
        // An empty or null value hides only right_image; right_image_button keeps whatever
        // visibility it had.
        if (TextUtils.isEmpty(rightImage)) {
            layout.findViewById(R.id.right_image).setVisibility(View.GONE);
        } else {
            // Without an active React instance the image is left unchanged.
            if (mReactContext == null || !mReactContext.hasActiveCatalystInstance()) {
                return;
            }
            Resources res = mReactContext.getResources();
            // Looks up a drawable named panel_ plus the prop in the app package, for example
            // settings becomes panel_settings; getIdentifier returns 0 when no such drawable
            // exists.
            int resId = res.getIdentifier("panel_" + rightImage, "drawable", mReactContext.getPackageName());
            ImageView imageView = layout.findViewById(R.id.right_image);
            imageView.setImageResource(resId);
            layout.findViewById(R.id.right_image).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.right_image_button).setVisibility(View.VISIBLE);
            View rightButton = layout.findViewById(R.id.right_button);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    sendEvent(layout, "rightBtn");
                }
            });
        }
    }

    /**
     * The payload is a one-key map, for example clickedAction leftBtn for the back button.
     */
    private void sendEvent(final RelativeLayout layout, String action) {
        WritableMap params = Arguments.createMap();
        params.putString("clickedAction", action);
        onChange(layout, params);
    }

    /**
     * Sends topChange to the view's React tag through RCTEventEmitter; nothing is sent before a
     * context is stored or when the container is null.
     */
    public void onChange(View container, WritableMap result) {
        ReactContext reactApplicationContext = this.getReactApplicationContext();
        if (reactApplicationContext != null) {
            if (container == null) {
                return;
            } else {
                reactApplicationContext.getJSModule(RCTEventEmitter.class).receiveEvent(container.getId(), "topChange", result);
            }
        }
    }
    public ReactContext getReactApplicationContext() {
        return this.mReactContext;
    }

    /**
     * Stores the context every setter depends on. Inflating with a null parent means the layout
     * params of the layout's root are not applied.
     */
    protected RelativeLayout createViewInstance( ThemedReactContext reactContext) {
        mReactContext = reactContext;
        LayoutInflater inflater = LayoutInflater.from(reactContext);
        View view = inflater.inflate(R.layout.panel_tabs_toolbar,null);
        final RelativeLayout layout = (RelativeLayout) view;
        // right_image gets its own listener here, separate from right_button's listener set by the
        // right-side setters, so tapping the image sends rightBtn even before any prop is set.
        layout.findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                sendEvent(layout, "rightBtn");
            }
        });
        return (RelativeLayout)view;
    }
}
