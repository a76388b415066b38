// Stand-in for Litho's Component (a declarative UI renderer; litho-core is not served). A component keeps
// what its builder was given; LithoView resolves the tree (onCreateLayout), lays it out with the template
// engine's flex layout and mounts one plain view a component.
package com.facebook.litho;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;
import com.tuya.android.mist.flex.node.DisplayFlexNode;
import com.tuya.android.mist.flex.node.FlexDimension;

import java.util.ArrayList;
import java.util.List;

public class Component implements Cloneable, HasEventDispatcher, EventDispatcher {

    private final String simpleName;
    ComponentContext scopedContext;
    protected DisplayFlexNode node = new DisplayFlexNode();
    List<Object> children = new ArrayList<>();
    boolean styled;
    Drawable background;
    float alpha = 1;
    boolean clipToOutline;
    Border border;
    String contentDescription;
    EventHandler clickHandler;
    EventHandler longClickHandler;
    EventHandler visibleHandler;
    String transitionKey;

    protected Component(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    protected Component onCreateLayout(ComponentContext c) {
        return null;
    }

    protected Transition onCreateTransition(ComponentContext c) {
        return null;
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        return this;
    }

    @Override
    public Object dispatchOnEvent(EventHandler eventHandler, Object eventState) {
        return null;
    }

    /** A handler of an event of the component that is laying out with this context. */
    protected static <E> EventHandler<E> newEventHandler(ComponentContext c, int id, Object[] params) {
        return new EventHandler<>(c.componentScope, id, params);
    }

    protected void dispatchErrorEvent(ComponentContext c, ErrorEvent event) {
        throw new RuntimeException(event.exception);
    }

    public ComponentContext getScopedContext() {
        return scopedContext;
    }

    public void setUuid(String uuid) {
    }

    public Component makeShallowCopy() {
        try {
            return (Component) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view this component mounts: a host of its children unless a widget makes its own. */
    protected View createView(Context context) {
        return new ComponentHost(context);
    }

    /** Fills a widget's view with what its builder was given. */
    protected void bindView(View view) {
    }

    /** The view that holds the children's views. */
    protected ViewGroup hostOf(View view) {
        return (ViewGroup) view;
    }

    /** Settles a child's box in this one (a scroll lets its content keep its length). */
    protected void onChildNode(DisplayFlexNode child) {
    }

    /** Called when the layout has placed the view and its children. */
    protected void onPlaced(View view) {
    }

    /** How a widget measures its content (null: a box sized by its style and children). */
    protected DisplayFlexNode.IMeasure measure(View view) {
        return null;
    }

    public abstract static class Builder<T extends Builder<T>> {
        protected ComponentContext mContext;
        Component component;

        protected void init(ComponentContext c, int defStyleAttr, int defStyleRes, Component component) {
            this.mContext = c;
            this.component = component;
        }

        @SuppressWarnings("unchecked")
        public T getThis() {
            return (T) this;
        }

        public Component build() {
            return component;
        }

        public void release() {
            component = null;
        }

        public ComponentContext getContext() {
            return mContext;
        }

        private DisplayFlexNode node() {
            component.styled = true;
            return component.node;
        }

        protected float density() {
            return mContext.getAndroidContext().getResources().getDisplayMetrics().density;
        }

        private T length(FlexDimension[] target, int index, float px) {
            target[index] = new FlexDimension(px, FlexDimension.TYPE_PX);
            return getThis();
        }

        private T edges(FlexDimension[] target, YogaEdge edge, FlexDimension value) {
            for (int i = 0; i < 4; i++) {
                boolean horizontal = i % 2 == 0;
                if (edge == YogaEdge.ALL || (horizontal ? edge == YogaEdge.HORIZONTAL : edge == YogaEdge.VERTICAL)
                        || (i == 0 && (edge == YogaEdge.LEFT || edge == YogaEdge.START)) || (i == 1 && edge == YogaEdge.TOP)
                        || (i == 2 && (edge == YogaEdge.RIGHT || edge == YogaEdge.END)) || (i == 3 && edge == YogaEdge.BOTTOM)) {
                    target[i] = value;
                }
            }
            return getThis();
        }

        public T widthPx(int px) {
            return length(node().size, 0, px);
        }

        public T heightPx(int px) {
            return length(node().size, 1, px);
        }

        public T widthDip(float dip) {
            return widthPx((int) (dip * density()));
        }

        public T heightDip(float dip) {
            return heightPx((int) (dip * density()));
        }

        public T minWidthPx(int px) {
            return length(node().minSize, 0, px);
        }

        public T minHeightPx(int px) {
            return length(node().minSize, 1, px);
        }

        public T maxWidthPx(int px) {
            return length(node().maxSize, 0, px);
        }

        public T maxHeightPx(int px) {
            return length(node().maxSize, 1, px);
        }

        public T minWidthDip(float dip) {
            return minWidthPx((int) (dip * density()));
        }

        public T minHeightDip(float dip) {
            return minHeightPx((int) (dip * density()));
        }

        public T maxWidthDip(float dip) {
            return maxWidthPx((int) (dip * density()));
        }

        public T maxHeightDip(float dip) {
            return maxHeightPx((int) (dip * density()));
        }

        public T paddingPx(YogaEdge edge, int px) {
            return edges(node().padding, edge, new FlexDimension(px, FlexDimension.TYPE_PX));
        }

        public T paddingDip(YogaEdge edge, float dip) {
            return paddingPx(edge, (int) (dip * density()));
        }

        public T marginPx(YogaEdge edge, int px) {
            return edges(node().margin, edge, new FlexDimension(px, FlexDimension.TYPE_PX));
        }

        public T marginDip(YogaEdge edge, float dip) {
            return marginPx(edge, (int) (dip * density()));
        }

        public T marginAuto(YogaEdge edge) {
            return edges(node().margin, edge, FlexDimension.AUTO());
        }

        public T flexGrow(float flexGrow) {
            node().flexGrow = flexGrow;
            return getThis();
        }

        public T flexShrink(float flexShrink) {
            node().flexShrink = flexShrink;
            return getThis();
        }

        public T flexBasisDip(float dip) {
            node().flexBasis = new FlexDimension(dip, FlexDimension.TYPE_DEFAULT);
            return getThis();
        }

        public T alignSelf(YogaAlign align) {
            node().alignSelf = alignCode(align);
            return getThis();
        }

        public T positionType(YogaPositionType type) {
            node().fixed = type == YogaPositionType.ABSOLUTE;
            return getThis();
        }

        public T background(Drawable background) {
            component.styled = true;
            component.background = background;
            return getThis();
        }

        public T backgroundColor(int color) {
            return background(new ColorDrawable(color));
        }

        public T border(Border border) {
            component.styled = true;
            component.border = border;
            for (int i = 0; i < 4; i++) {
                node().border[i] = new FlexDimension(border.widths[i], FlexDimension.TYPE_PX);
            }
            return getThis();
        }

        public T alpha(float alpha) {
            component.styled = true;
            component.alpha = alpha;
            return getThis();
        }

        public T clipToOutline(boolean clip) {
            component.clipToOutline = clip;
            return getThis();
        }

        public T contentDescription(CharSequence description) {
            component.contentDescription = description == null ? null : description.toString();
            return getThis();
        }

        public T clickHandler(EventHandler handler) {
            component.clickHandler = handler;
            return getThis();
        }

        public T longClickHandler(EventHandler handler) {
            component.longClickHandler = handler;
            return getThis();
        }

        public T visibleHandler(EventHandler handler) {
            component.visibleHandler = handler;
            return getThis();
        }

        public T transitionKey(String key) {
            component.transitionKey = key;
            return getThis();
        }
    }

    /** A stand-in's builder, started on its new component (the create() of each widget). */
    protected static <B extends Builder<B>> B newBuilder(B builder, ComponentContext c, Component component) {
        builder.init(c, 0, 0, component);
        return builder;
    }

    /** A widget's builder (Text, EditText, FrescoImage, ...): it fills the one widget it was started on. */
    public abstract static class WidgetBuilder<T extends WidgetBuilder<T, C>, C extends Component> extends Builder<T> {
        protected C widget;

        @SuppressWarnings("unchecked")
        @Override
        protected void init(ComponentContext c, int defStyleAttr, int defStyleRes, Component component) {
            super.init(c, defStyleAttr, defStyleRes, component);
            widget = (C) component;
        }

        @Override
        public C build() {
            return widget;
        }
    }

    /** A container (Row, Column): its children and how it places them. */
    public abstract static class ContainerBuilder<T extends ContainerBuilder<T>> extends Builder<T> {

        public T child(Component child) {
            if (child != null) {
                component.children.add(child);
            }
            return getThis();
        }

        public T child(Builder<?> child) {
            return child == null ? getThis() : child(child.build());
        }

        public T alignContent(YogaAlign align) {
            component.node.alignContent = alignCode(align);
            return getThis();
        }

        public T alignItems(YogaAlign align) {
            component.node.alignItems = alignCode(align);
            return getThis();
        }

        public T justifyContent(YogaJustify justify) {
            component.node.justifyContent = justify.ordinal() + 2;
            return getThis();
        }

        public T wrap(YogaWrap wrap) {
            component.node.wrap = wrap.ordinal();
            return getThis();
        }

        public T reverse(boolean reverse) {
            if (reverse && component.node.direction < 2) {
                component.node.direction += 2;
            }
            return getThis();
        }
    }

    /** The flex layout's align codes: 0 inherit, 1 stretch, 2 start, 3 center, 4 end, 5 space-between, 6 space-around, 7 baseline. */
    static int alignCode(YogaAlign align) {
        switch (align) {
            case STRETCH: return 1;
            case FLEX_START: return 2;
            case CENTER: return 3;
            case FLEX_END: return 4;
            case SPACE_BETWEEN: return 5;
            case SPACE_AROUND: return 6;
            case BASELINE: return 7;
            default: return 0;
        }
    }
}
