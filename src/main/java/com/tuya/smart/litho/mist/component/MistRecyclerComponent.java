/*
 * Shows a list of ExpressionContext items in a Litho RecyclerCollectionComponent fed by a
 * DataDiffSection. Each row is rendered by building a MistRecyclerItemComponent from the shared
 * item layout and styles set through builderItemData. Event handlers are created with fixed ids,
 * and dispatchOnEvent routes each id back to the matching render, diff or error method. The
 * Builder must come from create(), which attaches a fresh component. Its build() releases the
 * builder, so builder methods must all be called before build.
 */
package com.tuya.smart.litho.mist.component;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.GridRecyclerConfiguration;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.PTRRefreshEvent;
import com.facebook.litho.widget.RenderInfo;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAnimationParser;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;
import com.tuya.smart.litho.mist.component.parser.IParseNodeStyle;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.template.TemplateObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MistRecyclerComponent extends MistComponent {

    private final static String MAIN_SCREEN = "main_screen";

    /**
     * Row data for the DataDiffSection. It must be non-null when initBuilder runs, since its size
     * is logged.
     */
    private List<ExpressionContext> expressions;
    /**
     * Template and styles shared by every row, used in onRenderItemInfo when each row component is
     * built.
     */
    private TemplateObject initLayout;
    private TemplateObject initStyles;
    private RecyclerCollectionComponent.Builder mBuilder;
    int[] parentIndices;
    List<String> texts = new ArrayList<>();
    // 1: vertical
    private int mOrientation = 1;

    public MistRecyclerComponent(MistComponentContext app) {
        super(app);
        appendExtensionAttributeParser("style", new RecycleComponentStyleParser());
    }

    @Override
    protected Component.Builder initBuilder(ComponentContext c) {

        // The default list configuration does not wrap content. The "config" style attribute
        // replaces it with one that does.
        ListRecyclerConfiguration listRecyclerconfig = ListRecyclerConfiguration.create()
                .orientation(mOrientation)
                .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().wrapContent(false).build()).build();
        Log.i("RECYCLER--", "initBuilder:render" + this + ";size:" + expressions.size());

        return RecyclerCollectionComponent.create(c)
                .section(DataDiffSection.create(new SectionContext(c))
                        .data(expressions)
                        .renderEventHandler(onRenderEvent(c))
                        .build()
                )
                .canMeasureRecycler(true)
                .recyclerConfiguration(listRecyclerconfig)
                .disablePTR(true)
                .asyncStateUpdates(true)
                .testKey(MAIN_SCREEN);
    }

    /**
     * Holds the same number as the render event handler id.
     */
    private long mRenderId = 1463818326L;

    @Override
    public Component onCreateLayout(ComponentContext c) {
        this.mComponentContext = c;
        Log.i("RECYCLER--", "onCreateLayout:render" + this);
        // Rebuilds the recycler on each layout pass, so orientation and data set after
        // Builder.init take effect here.
        mBuilder = (RecyclerCollectionComponent.Builder) initBuilder(mComponentContext);
        if (mClassStyle != null) {
            // Class style runs before inline style, so inline "config" or other keys are applied
            // last.
            getAttributeParser("style").parse("style", mClassStyle, mBuilder);
        }
        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }
        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }
        return mBuilder.build();
    }


    public static class Builder extends Component.Builder implements IParseNodeStyle {

        MistRecyclerComponent mRecyclerComponent;

        /**
         * Attaches the component and its data, then builds an initial recycler builder. That first
         * builder uses the default vertical orientation, because direction() can only be called
         * later.
         */
        private void init(ComponentContext c, int widthSpec, int heightSpec, MistRecyclerComponent mistListComponent, List<ExpressionContext> data) {
            super.init(c, widthSpec, heightSpec, mistListComponent);
            mRecyclerComponent = mistListComponent;
            mRecyclerComponent.isDirty = false;
            mRecyclerComponent.expressions = data;
            mRecyclerComponent.mBuilder = (RecyclerCollectionComponent.Builder) mRecyclerComponent.initBuilder(c);
        }

        @Override
        public MistRecyclerComponent build() {
            MistRecyclerComponent component = mRecyclerComponent;
            // release() clears mRecyclerComponent, so this builder cannot be used again after
            // build.
            release();
            return component;
        }

        /**
         * Sets the row template, its styles and the data. The data replaces whatever create()
         * passed in.
         */
        public Builder builderItemData(TemplateObject item, TemplateObject styles, List<ExpressionContext> data) {
            mRecyclerComponent.initLayout = item;
            mRecyclerComponent.initStyles = styles;
            mRecyclerComponent.expressions = data;
            return this;
        }

        @Override
        public void parseNodeClass(TemplateObject classStyle) {
            mRecyclerComponent.mClassStyle = classStyle;
        }

        @Override
        public void parseNodeStyle(TemplateObject style) {
            mRecyclerComponent.mStyle = style;
        }

        @Override
        public void parseNodeAnimation(TemplateObject animation) {
            ComponentAnimationParser parser = new ComponentAnimationParser();
            // Turns the animation template into a transition keyed by the component's
            // transitionKey. onCreateLayout uses that key only when a transition exists.
            mRecyclerComponent.transition = parser.parse(animation, mRecyclerComponent.transitionKey);
        }


        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public boolean isNodeGone(TemplateObject item) {
            // The list node is never reported as gone, whatever the item.
            return false;
        }

        @Override
        public void release() {
            super.release();
            mRecyclerComponent = null;
        }

        // 设置方向
        public Builder direction(int orientation) {
            // Only stored here. It reaches the recycler configuration on the next initBuilder
            // call, in onCreateLayout.
            mRecyclerComponent.mOrientation = orientation;
            return this;
        }

    }


    public static EventHandler<PTRRefreshEvent> onPTREvent(ComponentContext componentContext) {
        // Each factory stores the context as params[0], which dispatchOnEvent casts back to a
        // ComponentContext.
        return newEventHandler(componentContext, 1513534523,
                new Object[]{componentContext});
    }

    public static EventHandler<OnCheckIsSameItemEvent> isSameItemEvent(ComponentContext componentContext) {
        return newEventHandler(componentContext, 1171108837,
                new Object[]{componentContext});
    }

    public static EventHandler<OnCheckIsSameContentEvent> isSameContentEvent(ComponentContext componentContext) {
        return newEventHandler(componentContext, -680621658,
                new Object[]{componentContext});
    }

    public static EventHandler<RenderEvent> onRenderEvent(ComponentContext componentContext) {
        return newEventHandler(componentContext, 1463818326,
                new Object[]{componentContext});
    }


    @Override
    public Object dispatchOnEvent(EventHandler eventHandler, Object eventState) {
        // Each case id matches the id given by one of the static handler factories above. The
        // error id forwards to dispatchErrorEvent.
        switch (eventHandler.id) {
            case 1463818326: {
                RenderEvent event = (RenderEvent) eventState;
                Log.i("RECYCLER--", "dispatchOnEvent:render" + this);
                return onRenderInfo(eventHandler.mHasEventDispatcher, (ComponentContext) eventHandler.params[0], (ExpressionContext) event.model, event.index);
            }
            case -680621658: {
                OnCheckIsSameContentEvent event = (OnCheckIsSameContentEvent) eventState;
                return isSameContent(eventHandler.mHasEventDispatcher, (ComponentContext) eventHandler.params[0], (ExpressionContext) event.previousItem, (ExpressionContext) event.nextItem);
            }
            case 1171108837: {
                OnCheckIsSameItemEvent event = (OnCheckIsSameItemEvent) eventState;
                return isSameItem(eventHandler.mHasEventDispatcher, (ComponentContext) eventHandler.params[0], (ExpressionContext) event.previousItem, (ExpressionContext) event.nextItem);
            }
            case 1513534523: {
                PTRRefreshEvent event = (PTRRefreshEvent) eventState;
                // Pull-to-refresh events are accepted but do nothing, and null is returned. PTR is
                // also disabled in initBuilder.
                break;
            }
            case -1048037474: {
                ErrorEvent event = (ErrorEvent) eventState;
                dispatchErrorEvent((ComponentContext) eventHandler.params[0], event);
                return null;
            }
        }
        return null;
    }

    private RenderInfo onRenderInfo(HasEventDispatcher dispatcher, ComponentContext context, ExpressionContext item, int index) {
        Log.i("RECYCLER--", "onRenderInfo:" + index);
        // The dispatcher is the component that owns the handler, cast back to read its
        // parentIndices.
        MistRecyclerComponent component = (MistRecyclerComponent) dispatcher;
        return onRenderItemInfo(context, component.parentIndices, item, index);
    }

    private boolean isSameContent(HasEventDispatcher dispatcher, ComponentContext context, ExpressionContext previousItem, ExpressionContext nextItem) {
        // Items count as having the same content when their toString texts are equal. Either item
        // being null throws.
        return TextUtils.equals(previousItem.toString(), nextItem.toString());
    }

    private RenderInfo onRenderItemInfo(ComponentContext componentContext, int mParentIndices[], ExpressionContext item, int index) {
        Log.i("RECYCLER--", "onRenderItemInfo:" + index);
        // Builds a new row component for each render request from this component's shared layout
        // and styles plus the row's own data.
        Component mistRecyclerItemComponent = MistRecyclerItemComponent.create(mMistComponentContext, initLayout, initStyles, item).build();
        return ComponentRenderInfo.create().component(mistRecyclerItemComponent).build();
    }

    private boolean isSameItem(HasEventDispatcher dispatcher, ComponentContext context, ExpressionContext previous, ExpressionContext next) {
        // Items count as the same item only when they are the same object reference, not merely
        // equal.
        return previous == next;
    }

    public static Builder create(MistComponentContext app, List<ExpressionContext> expressions) {
        Log.i("RECYCLER--", "init create::::::");
        // Passes 0 for both width and height specs.
        return create(0, 0, app, expressions);
    }

    public static Builder create(int width, int height, MistComponentContext app, List<ExpressionContext> expressions) {
        final Builder builder = new Builder();
        final MistRecyclerComponent listComponent = new MistRecyclerComponent(app);
        builder.init(app.componentContext, width, height, listComponent, expressions);
        return builder;
    }

    /**
     * An inner class, so it reads mOrientation from the list component that created it. Every
     * branch sets a configuration that wraps content.
     */
    public class RecyclerConfigurationParser implements ComponentAttributeParser<RecyclerCollectionComponent.Builder> {

        @Override
        public void parse(String attribute, Object value, RecyclerCollectionComponent.Builder viewBuilder) {
            if (value instanceof Map) {
                Map map = (Map) value;
                CharSequence type = (CharSequence) map.get("type");
                if (TextUtils.equals("grid", type)) {

                    // Grid layouts default to 2 columns when "num" is absent. A non-Integer value
                    // throws on the cast.
                    Integer numColumns = (Integer) map.get("num");
                    if (numColumns == null) {
                        numColumns = 2;
                    }
                    viewBuilder.recyclerConfiguration(
                            GridRecyclerConfiguration.create()
                                    .numColumns(numColumns)
                                    .orientation(mOrientation)
                                    .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().wrapContent(true).build())
                                    .build()
                    );
                } else {
                    viewBuilder.recyclerConfiguration(ListRecyclerConfiguration.create()
                            .orientation(mOrientation)
                            .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().wrapContent(true).build())
                            .build());
                }
            } else {
                // A value that is not a Map still replaces the configuration, with a plain list
                // that wraps content.
                viewBuilder.recyclerConfiguration(ListRecyclerConfiguration.create()
                        .orientation(mOrientation)
                        .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().wrapContent(true).build())
                        .build());
            }
        }
    }

    /**
     * Created in the constructor, so its "config" parser is bound to that list instance.
     */
    class RecycleComponentStyleParser extends ComponentStyleParser {
        public RecycleComponentStyleParser() {
            appendExtensionAttributeParser("config", new RecyclerConfigurationParser());
        }
    }


}
