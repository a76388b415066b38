/*
 * Builds a tree of DisplayNode objects from a template object by recursively walking its
 * "children" arrays and evaluating expressions against one shared ExpressionContext. The public
 * entry points seed that context with the data source and, optionally, "state", then hand off to
 * parseTemplateNode. For each template node it pushes local "vars", picks a node class from the
 * "type" string, fires "on-create", applies named styles, then parses the remaining attributes.
 * Children can be dropped by "gone" or multiplied by "repeat", with "_index_" and "_item_" pushed
 * around each recursive call; these per-node pushes are popped again so that siblings see an
 * unchanged context.
 */
package com.tuya.android.mist.flex.node;

import android.text.TextUtils;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.button.DisplayButtonNode;
import com.tuya.android.mist.flex.node.container.DisplayContainerNode;
import com.tuya.android.mist.flex.node.image.DisplayImageNode;
import com.tuya.android.mist.flex.node.mswitch.DisplaySwitchNode;
import com.tuya.android.mist.flex.node.paging.DisplayPagingNode;
import com.tuya.android.mist.flex.node.scroll.DisplayScrollNode;
import com.tuya.android.mist.flex.node.text.DisplayTextNode;
import com.tuya.android.mist.flex.node.textfield.DisplayTextFieldNode;
import com.tuya.android.mist.flex.template.TemplateElement;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.template.TemplateObjectArray;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DisplayNodeBuilder {

    /**
     * Maps template "type" strings to node classes; each class is instantiated reflectively
     * through a public constructor taking a MistContext, so any class added here needs such a
     * constructor.
     */
    static HashMap<String, Class<? extends DisplayNode>> sDisplayNodeClassMap = new HashMap<String, Class<? extends DisplayNode>>() {
        {
            put("container", DisplayContainerNode.class);
            put("scroll", DisplayScrollNode.class);
            put("text", DisplayTextNode.class);
            put("button", DisplayButtonNode.class);
            put("image", DisplayImageNode.class);
            put("paging", DisplayPagingNode.class);
            put("textfield", DisplayTextFieldNode.class);
            put("switch", DisplaySwitchNode.class);
        }
    };

    public static DisplayNode fromTemplateNode(MistContext context, TemplateObject rootTemplate, Object dataSources) {
        return fromTemplateNode(context, rootTemplate, dataSources, null);
    }

    /**
     * pushVariablesObject exposes the data source's fields as bare variables, while "_data_" names
     * the whole object; "state" is defined only when globalState is non-null.
     */
    public static DisplayNode fromTemplateNode(MistContext context, TemplateObject rootTemplate, Object dataSources, Object globalState) {
        ExpressionContext expressionContext = new ExpressionContext();
        expressionContext.pushVariablesObject(dataSources);
        expressionContext.pushVariableWithKey("_data_", dataSources);

        if (globalState != null) {
            expressionContext.pushVariableWithKey("state", globalState);
        }
        return fromTemplateNode(context, rootTemplate, expressionContext);
    }

    /**
     * A null context is replaced by an empty one, so the template still parses but expressions see
     * no variables.
     */
    public static DisplayNode fromTemplateNode(MistContext context, TemplateObject rootTemplate, ExpressionContext expressionContext) {
        if (expressionContext == null) {
            expressionContext = new ExpressionContext();
        }
        return parseTemplateNode(context, null, rootTemplate, expressionContext);
    }

    /**
     * Builds one node and its subtree. Every expression in vars, type, attributes, gone and repeat
     * is evaluated against expressionContext as it stands at that moment, so a node sees its
     * ancestors' vars and repeat items plus its own vars.
     */
    static DisplayNode parseTemplateNode(MistContext context, DisplayNode parentNode, TemplateObject rawNode, ExpressionContext expressionContext){
        TemplateElement varElement = (TemplateElement) rawNode.getValueAt("vars");
        List varKeys = null;
        // vars may be one object or an array of objects; each value is computed against a context
        // that already holds the entries pushed before it, so a later var can refer to an earlier
        // one. The keys are recorded so they can be popped after the children are built.
        boolean hasVar = varElement != null && !varElement.isEmpty();
        if(hasVar){
            varKeys = new ArrayList();
            if(varElement instanceof TemplateObject) {
                Map.Entry entry;
                Iterator ite = ((TemplateObject)varElement).entrySet().iterator();
                while(ite.hasNext()){
                    entry = (Map.Entry)ite.next();
                    expressionContext.pushVariableWithKey((String) entry.getKey(), TemplateExpressionUtil.computeExpression(entry.getValue() , expressionContext));
                    varKeys.add(entry.getKey());
                }
            }else if(varElement instanceof TemplateObjectArray){
                Iterator i = ((TemplateObjectArray) varElement).iterator();
                while(i.hasNext()){
                    Map.Entry entry;
                    Iterator ite = ((TemplateObject)i.next()).entrySet().iterator();
                    while(ite.hasNext()){
                        entry = (Map.Entry)ite.next();
                        expressionContext.pushVariableWithKey((String) entry.getKey(), TemplateExpressionUtil.computeExpression(entry.getValue() , expressionContext));
                        varKeys.add(entry.getKey());
                    }
                }
            }
        }

        Object rawType = rawNode.getValueAt("type");
        Object children = rawNode.getValueAt("children");

        // type may itself be an expression computed from the data; its result is cast to String,
        // and a missing type becomes the empty string.
        if(rawType instanceof ExpressionNode) {
            ExpressionNode exp = (ExpressionNode) rawType;
            Value v = exp.compute(expressionContext);
            rawType = v.value;
        }else if(rawType == null) {
            rawType = "";
        }

        String type = (String)rawType;
        // An empty or unregistered type such as "foo" falls back by shape: with a children entry
        // it becomes a DisplayContainerNode, and without one a plain DisplayNode.
        Class clazz = TextUtils.isEmpty(type) ? null : sDisplayNodeClassMap.get(type);
        if(clazz == null) {
            //no children, consider as simple display node.
            clazz = children != null ? DisplayContainerNode.class : DisplayNode.class;
        }

        DisplayNode displayNode = null;
        try {
            Constructor constructor = clazz.getConstructor(MistContext.class);
            displayNode = (DisplayNode) constructor.newInstance(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        // type keeps the computed string, which stays empty for a missing type even though a
        // fallback class was chosen.
        displayNode.type = type;
        displayNode.setParentNode(parentNode);

        // if registered, parse node event first.
        if(rawNode.containsKey("on-create")){
            Object createEventObj = rawNode.getValueAt("on-create");
            NodeEvent createEvent = NodeEvent.builder(context).setExpressionContext(expressionContext).setEventObject((TemplateObject) createEventObj).setNode(displayNode).create("on-create");
            createEvent.invoke(displayNode);
        }

        // parse style first to support the priority of attributes declare in json.
        TemplateObject styles = context.item.getStyles();
        if(styles != null && !styles.isEmpty()) {
            Object className = rawNode.getValueAt("class");

            // class may name one style or a list of styles; a single name is applied only if that
            // style exists, while list entries are applied in list order.
            if(className instanceof String){
                if(styles.containsKey(className))
                    displayNode.parseNodeStyle((TemplateObject) styles.getValueAt((String) className));
            }else if(className instanceof List ){
                for(String classNameElement : (List<String>)className){
                    displayNode.parseNodeStyle((TemplateObject) styles.getValueAt(classNameElement));
                }
            }
        }

        // Every entry of the template node is looked up here, so structural keys also reach
        // getAttributeParser; a SkippedAttributeParser makes the loop ignore a key.
        Iterator iterator = rawNode.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();

            String attrKey = (String)entry.getKey();

            AttributeParser parser = displayNode.getAttributeParser(attrKey);

            if(parser instanceof AttributeParser.SkippedAttributeParser){

            }else if(parser instanceof DisplayNode.NodeEventParser){
                parser.parse(attrKey, entry.getValue(), displayNode);
            }else {
                // Other values are computed first, and filterRawProperty then gets a chance to
                // claim the key; a key without a parser logs a warning only if the filter did not
                // claim it, and its value is otherwise dropped.
                Object value = TemplateExpressionUtil.computeExpression(entry.getValue(), expressionContext);
                boolean filtered = displayNode.filterRawProperty(attrKey, value);
                if (parser != null) {
                    parser.parse(attrKey, value, displayNode);
                } else if (!filtered) {
                    KbdLog.w("cannot find the parser for attribute '" + attrKey + "' and also dose not filtered by external.");
                }
            }
        }

        if(children != null) {
            // children is read as a TemplateObjectArray; i is the position in the template, which
            // is recorded on every generated node together with the repeat index j.
            for (int i = 0; i < ((List) children).size(); i++) {
                TemplateObject element = (TemplateObject) ((TemplateObjectArray)children).getValueAt(i);
                // gone is checked before repeat, so a gone child that also has repeat produces no
                // nodes; an expression that does not yield a Boolean leaves gone false and the
                // child is kept.
                if(element.containsKey("gone")) {
                    boolean gone = false;
                    Object goneObj = element.getValueAt("gone");
                    if(goneObj instanceof ExpressionNode) {
                        ExpressionNode exp = (ExpressionNode) goneObj;
                        Value vv = exp.compute(expressionContext);
                        if(vv != null && vv.value instanceof Boolean) {
                            gone = (Boolean)vv.value;
                        }
                    }else{
                        gone = (Boolean) goneObj;
                    }
                    if(gone) {//如果是GONE的则直接跳过，不放入渲染树
                        continue;
                    }
                }//endif.

                // One copy by default. A literal number gives that many copies with no item, and a
                // literal array gives one copy per element. An expression is resolved by its
                // computed type: a number or list/array as above, any other non-null value as a
                // single item, and null gives zero copies. For example, a computed list of three
                // strings yields j = 0, 1, 2, with _item_ set to each string in turn.
                int repeat = 1;
                boolean needRepeat = element.containsKey("repeat");
                List dataSources = null;
                if(needRepeat) {
                    Object repeatValue = element.getValueAt("repeat");
                    if(repeatValue instanceof Number){
                        repeat = ((Number) repeatValue).intValue();
                    }else if(repeatValue instanceof TemplateObjectArray){
                        dataSources = (List) repeatValue;
                        repeat = ((List) repeatValue).size();
                    }else if(repeatValue instanceof ExpressionNode) {
                        ExpressionNode exp = (ExpressionNode) repeatValue;
                        Value vv = exp.compute(expressionContext);
                        if(vv != null) {
                            if(vv.value instanceof Number){
                                //normal.
                                repeat = ((Number)vv.value).intValue();
                            }else if(vv.value instanceof List){
                                // ["item1", "item2"]
                                dataSources = (List) vv.value;
                                repeat = dataSources.size();
                            }else if(vv.value != null && vv.value.getClass().isArray()){
                                // ["item1", "item2"]
                                dataSources = Arrays.asList((Object[]) vv.value);
                                repeat = dataSources.size();
                            }else if(vv.value != null){
                                dataSources = Collections.singletonList(vv.value);
                                repeat = 1;
                            }else {
                                repeat = 0;
                            }

                        }else {
                            repeat = 0;
                        }
                    }else{
                        repeat = 1;
                    }
                }//endif.

                for(int j = 0; j < repeat; j++) {
                    if(needRepeat) {
                        // _index_ and _item_ are pushed for each copy and popped after the
                        // recursive call, so they are visible only while that copy's subtree is
                        // built; an element of dataSources that is itself an expression is
                        // computed before it is exposed.
                        expressionContext.pushVariableWithKey("_index_", j);
                        // 如果是ExpressionNode则需要计算一下具体的值.
                        expressionContext.pushVariableWithKey("_item_", dataSources != null ? TemplateExpressionUtil.computeExpression(dataSources.get(j), expressionContext) : null);
                    }
                    DisplayNode subNode = parseTemplateNode(context, displayNode, element, expressionContext);
                    //remember the node index(in template list, in repeat list)
                    subNode.setNodeIndex(i, j);
                    if(needRepeat) {
                        expressionContext.popVariableWithKey("_index_");
                        expressionContext.popVariableWithKey("_item_");
                    }

                    // subNode.gone is checked after parsing, so a node whose gone flag was set
                    // while it was being built is still constructed but is not attached to its
                    // parent.
                    if(!subNode.gone) {
                        displayNode.addSubNode(subNode);
                    }
                }//endfor.
            }//endfor.
        }//endif.

        // Local vars are popped only after all children are built, so every descendant can read
        // them while this node's siblings cannot.
        if(varKeys != null && !varKeys.isEmpty()) {
            for (Object key : varKeys) {
                expressionContext.popVariableWithKey((String) key);
            }
        }

        // Runs after all children are attached, so the update sees the node's full child list.
        displayNode.updateFlexNode();
        return displayNode;
    }
}
