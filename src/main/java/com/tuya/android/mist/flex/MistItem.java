/*
 * Holds one template instance: its business data, its computed state and styles, the expression
 * context they are evaluated in, the layout tree built from them and the rendered view. The
 * constructor picks a controller and calls updateData, which builds a fresh expression context and
 * the initial state. buildDisplayNode then turns the layout into a DisplayNode and calculates its
 * layout, and render or renderConvertView produce a View from that node, so a node must be built
 * before rendering. updateState merges new values into state, and clear releases the view, node
 * and controller.
 */
package com.tuya.android.mist.flex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.core.internal.TemplateSystem;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.DisplayNodeBuilder;
import com.tuya.android.mist.flex.node.pool.ViewReusePoolManager;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 实现业务态与视图态的初步分离
 */
public class MistItem {

    /**
     * Variables seen by expressions: the business data, platform values and, once set, "state";
     * updateData and updateState replace it whole.
     */
    private ExpressionContext expressionContext;
    private TemplateObject state;
    /**
     * Style template evaluated against expressionContext; it is set only when the model has a
     * non-empty style.
     */
    private TemplateObject styles;
    private TemplateModelImpl model;
    private DisplayMetrics displayMetrics;

    //业务态，只能通过 updateData 从外部修改
    private Object bizData;
    /**
     * Layout tree of a MistTemplateModelImpl; it stays null for other models.
     */
    private TemplateObject layout;
    private ItemController controller;
    private MistContext mistContext;

    /**
     * A model that is not a MistTemplateModelImpl gets no layout or controller. The controller
     * class comes from the model or, if it has none, from env, and it needs a public constructor
     * taking a MistItem. If creating the controller fails, the error is logged and controller
     * stays null.
     */
    public MistItem(Context context, Env env, TemplateModel templateModel, Object bizData) {
        model = (TemplateModelImpl) templateModel;
        mistContext = new MistContext(context, env, this);
        displayMetrics = context.getResources().getDisplayMetrics();
        if (templateModel instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl mistTemplateModel = (MistTemplateModelImpl) templateModel;
            layout = mistTemplateModel.getTemplateLayout();
            Class<? extends ItemController> controllerClass = mistTemplateModel.getControllerClass() != null ?
                    mistTemplateModel.getControllerClass() : env.getItemControllerClass();
            try {
                controller = controllerClass.getConstructor(MistItem.class).newInstance(this);
            } catch (Throwable e) {
                KbdLog.e("error occur while create controller.");
            }
        }
        // Called last so the controller already exists when updateData asks it for initialState.
        updateData(bizData);
    }

    public MistItem(Context context, Env env, String templateName, String templateJson, Object bizData) {
        // Uses the model TemplateSystem cached under this name and JSON. If none is cached, the
        // model is null, so the item gets no layout, controller or state.
        this(context, env, TemplateSystem.getInstance().fetchInitializedModel(templateName, templateJson), bizData);
    }

    /**
     * Builds a new context holding the business data variables, then "_platform_" and the screen
     * size in dp truncated to int; e.g. 1080 px at density 2.75 gives 392.
     */
    private ExpressionContext createExpressionContext(Object bizData) {
        ExpressionContext context = new ExpressionContext();
        if (bizData != null) {
            //业务态
            context.pushVariablesObject(bizData);
        }
        context.pushVariableWithKey("_platform_", "Android");
        context.pushVariableWithKey("_width_", (int) (displayMetrics.widthPixels / displayMetrics.density));
        context.pushVariableWithKey("_height_", (int) (displayMetrics.heightPixels / displayMetrics.density));
        return context;
    }


    private DisplayNode displayNode;

    /**
     * -1 means no size has been given yet; the no-arg buildDisplayNode fills in defaults on first
     * use.
     */
    private float cachedWidth = -1;
    private float cachedHeight = -1;

    /**
     * Reuses the last size given. On the first call, the width is the screen width in dp and the
     * height is 999998.
     */
    public void buildDisplayNode() {
        if (cachedWidth < 0) {
            cachedWidth = displayMetrics.widthPixels / displayMetrics.density;
        }
        if (cachedHeight < 0) {//基础组件采用wrapcontent
            cachedHeight = 999998.0F;
        }

        buildDisplayNode(cachedWidth, cachedHeight);
    }

    /**
     * Stores the size for later no-arg calls. A new node is built and laid out when none exists or
     * the item is dirty. The previous node is destroyed only after its replacement is ready, so
     * displayNode never points at a destroyed node.
     */
    public void buildDisplayNode(float width, float height) {
        cachedWidth = width;
        cachedHeight = height;

        DisplayNode oldNode = displayNode;
        if (oldNode == null || dirty) {
            long buildTime = System.currentTimeMillis();
            displayNode = DisplayNodeBuilder.fromTemplateNode(mistContext, layout, expressionContext);
            KbdLog.d("flex time >> build node = " + (System.currentTimeMillis() - buildTime));
            DisplayMetrics dm = mistContext.context.getResources().getDisplayMetrics();

            long calculateTime = System.currentTimeMillis();
            displayNode.calculateLayout(new DisplayNode.ViewPortParam(width, height, dm.density));
            KbdLog.d("flex time >> calculateLayout = " + (System.currentTimeMillis() - calculateTime));

            // 释放被替换的旧节点
            if (oldNode != null) {
                oldNode.destroy();
            }
        }
    }

    /**
     * Renders into a caller-supplied recycling view without touching itemView or dirty; with no
     * root given, the recycling view's parent is used. The reuse pool pointers are reset and a
     * pool for the root is requested before getView.
     */
    public View renderConvertView(Context context, ViewGroup rootView, View recyclingView) {
        if (rootView == null && recyclingView != null) {
            rootView = (ViewGroup) recyclingView.getParent();
        }

        long renderViewTime = System.currentTimeMillis();
        ViewReusePoolManager.getInstance().resetAllReusePoolPointer();
        ViewReusePoolManager.getInstance().requestViewReusePool(rootView);
        View view = displayNode.getView(context, rootView, recyclingView);
        KbdLog.d("flex time >> render view =" + (System.currentTimeMillis() - renderViewTime));
        return view;
    }

    private View itemView;

    private boolean dirty = true;

    /**
     * Passes the current itemView to getView as the view to recycle, and returns it unchanged when
     * not dirty. The root defaults to itemView's parent, which ItemController.updateState relies
     * on by passing null.
     */
    public View render(Context context, ViewGroup rootView) {
        if (rootView == null && itemView != null) {
            rootView = (ViewGroup) itemView.getParent();
        }

        if (itemView == null || dirty) {
            long renderViewTime = System.currentTimeMillis();

            ViewReusePoolManager.getInstance().resetAllReusePoolPointer();
            ViewReusePoolManager.getInstance().requestViewReusePool(rootView);

            itemView = displayNode.getView(context, rootView, itemView);

            KbdLog.d("flex time >> render view =" + (System.currentTimeMillis() - renderViewTime));
        } else KbdLog.d("node is not dirty. no need to update.");
        return itemView;
    }

    /**
     * Evaluates the map against the current context and merges it over a clone of the current
     * state, so the old object is left unchanged; e.g. state {count:1, open:false} and map
     * {count:2} give {count:2, open:false}. With no state object in the context yet, the computed
     * map becomes the state. A new context is then built from bizData, holding the merged state.
     */
    public void updateState(Map map) {
        TemplateObject compute = (TemplateObject) TemplateExpressionUtil.computeExpressionObject(map, expressionContext);
        Value value = expressionContext.valueForKey("state");
        if (value != null && value.value instanceof TemplateObject) {
            TemplateObject origin = (TemplateObject) ((TemplateObject) value.value).clone();
            origin.putAll(compute);
            state = origin;
        } else {
            state = compute;
        }

        //重建expressionContext，并写入合并后的state
        expressionContext = createExpressionContext(bizData);
        expressionContext.pushVariableWithKey("state", state);
    }

    /**
     * Marks the item dirty so the next build and render redo their work. For a Mist model, state
     * comes from the template's state first, else from the controller's initialState, else it is
     * an empty object. The empty object is not pushed into the context.
     */
    public void updateData(Object data) {
        dirty = true;
        bizData = data;

        TemplateObject translations = null;

        if (model instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl mistModel = (MistTemplateModelImpl) model;
            translations = mistModel.getTemplateStyle();
            expressionContext = createExpressionContext(bizData);

            //1.模板自带state时，使用模板的state，不调用controller的initialState
            //2.模板没有state时，首个state从controller中获得；没有controller或其返回null时，使用空对象
            if (mistModel.getTemplateState() != null) {
                state = (TemplateObject) TemplateExpressionUtil.computeExpression(mistModel.getTemplateState(), expressionContext);
                expressionContext.pushVariableWithKey("state", state);
            } else if (controller != null) {
                TemplateObject initialStateObject = controller.initialState();
                if (initialStateObject != null) {
                    state = (TemplateObject) TemplateExpressionUtil.computeExpression(initialStateObject, expressionContext);
                    expressionContext.pushVariableWithKey("state", state);
                } else {
                    state = new TemplateObject();
                }
            } else {
                state = new TemplateObject();
            }
        }

        //样式可能引用平台变量，需要重新求值
        if (translations != null && translations.isEmpty() == false) {
            styles = (TemplateObject) TemplateExpressionUtil.computeExpression(translations, expressionContext);
        }
    }

    /** The template model the item was made from, to make more items of it. */
    public TemplateModel getTemplateModel() {
        return model;
    }

    public TemplateObject getState() {
        return state;
    }

    public ExpressionContext getExpressionContext() {
        return expressionContext;
    }

    public Object getBizData() {
        return bizData;
    }

    public ItemController getController() {
        return controller;
    }

    public MistContext getMistContext() {
        return mistContext;
    }

    public View getItemView() {
        return itemView;
    }

    public DisplayNode getDisplayNode() {
        return displayNode;
    }

    public TemplateObject getStyles() {
        return styles;
    }


    /**
     * Maps an event key to the module ids already triggered for it.
     */
    private Map<String, Set<String>> onceEventRecords = new HashMap<>();


    /**
     * Records the pair and returns false the first time, then returns true afterwards; e.g.
     * ("k","m1") gives false then true, while ("k","m2") still gives false once.
     */
    public boolean checkOnceEventTriggered(String key, String moduleId) {
        Set<String> records;
        if (onceEventRecords.containsKey(key)) {
            records = onceEventRecords.get(key);
            if (records.contains(moduleId)) return true;
        } else {
            records = new HashSet<>();
            onceEventRecords.put(key, records);
        }
        records.add(moduleId);
        return false;
    }

    /**
     * Clears the reuse pool kept for the view's parent before dropping itemView, then destroys the
     * node and the controller.
     */
    public void clear() {
        if (itemView != null) {
            if (itemView.getParent() != null) {
                ViewReusePoolManager.getInstance().clearViewReusePool((View) itemView.getParent());
            }
            itemView = null;
        }
        if (displayNode != null) {
            displayNode.destroy();
        }
        if (controller != null) {
            controller.destroy();
        }
    }
}
