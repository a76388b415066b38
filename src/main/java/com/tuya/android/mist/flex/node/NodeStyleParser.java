package com.tuya.android.mist.flex.node;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.tuya.android.mist.flex.node.view.BackgroundUtil;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "style" attribute: each key of the style object goes to its own parser. This holds the keys
 * every node has (box, flex item, background, border, alpha); node kinds append theirs.
 */
public class NodeStyleParser<T extends DisplayNode> extends AbsAttributeParser<T> {

    static final String[] EDGES = {"left", "top", "right", "bottom"};

    private final Map<String, AttributeParser> parsers = new HashMap<>();

    public NodeStyleParser() {
        parsers.put("width", new SizeParser(0));
        parsers.put("height", new SizeParser(1));
        parsers.put("min-width", new SizeParser(2));
        parsers.put("min-height", new SizeParser(3));
        parsers.put("max-width", new SizeParser(4));
        parsers.put("max-height", new SizeParser(5));
        for (String box : new String[]{"margin", "padding", "border-width"}) {
            parsers.put(box, new EdgeParser(box, -1));
            for (int i = 0; i < EDGES.length; i++) {
                parsers.put(box.replace("-width", "") + "-" + EDGES[i] + (box.endsWith("-width") ? "-width" : ""), new EdgeParser(box, i));
            }
        }
        parsers.put("flex-grow", new FlexParser());
        parsers.put("flex-shrink", new FlexParser());
        parsers.put("flex-basis", new FlexParser());
        parsers.put("align-self", new FlexParser());
        parsers.put("fixed", new FlexParser());
        parsers.put("background-color", new BackgroundParser());
        parsers.put("border-color", new BackgroundParser());
        parsers.put("corner-radius", new BackgroundParser());
        parsers.put("alpha", new BackgroundParser());
    }

    public void appendExtensionAttributeParser(String key, AttributeParser parser) {
        parsers.put(key, parser);
    }

    @Override
    public void parse(String key, Object value, T node) {
        if (!(value instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            AttributeParser parser = parsers.get(entry.getKey());
            if (parser != null) {
                parser.parse(entry.getKey(), entry.getValue(), node);
            } else {
                KbdLog.w("unknown style '" + entry.getKey() + "'");
            }
        }
    }

    /** width, height, min-*, max-*: 0/1 size, 2/3 min, 4/5 max. */
    static class SizeParser extends AbsAttributeParser<DisplayNode> {
        final int slot;

        SizeParser(int slot) {
            this.slot = slot;
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            DisplayFlexNode flex = node.getFlexNode();
            FlexDimension[] target = slot < 2 ? flex.size : slot < 4 ? flex.minSize : flex.maxSize;
            target[slot % 2] = parseFlexDimension(value, slot < 2 ? FlexDimension.AUTO() : FlexDimension.UNDEFINED());
        }
    }

    /** margin, padding, border-width: one edge, or all ("a", "a b", "a b c d" as in CSS). */
    static class EdgeParser extends AbsAttributeParser<DisplayNode> {
        final String box;
        final int edge;

        EdgeParser(String box, int edge) {
            this.box = box;
            this.edge = edge;
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            DisplayFlexNode flex = node.getFlexNode();
            FlexDimension[] target = box.equals("margin") ? flex.margin : box.equals("padding") ? flex.padding : flex.border;
            if (edge >= 0) {
                target[edge] = parseFlexDimension(value, FlexDimension.ZERO());
                return;
            }
            String[] parts = String.valueOf(value).trim().split("\\s+");
            int[] pick = parts.length == 1 ? new int[]{0, 0, 0, 0} : parts.length == 2 ? new int[]{1, 0, 1, 0}
                    : parts.length == 3 ? new int[]{1, 0, 1, 2} : new int[]{3, 0, 1, 2};
            for (int i = 0; i < 4; i++) {
                target[i] = value instanceof Number ? parseFlexDimension(value, FlexDimension.ZERO())
                        : parseFlexDimension(parts[Math.min(pick[i], parts.length - 1)], FlexDimension.ZERO());
            }
        }
    }

    static class FlexParser extends AbsAttributeParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            DisplayFlexNode flex = node.getFlexNode();
            String text = String.valueOf(value);
            switch (key) {
                case "flex-grow":
                    flex.flexGrow = FlexParseUtil.parseFloat(text, 0);
                    break;
                case "flex-shrink":
                    flex.flexShrink = FlexParseUtil.parseFloat(text, 1);
                    break;
                case "flex-basis":
                    flex.flexBasis = parseFlexDimension(value, FlexDimension.AUTO());
                    break;
                case "align-self":
                    flex.alignSelf = FlexParseUtil.parseFlexAlign(text, 0);
                    break;
                default:
                    flex.fixed = FlexParseUtil.parseBoolean(text, false);
            }
        }
    }

    static class BackgroundParser implements AttributeParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            switch (key) {
                case "background-color":
                    if (value instanceof Map) {
                        List<BackgroundUtil.StateInfo> states = new ArrayList<>();
                        StateListDrawable drawable = new StateListDrawable();
                        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                            int[] stateSet = BackgroundUtil.STATE_IDS_MAP.get(entry.getKey());
                            if (stateSet != null) {
                                int color = FlexParseUtil.getHtmlColor(node.getMistContext().context, String.valueOf(entry.getValue()));
                                states.add(new BackgroundUtil.StateInfo(stateSet, color));
                                GradientDrawable state = new GradientDrawable();
                                state.setColor(color);
                                drawable.addState(stateSet, state);
                            }
                        }
                        node.backgroundStates = states;
                        node.backgroundDrawable = drawable;
                    } else {
                        node.backgroundColor = FlexParseUtil.getHtmlColor(node.getMistContext().context, String.valueOf(value));
                    }
                    break;
                case "border-color":
                    node.borderColor = FlexParseUtil.getHtmlColor(node.getMistContext().context, String.valueOf(value));
                    break;
                case "corner-radius":
                    String[] parts = String.valueOf(value).trim().split("\\s+");
                    float[] radius = new float[8];
                    for (int i = 0; i < 4; i++) {
                        float r = FlexParseUtil.parseFloat(parts[Math.min(i, parts.length - 1)].replace("px", ""), 0);
                        radius[i * 2] = r;
                        radius[i * 2 + 1] = r;
                    }
                    node.cornerRadiusRect = radius;
                    break;
                default:
                    node.alpha = FlexParseUtil.parseFloat(String.valueOf(value), 1);
            }
        }
    }
}
