/*
 * Binds one template model to business data and drives its display from start to end. The
 * constructor takes the layout and creates a controller, then calls updateData, which builds the
 * expression context from the data, computes state and styles from it, and marks the item dirty.
 * buildDisplayNode turns the layout into a DisplayNode with that context, rebuilding only when
 * dirty or not built yet; render and renderConvertView reset and request the shared view reuse
 * pool for the parent. updateState merges new values into the current state and rebuilds the
 * expression context, so expressions evaluated after it see the merged state.
 */
package com.tuya.smart.litho.mist.flex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.smart.litho.mist.core.TemplateModelImpl;
import com.tuya.smart.litho.mist.core.TemplateSystem;
import com.tuya.smart.litho.mist.core.expression.ExpressionContext;
import com.tuya.smart.litho.mist.core.expression.Value;
import com.tuya.smart.litho.mist.pool.ViewReusePoolManager;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.TemplateExpressionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MistItem {
    private TemplateModelImpl model;
    private Object bizData;
    private TemplateObject layout;
    private TemplateObject styles;
    private TemplateObject state;

    private MistContext mistContext;

    private DisplayNode displayNode;

    private View itemView;
    private ItemController controller;
    private ExpressionContext expressionContext;

    /**
     * True from construction and after every updateData; buildDisplayNode and render rebuild while
     * it is set.
     */
    private boolean dirty = true;

    /**
     * Negative means no size yet; the no-argument buildDisplayNode then fills in its defaults.
     */
    private float cachedWidth = -1;
    private float cachedHeight = -1;

    /**
     * Maps each event type to the ids already fired, for checkOnceEventTriggered.
     */
    private Map<String, Set<String>> onceEventRecords = new HashMap<>();

    private DisplayMetrics displayMetrics;

    public MistItem(Context context, Env env, TemplateModel model, Object data) {
        this.model = (TemplateModelImpl) model;
        this.mistContext = new MistContext(context, env, this);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        if (model instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl impl = (MistTemplateModelImpl) model;
            layout = impl.getTemplateLayout();
            Class<? extends ItemController> kls;
            // The template's own controller takes precedence; otherwise the env's default class is
            // used.
            if (impl.getControllerClass() != null) {
                kls = impl.getControllerClass();
            } else {
                kls = env.getItemControllerClass();
            }
            try {
                // Needs a public constructor taking a MistItem; any failure, including a null
                // class, is caught and logged and leaves controller null.
                controller = kls.getConstructor(MistItem.class).newInstance(this);
            } catch (Throwable e) {
                KbdLog.e("error occur while create controller.");
            }
        }
        updateData(data);
    }

    public MistItem(Context context, Env env, String templateId, String version, Object data) {
        // The model is fetched by template id and version, then handled as by the main
        // constructor.
        this(context, env, TemplateSystem.getInstance().fetchInitializedModel(templateId, version), data);
    }

    private ExpressionContext createExpressionContext(Object data) {
        ExpressionContext context = new ExpressionContext();
        if (data != null) {
            // Data fields go in first, then the built-ins; screen size is given in dip, e.g. 1080
            // px wide at density 3.0 gives `_width_` 360.
            context.pushVariablesObject(data);
        }
        context.pushVariableWithKey("_platform_", "Android");
        context.pushVariableWithKey("_width_", (int) (displayMetrics.widthPixels / displayMetrics.density));
        context.pushVariableWithKey("_height_", (int) (displayMetrics.heightPixels / displayMetrics.density));
        return context;
    }


    public void buildDisplayNode() {
        if (cachedWidth < 0) {
            // Defaults to the screen width in dip, e.g. 1080 / 2.75 is about 392.7, and to an
            // automatic height.
            cachedWidth = displayMetrics.widthPixels / displayMetrics.density;
        }
        if (cachedHeight < 0) {
            cachedHeight = FlexDimension.AUTO_VALUE;
        }
        buildDisplayNode(cachedWidth, cachedHeight);
    }

    public void buildDisplayNode(float width, float height) {
        // Stored so a later no-argument call reuses this size.
        this.cachedWidth = width;
        this.cachedHeight = height;

        if (displayNode == null || dirty) {
            long start = System.currentTimeMillis();
            displayNode = DisplayNodeBuilder.fromTemplateNode(mistContext, layout, expressionContext);
            KbdLog.d("flex time >> build node = " + (System.currentTimeMillis() - start));
        }
    }

    public View render(Context context, ViewGroup parent) {
        if(null == parent && null != itemView){
            parent = (ViewGroup)itemView.getParent();
        }
        if (itemView == null || dirty) {
            long start = System.currentTimeMillis();
            // Pool pointers are reset before the pool for this parent is requested.
            ViewReusePoolManager.getInstance().resetAllReusePoolPointer();
            ViewReusePoolManager.getInstance().requestViewReusePool(parent);
            KbdLog.d("flex time >> render view =" + (System.currentTimeMillis() - start));
        }else {
            KbdLog.d("node is not dirty. no need to update.");
        }
        return itemView;
    }

    public View renderConvertView(Context context, ViewGroup parent, View convertView) {
        // When no parent is given, the convert view's current parent is used.
        if (null == parent && convertView != null) {
            parent = (ViewGroup) convertView.getParent();
        }

        long start = System.currentTimeMillis();
        ViewReusePoolManager.getInstance().resetAllReusePoolPointer();
        ViewReusePoolManager.getInstance().requestViewReusePool(parent);
        KbdLog.d("flex time >> render view =" + (System.currentTimeMillis() - start));

        return null;
    }
    
    public void updateState(Map state) {
        // New values are evaluated with the current context, so they may refer to the data and to
        // the old state.
        TemplateObject current = (TemplateObject) TemplateExpressionUtil.computeExpressionObject(state, expressionContext);
        Value value = expressionContext.valueForKey(MistTemplateModelImpl.KEY_STATE);
        if(null != value && value.value instanceof TemplateObject){
            TemplateObject combined = (TemplateObject) ((TemplateObject)value.value).clone();
            // Keys from the update win over the old ones: old {a:1, b:2} with update {b:3} gives
            // {a:1, b:3}.
            combined.putAll(current);
            this.state = combined;
        }else {
            this.state = current;
        }

        // The context is rebuilt from the business data so only the merged state, not the previous
        // one, is pushed as `state`.
        expressionContext = createExpressionContext(bizData);
        expressionContext.pushVariableWithKey(MistTemplateModelImpl.KEY_STATE, this.state);
    }

    public void updateData(Object data) {
        dirty = true;
        this.bizData = data;

        TemplateObject styles = null;

        if (model instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl mistimpl = (MistTemplateModelImpl) model;
            styles= mistimpl.getTemplateStyle();
            // Context, state and styles are recomputed only for MistTemplateModelImpl models;
            // other models keep the previous context.
            expressionContext = createExpressionContext(data);
            if (mistimpl.getTemplateState() != null) {
                this.state = (TemplateObject) TemplateExpressionUtil.
                        computeExpression(mistimpl.getTemplateState(), expressionContext);
                // State is computed before it is pushed, so state expressions cannot refer to
                // `state`, while the styles computed below can.
                expressionContext.pushVariableWithKey(MistTemplateModelImpl.KEY_STATE, this.state);
            } else {
                this.state = new TemplateObject();
            }
        }

        // An empty or missing styles template leaves the previously computed styles in place.
        if (styles != null && !styles.isEmpty()) {
            this.styles = (TemplateObject) TemplateExpressionUtil.computeExpression(styles, expressionContext);
        }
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

    public boolean checkOnceEventTriggered(String eventType, String eventId) {
        // The first call for a given type and id records it and returns false; each later call
        // with the same pair returns true.
        Set<String> ids;
        if (onceEventRecords.containsKey(eventType)) {
            ids = onceEventRecords.get(eventType);
            if (ids.contains(eventId)) {
                return true;
            }
        } else {
            ids = new HashSet<>();
            onceEventRecords.put(eventType, ids);
        }
        ids.add(eventId);
        return false;
    }

    public void clear() {
        if(null != itemView){
            if(null != itemView.getParent()) {
                // The reuse pool is cleared for the view's parent, not for the item view itself,
                // and only while the view is attached.
                ViewReusePoolManager.getInstance().clearViewReusePool(((View)itemView.getParent()));
            }
            itemView = null;
        }
    }
}
