package com.tuya.android.mist.flex.node;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.event.TemplateEventObject;
import com.tuya.android.mist.flex.node.container.MistContainerView;
import com.tuya.android.mist.flex.node.pool.ViewReusePool;
import com.tuya.android.mist.flex.node.pool.ViewReusePoolManager;
import com.tuya.android.mist.flex.node.view.BackgroundUtil;
import com.tuya.android.mist.flex.template.TemplateObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One node of a template's layout: its attributes, its flex box, its sub-nodes, and the view it
 * renders into. A node of no known type is a plain view (a box with a background).
 */
public class DisplayNode implements ViewReusePool.InstanceCreater {

    /**
     * The room a layout gets: width and height in dp (AUTO: from the content) and the density.
     */
    public static class ViewPortParam {
        public final float width;
        public final float height;
        public final float scale;

        public ViewPortParam(float width, float height, float scale) {
            this.width = width;
            this.height = height;
            this.scale = scale;
        }
    }

    /**
     * Parsers of event keys get the template's raw value, computed only when the event fires.
     */
    public interface NodeEventParser<T extends DisplayNode> extends AttributeParser<T> {
    }

    static final AttributeParser SKIPPED = new AttributeParser.SkippedAttributeParser();

    public String type;
    public boolean gone;
    public Integer backgroundColor;
    public Drawable backgroundDrawable;
    public float[] cornerRadiusRect;
    public Integer borderColor;
    public float alpha = 1f;
    public Map<String, TemplateEventObject> eventObjects = new HashMap<>();

    protected final MistContext mistContext;
    protected final boolean leaf;
    protected DisplayFlexNode mFlexNode = new DisplayFlexNode();
    protected List<DisplayNode> mSubNodes;
    protected float density;
    protected LayoutResult layoutResult;
    List<BackgroundUtil.StateInfo> backgroundStates;

    private DisplayNode parentNode;
    private int[] nodeIndex = {0, 0};
    private final Map<String, AttributeParser> attributeParsers = new HashMap<>();

    public DisplayNode(MistContext mistContext) {
        this(mistContext, true);
    }

    public DisplayNode(MistContext mistContext, boolean leaf) {
        this.mistContext = mistContext;
        this.leaf = leaf;
        this.density = mistContext.displayMetrics.density;
        for (String key : new String[]{"type", "children", "vars", "repeat", "class", "on-create"}) {
            attributeParsers.put(key, SKIPPED);
        }
        NodeEventParser<DisplayNode> eventParser = new NodeEventParser<DisplayNode>() {
            @Override
            public void parse(String key, Object value, DisplayNode node) {
                node.eventObjects.put(key, new TemplateEventObject(node.mistContext, value, key.endsWith("-once")));
            }
        };
        for (String key : new String[]{"on-tap", "on-tap-once", "on-long-press", "on-display", "on-display-once"}) {
            attributeParsers.put(key, eventParser);
        }
        attributeParsers.put("gone", new AttributeParser<DisplayNode>() {
            @Override
            public void parse(String key, Object value, DisplayNode node) {
                node.gone = Boolean.TRUE.equals(value) || "true".equals(value);
            }
        });
        attributeParsers.put("style", new NodeStyleParser<DisplayNode>());
    }

    public void appendExtensionAttributeParser(String key, AttributeParser parser) {
        attributeParsers.put(key, parser);
    }

    public AttributeParser getAttributeParser(String key) {
        return attributeParsers.get(key);
    }

    /**
     * Applies a style object (a class of the template's styles) as the node's "style" attribute.
     */
    public void parseNodeStyle(TemplateObject style) {
        AttributeParser parser = getAttributeParser("style");
        if (style != null && parser != null) {
            parser.parse("style", style, this);
        }
    }

    /**
     * An attribute the env takes care of itself.
     */
    public boolean filterRawProperty(String key, Object value) {
        return mistContext.env != null && mistContext.env.filterExtraAttribute(key);
    }

    public MistContext getMistContext() {
        return mistContext;
    }

    public DisplayFlexNode getFlexNode() {
        return mFlexNode;
    }

    public DisplayNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(DisplayNode parentNode) {
        this.parentNode = parentNode;
    }

    public void addSubNode(DisplayNode node) {
        if (mSubNodes == null) {
            mSubNodes = new ArrayList<>();
        }
        mSubNodes.add(node);
    }

    public List<DisplayNode> getSubNodes() {
        return mSubNodes;
    }

    /**
     * Where the node stands in its template: the index among the children and within a repeat.
     */
    public void setNodeIndex(int index, int repeatIndex) {
        nodeIndex = new int[]{index, repeatIndex};
    }

    public String getNodeId() {
        return (parentNode != null ? parentNode.getNodeId() + "/" : "") + nodeIndex[0] + "." + nodeIndex[1];
    }

    public void updateFlexNode() {
        mFlexNode.updateNativeNode();
    }

    public void calculateLayout(ViewPortParam viewPort) {
        calculateLayoutInternal(viewPort);
    }

    /**
     * Lays the node's tree out in the viewport: nodes prepare their flex boxes, the flex layout
     * runs, then each node takes its result.
     */
    public void calculateLayoutInternal(ViewPortParam viewPort) {
        density = viewPort.scale;
        onBeforeLayout(viewPort);
        mFlexNode.calculateLayout(viewPort.width, viewPort.height, viewPort.scale);
        onAfterLayout(viewPort);
    }

    public void onBeforeLayout(ViewPortParam viewPort) {
        mFlexNode.removeAllChildren();
        if (mSubNodes != null) {
            for (DisplayNode subNode : mSubNodes) {
                if (!subNode.gone) {
                    subNode.onBeforeLayout(viewPort);
                }
            }
        }
    }

    public void onAfterLayout(ViewPortParam viewPort) {
        layoutResult = mFlexNode.getLayoutResult();
        if (mSubNodes != null) {
            for (DisplayNode subNode : mSubNodes) {
                if (mFlexNode.hasChild(subNode.getFlexNode())) {
                    subNode.onAfterLayout(viewPort);
                }
            }
        }
    }

    @Override
    public View create(Context context) {
        return createView(context);
    }

    public View createView(Context context) {
        return new View(context);
    }

    @Override
    public Object key() {
        return View.class;
    }

    public String getKey() {
        return View.class.getSimpleName();
    }

    /**
     * The node's view: the one given when it is of the node's kind, else one from the parent's
     * pool, placed at the laid-out position and size with the node's background and events.
     */
    public View getView(Context context, ViewGroup parent, View convertView) {
        View view;
        if (convertView != null && convertView.getClass() == key()) {
            view = convertView;
        } else if (parent != null) {
            view = ViewReusePoolManager.getInstance().requestViewReusePool(parent).obtainView(context, this);
        } else {
            view = createView(context);
        }
        view.setVisibility(View.VISIBLE);
        applyLayoutParams(parent, view);
        applyBackground(context, view);
        view.setAlpha(alpha);
        bindEvents(view);
        return view;
    }

    public void applyLayoutParams(ViewGroup parent, View view) {
        if (layoutResult == null) {
            return;
        }
        MistContainerView.LayoutParams lp = new MistContainerView.LayoutParams(layoutResult, density);
        lp.fillLayoutResult(layoutResult, getParentNode(), density);
        ViewGroup.LayoutParams own = view.getLayoutParams();
        if (own != null && !(parent instanceof MistContainerView)) {
            // A view outside the engine's containers (a page's frame, a scroll view) keeps the
            // params its parent gave it, with the laid-out size.
            own.width = lp.width;
            own.height = lp.height;
            view.setLayoutParams(own);
        } else {
            view.setLayoutParams(lp);
        }
    }

    public static boolean hasRadius(float[] radius) {
        if (radius != null) {
            for (float r : radius) {
                if (r != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    void applyBackground(Context context, View view) {
        int borderWidth = mFlexNode.border[0].getValuePx(density);
        float[] radii = new float[8];
        if (cornerRadiusRect != null) {
            for (int i = 0; i < 8; i++) {
                radii[i] = cornerRadiusRect[i % cornerRadiusRect.length] * density;
            }
        }
        int border = borderColor != null ? borderColor : 0;
        if (backgroundStates != null && layoutResult != null) {
            int[] contentSize = {(int) Math.ceil(layoutResult.size[0] * density), (int) Math.ceil(layoutResult.size[1] * density)};
            view.setBackground(BackgroundUtil.createStateListDrawable(context, contentSize, backgroundStates, radii, borderWidth, border));
        } else if (backgroundDrawable != null) {
            view.setBackground(backgroundDrawable);
        } else if (backgroundColor != null || borderWidth > 0 || hasRadius(cornerRadiusRect)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(backgroundColor != null ? backgroundColor : 0);
            drawable.setCornerRadii(radii);
            if (borderWidth > 0) {
                drawable.setStroke(borderWidth, border);
            }
            view.setBackground(drawable);
        }
    }

    /**
     * on-tap(-once) on a click, on-long-press on a long click, on-display(-once) now. A once event
     * fires one time per node of the item.
     */
    void bindEvents(final View view) {
        final String tapKey = eventObjects.containsKey("on-tap") ? "on-tap" : eventObjects.containsKey("on-tap-once") ? "on-tap-once" : null;
        if (tapKey != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireEvent(tapKey, v);
                }
            });
        }
        if (eventObjects.containsKey("on-long-press")) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fireEvent("on-long-press", v);
                    return true;
                }
            });
        }
        for (String key : new String[]{"on-display", "on-display-once"}) {
            if (eventObjects.containsKey(key)) {
                fireEvent(key, view);
            }
        }
    }

    void fireEvent(String key, View view) {
        TemplateEventObject eventObject = eventObjects.get(key);
        if (eventObject.once && mistContext.item.checkOnceEventTriggered(key, getNodeId())) {
            return;
        }
        NodeEvent.builder(mistContext).setExpressionContext(eventObject.expressionContext)
                .setEventObject(eventObject.eventObject).setNode(this).setView(view).create(key).invoke(view);
    }

    public void destroy() {
        if (mSubNodes != null) {
            for (DisplayNode subNode : mSubNodes) {
                subNode.destroy();
            }
        }
        eventObjects.clear();
    }
}
