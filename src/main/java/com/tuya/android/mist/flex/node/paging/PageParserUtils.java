/*
 * Parsers that copy paging template attributes into DisplayPagingNode fields. DisplayPagingNode
 * registers PagingStyleParser for "style", which passes each known sub-key to PagingParser
 * (scrolling and behaviour) or PageControlParser (dot look and margins). PagingSwitchParser turns
 * the "on-switch" value into the node's event object.
 */
package com.tuya.android.mist.flex.node.paging;

import com.tuya.android.mist.flex.event.TemplateEventObject;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.NodeEventParser;
import com.tuya.android.mist.flex.node.NodeStyleParser;
import com.tuya.android.mist.util.FlexParseUtil;

/**
 * paging 解析器
 */

public class PageParserUtils {
    /**
     * paging 属性节点
     */
    static class PagingParser extends NodeStyleParser<DisplayPagingNode> {
        /**
         * Also the list of keys PagingStyleParser registers for this parser.
         */
        static String[] keys = new String[]{
                "direction",
                "scroll-enabled",
                "paging",
                "auto-scroll",
                "infinite-loop",
                "page-control",
                "animation-duration"
        };

        @Override
        public void parse(String key, Object value, DisplayPagingNode node) {
            // String.valueOf accepts any value type, so numbers and booleans from the template are
            // parsed from their text.
            String stringValue = String.valueOf(value);
            if ("direction".equals(key)) {
                // Each default passed here matches the field's initial value in DisplayPagingNode.
                node.scrollDirection = FlexParseUtil.parseFlexDirection(stringValue, 0);
            } else if ("scroll-enabled".equals(key)) {
                node.scrollEnabled = FlexParseUtil.parseBoolean(stringValue, true);
            } else if ("paging".equals(key)) {
                node.paging = FlexParseUtil.parseBoolean(stringValue, true);
            } else if ("auto-scroll".equals(key)) {
                node.autoScroll = FlexParseUtil.parseFloat(stringValue, 0);
            } else if ("infinite-loop".equals(key)) {
                node.infiniteLoop = FlexParseUtil.parseBoolean(stringValue, false);
            } else if ("page-control".equals(key)) {
                node.pageControl = FlexParseUtil.parseBoolean(stringValue, false);
            }else if ("animation-duration".equals(key)) {
                node.animationDuration = FlexParseUtil.parseFloat(stringValue,0.3f);
            }
        }
    }

    static class PageControlParser extends NodeStyleParser<DisplayPagingNode>{
        static String[] keys = new String[]{
                "page-control-scale",
                "page-control-color",
                "page-control-selected-color",
                "page-control-margin-left",
                "page-control-margin-right",
                "page-control-margin-top",
                "page-control-margin-bottom", };

        @Override
        public void parse(String key, Object value, DisplayPagingNode node) {
            if ("page-control-scale".equals(key)) {
                node.pageControlScale = FlexParseUtil.parseFloat(String.valueOf(value), 1);
            }else if("page-control-color".equals(key)){
                // Colors are resolved with the node's Android context as well as the text.
                node.pageControlColor = FlexParseUtil.getHtmlColor(node.getMistContext().context,String.valueOf(value));
            }else if("page-control-selected-color".equals(key)){
                node.pageControlSelectedColor = FlexParseUtil.getHtmlColor(node.getMistContext().context,String.valueOf(value));
            }else if ("page-control-margin-left".equals(key)) {
                // Margins use index 0 left, 2 right, 1 top, 3 bottom, and fall back to zero rather
                // than the AUTO set on the node.
                node.margin[0] = parseFlexDimension(String.valueOf(value), FlexDimension.ZERO());
            } else if ("page-control-margin-right".equals(key)) {
                node.margin[2] = parseFlexDimension(String.valueOf(value), FlexDimension.ZERO());
            } else if ("page-control-margin-top".equals(key)) {
                node.margin[1] = parseFlexDimension(String.valueOf(value), FlexDimension.ZERO());
            } else if ("page-control-margin-bottom".equals(key)) {
                node.margin[3] = parseFlexDimension(String.valueOf(value), FlexDimension.ZERO());
            }
        }
    }

    static class PagingStyleParser extends NodeStyleParser<DisplayPagingNode> {
        /**
         * Sub-keys are registered on this parser, so the "style" attribute is handed to
         * PagingParser and PageControlParser one key at a time.
         */
        public PagingStyleParser() {
            PagingParser pagingParser = new PagingParser();
            for (String key : PagingParser.keys) {
                appendExtensionAttributeParser(key, pagingParser);
            }
            PageControlParser pageControlParser = new PageControlParser();
            for (String key : PageControlParser.keys) {
                appendExtensionAttributeParser(key, pageControlParser);
            }
        }
    }

    static class PagingSwitchParser implements NodeEventParser<DisplayPagingNode> {

        @Override
        public void parse(String key, Object value, DisplayPagingNode node) {
            // A key ending in "-once" makes the event one-shot; a later parse replaces the
            // previous event object.
            boolean once = key.endsWith("-once");
            node.mSwitchEvent = new TemplateEventObject(node.getMistContext(), value, once);
        }
    }
}
