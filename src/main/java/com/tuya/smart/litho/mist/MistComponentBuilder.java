/*
 * Turns a template tree of TemplateObject nodes into a Litho component tree by recursing through
 * parseTemplate. Each node pushes its "vars" into the shared ExpressionContext and picks a builder
 * from its "type", or from whether it has children and its style direction. It then applies style
 * classes and its own attributes, and recurses into its children, expanding "repeat" by pushing
 * _index_ and _item_. The context works as a stack: on the normal and gone return paths, every
 * push made for a node or an iteration is popped again, so siblings never see each other's
 * variables. Recycler nodes do not recurse; they hand the child template and one cloned context
 * per item to the recycler builder.
 */
package com.tuya.smart.litho.mist;

import android.text.TextUtils;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.widget.HorizontalScroll;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.component.MistButtonComponent;
import com.tuya.smart.litho.mist.component.MistColumnComponent;
import com.tuya.smart.litho.mist.component.MistComponent;
import com.tuya.smart.litho.mist.component.MistEditTextComponent;
import com.tuya.smart.litho.mist.component.MistImageComponent;
import com.tuya.smart.litho.mist.component.MistRecyclerComponent;
import com.tuya.smart.litho.mist.component.MistRowComponent;
import com.tuya.smart.litho.mist.component.MistTextComponent;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.IParseNodeStyle;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.flex.MistTemplateModelImpl;
import com.tuya.android.mist.flex.template.TemplateElement;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.template.TemplateObjectArray;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MistComponentBuilder {
    /**
     * Maps template "type" strings to component classes. A type missing from this map, such as
     * "scroll" or an empty type, goes down the layout path in parseTemplate instead.
     */
    static HashMap<String, Class<? extends MistComponent>> sComponentClassMap = new HashMap<String, Class<? extends MistComponent>>() {{
        put("text", MistTextComponent.class);
        put("button", MistButtonComponent.class);
        put("image", MistImageComponent.class);
        put("textfield", MistEditTextComponent.class);
        put("recycler", MistRecyclerComponent.class);
    }};

    /**
     * A null context is replaced with an empty one, so parseTemplate can push and pop variables
     * without null checks.
     */
    public static Component fromTemplateComponent(MistComponentContext mistComponentContext, TemplateModel templateModel, ExpressionContext expressionContext) {
        if (expressionContext == null) {
            expressionContext = new ExpressionContext();
        }
        return componentBuild(mistComponentContext, templateModel, expressionContext);
    }

    /**
     * The cast requires a MistTemplateModelImpl; any other TemplateModel throws
     * ClassCastException. The root node is the template's layout, and its style table becomes the
     * class table for the whole tree.
     */
    public static Component componentBuild(MistComponentContext mistComponentContext, TemplateModel templateModel, ExpressionContext expressionContext) {
        MistTemplateModelImpl flexTemplate = (MistTemplateModelImpl) templateModel;
        return parseTemplate(flexTemplate.getTemplateLayout(), flexTemplate.getTemplateStyle(), mistComponentContext, expressionContext);
    }

    /**
     * templateObject is the current node, and styleClasses is the style-class table shared by
     * the whole tree. Returns null when the node is gone.
     */
    public static Component parseTemplate(TemplateObject templateObject, TemplateObject styleClasses, MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        // register context vars
        TemplateElement vars = (TemplateElement) templateObject.getValueAt("vars");
        // Records the pushed keys in push order so popVars can remove them in reverse. It stays
        // null when there are no vars, which popVars treats as nothing to pop.
        List<String> varsKeyList = null;
        if (vars != null && !vars.isEmpty()) {
            varsKeyList = new ArrayList<>();
            if (vars instanceof TemplateObject) {
                TemplateObject varsObj = (TemplateObject) vars;
                for (Map.Entry<String, Object> pair : varsObj.entrySet()) {
                    // Each value is computed against the context that already holds the vars
                    // pushed before it, so a later var can refer to an earlier one.
                    expressionContext.pushVariableWithKey(pair.getKey(), TemplateExpressionUtil.computeExpression(pair.getValue(), expressionContext));
                    varsKeyList.add(pair.getKey());
                }
            } else if (vars instanceof TemplateObjectArray) {
                // Array form: every element must be a TemplateObject, and its entries are pushed
                // element by element.
                for (Object obj : (TemplateObjectArray) vars) {
                    for (Map.Entry<String, Object> pair : ((TemplateObject) obj).entrySet()) {
                        expressionContext.pushVariableWithKey(pair.getKey(), TemplateExpressionUtil.computeExpression(pair.getValue(), expressionContext));
                        varsKeyList.add(pair.getKey());
                    }
                }
            }
        }

        Object typeObject = templateObject.getValueAt("type");
        Object childrenObj = templateObject.getValueAt("children");
        Object style = templateObject.getValueAt("style");
        Object animationStyle = templateObject.getValueAt("animation");
        String direction;
        // Direction falls back to "horizontal" when there is no style or no direction in it. Only
        // "vertical" changes any later choice. The style must be a TemplateObject and the
        // direction a String, or the casts throw.
        if (style == null || TextUtils.isEmpty(direction = (String) ((TemplateObject) style).getValueAt("direction"))) {
            direction = "horizontal";
        }
        // A type given as an expression is computed now, so data can choose the component kind.
        // The result must be a String because of the cast below.
        if (typeObject instanceof ExpressionNode) {
            typeObject = ((ExpressionNode) typeObject).compute(expressionContext).value;
        } else if (typeObject == null) {
            //如果没有type属性，则默认为布局组件
            typeObject = "";
        }

        String type = (String) typeObject;
        // Stays null for empty types and for types missing from sComponentClassMap.
        Class<?> componentClass = null;
        if (!TextUtils.isEmpty(type)) {
            componentClass = sComponentClassMap.get(type);
        }

        MistComponent mistComponent = null;
        Component.Builder builder = null;
        boolean isRecycler = false;
        // Layout path. A node with children and direction "vertical" gets a column, and a node
        // with children and any other direction gets a row. A node with no children gets a plain
        // MistComponent. For example, type "scroll" with children and direction "vertical" becomes
        // a column, which is wrapped further down.
        if (componentClass == null) {
            Class<?> contentClass;
            if (childrenObj != null) {
                if (TextUtils.equals("vertical", direction)) {
                    contentClass = MistColumnComponent.class;
                } else {
                    contentClass = MistRowComponent.class;
                }
            } else {
                contentClass = MistComponent.class;
            }

            try {
                // The chosen class needs a public constructor taking MistComponentContext. The
                // instance created here is kept in mistComponent for style and attribute parsing.
                // Row and column builders come from their static create; the plain component
                // creates its own builder.
                Constructor<?> constructor = contentClass.getConstructor(MistComponentContext.class);
                mistComponent = (MistComponent) constructor.newInstance(mistComponentContext);
                if (contentClass == MistColumnComponent.class) {
                    builder = MistColumnComponent.create(mistComponentContext, expressionContext);
                } else if (contentClass == MistRowComponent.class) {
                    builder = MistRowComponent.create(mistComponentContext, expressionContext);
                } else {
                    builder = mistComponent.create(mistComponentContext);
                }

            } catch (Throwable e) {
                // Any reflection or construction failure is rethrown unchecked, carrying the type
                // so the failing node can be identified.
                String msg = "Error occur while create DisplayNode instance, type=" + type;
                throw new RuntimeException(msg, e);
            }
        } else {
            // Mapped-type path: mistComponent stays null here, so styles reach the builder only
            // through IParseNodeStyle.
            try {
                if (componentClass == MistRecyclerComponent.class) {
                    isRecycler = true;
                    // The recycler starts with an empty list; its per-item contexts are supplied
                    // later through builderItemData.
                    List<ExpressionContext> datas = new ArrayList<>();
                    builder = MistRecyclerComponent.create(mistComponentContext, datas);
                } else {
                    // Each other mapped class needs a static create(MistComponentContext,
                    // ExpressionContext) that returns a Component.Builder, so it is invoked with a
                    // null receiver.
                    Method method = componentClass.getMethod("create", MistComponentContext.class, ExpressionContext.class);
                    builder = (Component.Builder) method.invoke(null, mistComponentContext, expressionContext);
                }
            } catch (Throwable e) {
                String msg = "Error occur while create DisplayNode instance, type=" + type;
                throw new RuntimeException(msg, e);
            }
        }

        // Style classes are applied before the node's own attributes, which are parsed afterwards.
        // "class" may be a single name, used only if the table contains it, or a list of names
        // looked up one by one.
        if (styleClasses != null && !styleClasses.isEmpty()) {
            Object clsObject = templateObject.getValueAt("class");
            if (clsObject instanceof String && styleClasses.containsKey(clsObject)) {
                TemplateObject classObj = (TemplateObject) styleClasses.getValueAt((String) clsObject);
                if (mistComponent != null) {
                    mistComponent.parseNodeStyle(classObj, builder);
                } else if (builder instanceof IParseNodeStyle) {
                    ((IParseNodeStyle) builder).parseNodeClass(classObj);
                }
            } else if (clsObject instanceof List) {
                for (String clsStr : (List<String>) clsObject) {
                    TemplateObject classObj = (TemplateObject) styleClasses.getValueAt(clsStr);
                    if (mistComponent != null) {
                        mistComponent.parseNodeStyle(classObj, builder);
                    } else if (builder instanceof IParseNodeStyle) {
                        ((IParseNodeStyle) builder).parseNodeClass(classObj);
                    }
                }
            }
        }

        // Two attribute paths. An IParseNodeStyle builder checks gone and parses the whole node
        // itself. Otherwise each key is handled below through mistComponent's attribute parsers.
        boolean isNodeParseable = builder instanceof IParseNodeStyle;
        if (isNodeParseable) {
            IParseNodeStyle nodeCreator = (IParseNodeStyle) builder;
            if (nodeCreator.isNodeGone(templateObject)) {
                // This node's vars are popped before returning null, so the parent's context is
                // restored; the parent skips null children.
                popVars(expressionContext, varsKeyList);
                return null;
            }

            nodeCreator.parseNodeStyle(templateObject);
        } else {

            for (Map.Entry<String, Object> pair : templateObject.entrySet()) {
                String key = pair.getKey();
                // "gone" hides the node only when it computes to Boolean true. Any other value
                // falls through, and the key still goes through the parser lookup.
                if (TextUtils.equals("gone", key)) {
                    Object value = TemplateExpressionUtil.computeExpression(pair.getValue(), expressionContext);
                    if (value instanceof Boolean) {
                        if ((Boolean) value) {
                            popVars(expressionContext, varsKeyList);
                            return null;
                        }
                    }
                }
                ComponentAttributeParser attributeParser = mistComponent.getAttributeParser(key);
                // Values of skipped keys are never computed. Keys with no parser are computed, but
                // their values are dropped.
                if (!(attributeParser instanceof ComponentAttributeParser.SkippedAttributeParser)) {
                    Object value = TemplateExpressionUtil.computeExpression(pair.getValue(), expressionContext);
                    if (attributeParser != null) {
                        attributeParser.parse(key, value, builder);
                    }
                }

            }
        }

        // Animation is applied only for IParseNodeStyle builders, and only when it is an object.
        if (animationStyle != null && animationStyle instanceof TemplateObject && isNodeParseable) {
            IParseNodeStyle nodeStyle = (IParseNodeStyle) builder;
            TemplateObject animation = (TemplateObject) animationStyle;
            nodeStyle.parseNodeAnimation(animation);
        }

        if (null != childrenObj) {
            // Children must be a TemplateObjectArray of TemplateObjects.
            TemplateObjectArray childrens = (TemplateObjectArray) childrenObj;
            for (int i = 0; i < childrens.size(); i++) {
                TemplateObject child = (TemplateObject) childrens.get(i);
                // count defaults to 1. A repeat value of a kind not handled below leaves count at
                // 1 with items null.
                int count = 1;
                boolean repeatable = child.containsKey("repeat");
                List<Object> items = null;
                if (repeatable) {
                    Object repeatObj = child.getValueAt("repeat");
                    if (repeatObj instanceof Number) {
                        // A numeric repeat leaves items null, so _item_ is null in every
                        // iteration; a count of 0 or less produces no copies.
                        count = ((Number) repeatObj).intValue();
                    } else if (repeatObj instanceof TemplateObjectArray) {
                        items = (List<Object>) repeatObj;
                        count = items.size();
                    } else if (repeatObj instanceof ExpressionNode) {
                        // The computed repeat sets the iterations. A List of 3 gives three passes,
                        // with _index_ 0 to 2 and _item_ set to each element. An Object[] array is
                        // wrapped as a list. Any other non-null value gives one pass with that
                        // value as _item_. A null result gives zero passes, which omits the child.
                        Value value = ((ExpressionNode) repeatObj).compute(expressionContext);
                        if (value != null) {
                            if (value.value instanceof Number) {
                                count = ((Number) value.value).intValue();
                            } else if (value.value instanceof List) {
                                items = (List<Object>) value.value;
                                count = items.size();
                            } else if (value.value != null && value.value.getClass().isArray()) {
                                items = Arrays.asList((Object[]) value.value);
                                count = items.size();
                            } else if (value.value != null) {
                                items = Collections.singletonList(value.value);
                                count = 1;
                            } else {
                                count = 0;
                            }
                        } else {
                            count = 0;
                        }
                    }

                }
                Component component = null;
                // Filled only for recyclers, with one cloned context per iteration.
                List<ExpressionContext> exprs = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    if (repeatable) {
                        // _item_ is computed after _index_ is pushed, so an item expression can
                        // use _index_. Both are popped after the iteration so the next sibling
                        // does not see them.
                        expressionContext.pushVariableWithKey("_index_", j);
                        expressionContext.pushVariableWithKey("_item_", items != null ? TemplateExpressionUtil.computeExpression(items.get(j), expressionContext) : null);
                        if (isRecycler) {
                            // The clone is taken while _index_ and _item_ are pushed, so each
                            // recycler item keeps its own values after the pops.
                            exprs.add(expressionContext.clone());
                        }
                    }

                    if (!isRecycler) {
                        // The recursion shares the same context and class table, so the child sees
                        // this node's vars and the current repeat variables.
                        component = parseTemplate(child, styleClasses, mistComponentContext, expressionContext);
                    }

                    if (repeatable) {
                        expressionContext.popVariableWithKey("_index_");
                        expressionContext.popVariableWithKey("_item_");
                    }


                    if (component != null && !isRecycler) {
                        // Children are attached to the row builder, or else to a column builder,
                        // as chosen on the layout path.
                        if (builder instanceof MistRowComponent.Builder) {
                            ((MistRowComponent.Builder) builder).child(component);
                        } else {
                            ((MistColumnComponent.Builder) builder).child(component);
                        }
                    }


                }

                // The recycler is configured once per child template, with direction 1 for
                // "vertical" and 0 otherwise, plus all collected item contexts.
                if (isRecycler) {
                    ((MistRecyclerComponent.Builder) builder)
                            .direction(TextUtils.equals("vertical", direction) ? 1 : 0)
                            .builderItemData(child, styleClasses, exprs);
                }
            }
        }

        // "scroll" is not in the map, so it went down the layout path. A row is wrapped in
        // HorizontalScroll; a column, or a childless plain component, is wrapped in a Column.
        if (TextUtils.equals("scroll", type) && !isRecycler) {
            if (builder instanceof MistRowComponent.Builder) {
                builder = HorizontalScroll.create(mistComponentContext.componentContext).contentProps(builder);
            } else {
                builder = Column.create(mistComponentContext.componentContext).child(builder);
            }
        }


        Component result = builder.build();
        // The vars are popped only after build, matching the pops on the gone paths.
        popVars(expressionContext, varsKeyList);
        return result;
    }

    /**
     * Pops in reverse push order; a null list means this node pushed nothing.
     */
    private static void popVars(ExpressionContext expressionContext, List<String> varsKeyList) {
        if (varsKeyList != null) {
            for (int i = varsKeyList.size() - 1; i >= 0; i--) {
                expressionContext.popVariableWithKey(varsKeyList.get(i));
            }
        }
    }
}
