// Stand-in for Litho's LithoView (see Component): resolves the component tree (onCreateLayout), lays it out with
// the template engine's flex layout (DisplayFlexNode, in dp) and mounts one plain view a component, placed at the
// computed position and size. A state update resolves, lays out and mounts the tree again.
package com.facebook.litho;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.node.DisplayFlexNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.LayoutResult;

import java.util.ArrayList;
import java.util.List;

public class LithoView extends ComponentHost {

    private final ComponentContext componentContext;
    private Component component;
    private Mounted root;
    private float laidOutWidth = -1;
    private float laidOutHeight = -1;

    public LithoView(Context context) {
        super(context);
        componentContext = new ComponentContext(context);
        componentContext.lithoView = this;
    }

    public static LithoView create(Context context, Component component) {
        LithoView view = new LithoView(context);
        view.setComponent(component);
        return view;
    }

    public void setComponent(Component component) {
        this.component = component;
        refresh();
    }

    public void release() {
        component = null;
        root = null;
        removeAllViews();
    }

    /** Builds the tree again from the root component and mounts it, laid out in the last size. */
    void refresh() {
        removeAllViews();
        root = component == null ? null : resolve(component);
        if (root != null) {
            addView(root.view);
            if (laidOutWidth >= 0) {
                layoutTree(laidOutWidth, laidOutHeight);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        float width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? FlexDimension.AUTO_VALUE : MeasureSpec.getSize(widthMeasureSpec) / density;
        float height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) / density : FlexDimension.AUTO_VALUE;
        if (root != null && (width != laidOutWidth || height != laidOutHeight)) {
            layoutTree(width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = root == null ? 0 : root.view.getLayoutParams().height;
        setMeasuredDimension(resolveSize(root == null ? 0 : root.view.getLayoutParams().width, widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : measuredHeight);
    }

    private void layoutTree(float width, float height) {
        laidOutWidth = width;
        laidOutHeight = height;
        float density = getResources().getDisplayMetrics().density;
        root.node.calculateLayout(width, height, density);
        root.place(density);
    }

    private Mounted resolve(Component component) {
        component.scopedContext = componentContext;
        componentContext.componentScope = component;
        Component layout = component.onCreateLayout(componentContext);
        if (layout != null && layout != component) {
            Mounted inner = resolve(layout);
            if (component.styled) {
                inner.node.copy(component.node);
                if (component.background != null) {
                    inner.view.setBackground(component.background);
                }
            }
            inner.bindEvents(component);
            return inner;
        }
        Mounted mounted = new Mounted(component, component.createView(getContext()));
        for (Object child : component.children) {
            Component childComponent = child instanceof Component.Builder ? ((Component.Builder<?>) child).build() : (Component) child;
            if (childComponent != null) {
                Mounted childMounted = resolve(childComponent);
                mounted.children.add(childMounted);
                component.onChildNode(childMounted.node);
                mounted.node.addChild(childMounted.node);
                ViewGroup host = component.hostOf(mounted.view);
                host.addView(childMounted.view);
            }
        }
        return mounted;
    }

    /** One mounted component: its flex box and its view. */
    static final class Mounted {
        final Component component;
        final DisplayFlexNode node = new DisplayFlexNode();
        final View view;
        final List<Mounted> children = new ArrayList<>();

        Mounted(Component component, View view) {
            this.component = component;
            this.view = view;
            node.copy(component.node);
            node.setMeasureImpl(component.measure(view));
            if (component.background != null) {
                view.setBackground(component.background);
            }
            view.setAlpha(component.alpha);
            view.setClipToOutline(component.clipToOutline);
            if (component.contentDescription != null) {
                view.setContentDescription(component.contentDescription);
            }
            bindEvents(component);
            component.bindView(view);
        }

        void bindEvents(Component component) {
            final EventHandler click = component.clickHandler;
            final EventHandler longClick = component.longClickHandler;
            if (click != null) {
                view.setOnClickListener(v -> click.dispatchEvent(new ClickEvent(v)));
            }
            if (longClick != null) {
                view.setOnLongClickListener(v -> {
                    longClick.dispatchEvent(new LongClickEvent(v));
                    return true;
                });
            }
            if (component.visibleHandler != null) {
                component.visibleHandler.dispatchEvent(new VisibleEvent());
            }
        }

        void place(float density) {
            LayoutResult result = node.getLayoutResult();
            view.setLayoutParams(new ComponentHost.LayoutParams(Math.round(result.position[0] * density),
                    Math.round(result.position[1] * density), Math.round(result.size[0] * density), Math.round(result.size[1] * density)));
            for (Mounted child : children) {
                child.place(density);
            }
            component.onPlaced(view);
        }
    }
}
