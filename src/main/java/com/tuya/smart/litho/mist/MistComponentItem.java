/*
 * Binds one template to business data and turns it into a Litho view. The constructor resolves the
 * controller and calls updateData, which builds the ExpressionContext from the data, screen size
 * and state, and computes the style table. buildDisplayNode builds a MistMapComponent with that
 * context, registers it in ComponentManager under a UUID, and gives it a listener that returns the
 * item's current context. render wraps the component in a LithoView, so buildDisplayNode must run
 * first. updateState merges in new state, rebuilds the context and asks Litho to update. The dirty
 * flag gates rebuilding in both buildDisplayNode and render.
 */
package com.tuya.smart.litho.mist;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentManager;
import com.facebook.litho.LithoView;
import com.facebook.litho.widget.VerticalScroll;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.component.action.ItemController;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.flex.MistTemplateModelImpl;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MistComponentItem {

    private static final String TAG = MistComponentItem.class.getSimpleName();

    /**
     * The template's implementation; the flex features below apply only when it is a
     * MistTemplateModelImpl.
     */
    private TemplateModelImpl mModel;

    private MistComponentContext mMistComponentContext;

    private Object bizData;


    private Component mComponent;
    private LithoView mLithoView;


    private ExpressionContext expressionContext;

    private ItemController controller;

    /**
     * The computed class table, assigned only when the template has non-empty styles.
     */
    private TemplateObject styles;

    /**
     * 如果使用了flex模版，那么布局节点不为空
     */
    private TemplateObject layout;

    /**
     * For each event name, the set of uniKeys that have already fired.
     */
    private Map<String, Set<String>> onceEventRecords = new HashMap<>();

    /**
     * Created on the first build and reused, so rebuilds replace the ComponentManager entry under
     * the same key.
     */
    private String mUuid;

    /**
     * -1 means not yet set; the no-argument buildDisplayNode fills in defaults.
     */
    private float cachedWidth = -1;
    private float cachedHeight = -1;

    private TemplateObject state;

    /**
     * Starts true, so the first buildDisplayNode and render always create their objects.
     */
    private boolean dirty = true;

    public Object getBizData() {
        return bizData;
    }

    public MistComponentItem(Context context, Env env, TemplateModel model, Object bizData, ItemController controller) {
        this.mModel = (TemplateModelImpl) model.getImplement();
        // The item passes itself in, so builders can reach it through the context.
        this.mMistComponentContext = new MistComponentContext(context, new ComponentContext(context), env, this);
        if (mModel instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl flexTemplateModel = (MistTemplateModelImpl) mModel;
            layout = flexTemplateModel.getTemplateLayout();

            if (controller == null) {
                // The template's controller class wins over the environment default. It needs a
                // public constructor taking MistComponentItem, and a failure is only logged,
                // leaving the controller null.
                // The env's default is the View engine's controller, so a Litho item falls back to
                // the Litho one.
                Class<? extends ItemController> controllerClass = flexTemplateModel.getControllerClass(ItemController.class) != null ? flexTemplateModel.getControllerClass(ItemController.class) : ItemController.class;
                try {
                    this.controller = controllerClass.getConstructor(MistComponentItem.class).newInstance(this);
                } catch (Throwable exception) {
                    KbdLog.e("error occur while create controller.");
                }

            } else {
                this.controller = controller;
            }
        }
        // Runs after the controller is set, because updateData may ask the controller for
        // initialState.
        updateData(bizData);
    }

    public MistComponentItem(Context context, Env env, TemplateModel model, Object bizData) {
        this(context, env, model, bizData, null);
    }

    private void updateData(Object bizData) {
        this.dirty = true;

        this.bizData = bizData;

        TemplateObject styles = null;
        if (mModel instanceof MistTemplateModelImpl) {
            MistTemplateModelImpl flexTemplateModel = (MistTemplateModelImpl) mModel;
            styles = flexTemplateModel.getTemplateStyle();
            // The context is rebuilt from scratch, so variables from previous data are dropped.
            expressionContext = createExpressionContext(bizData);
            // Template state takes precedence over the controller's initialState. Whichever is
            // used is computed against the data context, then pushed as "state". With neither,
            // state is an empty object and no "state" variable is pushed.
            if (flexTemplateModel.getTemplateState() != null) {
                this.state = (TemplateObject) TemplateExpressionUtil.computeExpression(flexTemplateModel.getTemplateState(), expressionContext);
                expressionContext.pushVariableWithKey("state", state);
            } else if (this.controller != null) {
                TemplateObject initialState = this.controller.initialState();
                if (initialState != null) {
                    this.state = (TemplateObject) TemplateExpressionUtil.computeExpression(initialState, expressionContext);
                    expressionContext.pushVariableWithKey("state", state);
                } else {
                    this.state = new TemplateObject();
                }
            } else {
                this.state = new TemplateObject();
            }
        }

        // When the template has no styles, this.styles keeps its previous value.
        if (styles != null && !styles.isEmpty()) {

            this.styles = (TemplateObject) TemplateExpressionUtil.computeExpression(styles, expressionContext);
        }

    }

    public void updateState(Map updateState, ComponentContext componentContext, boolean async) {
        // Update values are computed against the current context, including the old state, then
        // merged over the old state so keys left out survive. For example, old {a:1,b:2} with
        // update {b:3} gives {a:1,b:3}. dirty is true only if the result differs from the previous
        // state.
        TemplateObject newState = (TemplateObject) TemplateExpressionUtil.computeExpressionObject(updateState, expressionContext);
        Value currentState = expressionContext.valueForKey("state");
        if (currentState != null && currentState.value instanceof TemplateObject) {
            TemplateObject oldState = (TemplateObject) currentState.value;
            TemplateObject mergedState = (TemplateObject) oldState.clone();
            mergedState.putAll(newState);
            dirty = !mergedState.equals(state);
            state = mergedState;
        } else {
            dirty = !newState.equals(state);
            state = newState;
        }
        // The context is rebuilt so it holds exactly one "state", the merged one, instead of
        // stacking pushes.
        expressionContext = createExpressionContext(bizData);
        expressionContext.pushVariableWithKey("state", state);
        updateComponent(componentContext, async);
    }

    public void updateComponent(ComponentContext componentContext, boolean async) {
        // With no context, the component registered under mUuid is looked up, and nothing happens
        // if it has not been built yet. With a context given, the update is always async, whatever
        // async says.
        if (componentContext == null) {
            Component component = ComponentManager.getInstance().getComponent(mUuid);
            if (null != component && component.getScopedContext() != null) {
                if (async) {
                    component.getScopedContext().updateStateAsync(null, "");
                } else {
                    component.getScopedContext().updateStateSync(null, "");
                }
            }
        } else {
            componentContext.updateStateAsync(null, "");
        }
    }

    private ExpressionContext createExpressionContext(Object bizData) {
        // Data fields are pushed first, then _platform_, _width_ and _height_. Width and height
        // are in dp, truncated; for example, 1080 px at density 3.0 gives _width_ 360.
        ExpressionContext context = new ExpressionContext();
        if (bizData != null) {
            context.pushVariablesObject(bizData);
        }
        context.pushVariableWithKey("_platform_", "Android");
        context.pushVariableWithKey("_width_", (int) (mMistComponentContext.getDisplayMetrics().widthPixels / mMistComponentContext.getDisplayMetrics().density));
        context.pushVariableWithKey("_height_", (int) (mMistComponentContext.getDisplayMetrics().heightPixels / mMistComponentContext.getDisplayMetrics().density));
        return context;
    }


    public void buildDisplayNode() {
        // Width defaults to the screen width in dp, and height defaults to 999998, when they are
        // not yet set.
        if (cachedWidth < 0) {
            cachedWidth = mMistComponentContext.getDisplayMetrics().widthPixels / mMistComponentContext.getDisplayMetrics().density;
        }
        if (cachedHeight < 0) {
            cachedHeight = 999998;
        }
        buildDisplayNode(cachedWidth, cachedHeight);
    }

    public void buildDisplayNode(float width, float height) {
        this.cachedWidth = width;
        this.cachedHeight = height;

        // Rebuilds when no component exists yet or the item is dirty, using the current
        // expressionContext.
        if (null == mComponent || dirty) {
            long startTime = System.currentTimeMillis();
            mComponent = MistMapComponent.create(mMistComponentContext, mModel, expressionContext).build();
            if (TextUtils.isEmpty(mUuid)) {
                mUuid = UUID.randomUUID().toString();
            }
            mComponent.setUuid(mUuid);
            ComponentManager.getInstance().putComponent(mUuid, mComponent);

            ((MistMapComponent) mComponent).setOnUpdateStateListener(new MistMapComponent.OnUpdateStateListener() {
                @Override
                public ExpressionContext onUpdateState() {
                    // Reads the field at call time, so after updateState replaces the context, the
                    // component gets the new one.
                    return MistComponentItem.this.expressionContext;
                }

                @Override
                public String getUuid() {
                    return MistComponentItem.this.mUuid;
                }
            });

            KbdLog.d("flex time >> parserTemplate->component = " + (System.currentTimeMillis() - startTime));

        }
    }

    public LithoView render() {
        // Needs buildDisplayNode first, otherwise mComponent is null. Any previous LithoView is
        // released before it is replaced.
        if (null == mLithoView || dirty) {
            long start = System.currentTimeMillis();
            if (mLithoView != null) {
                mLithoView.release();
            }
            // containsValue checks only the layout's top-level values. A root whose value is
            // "recycler", such as its type, gets a plain Column; every other root gets a
            // nested-scrolling VerticalScroll.
            if (layout != null && layout.containsValue("recycler")) {
                mLithoView = LithoView.create(mMistComponentContext.context, Column.create(mMistComponentContext.componentContext).child(mComponent).build());
            } else {
                mLithoView = LithoView.create(mMistComponentContext.context, VerticalScroll.create(mMistComponentContext.componentContext).nestedScrollingEnabled(true).childComponent(mComponent).build());
            }

            KbdLog.d("flex time >> render view =" + (System.currentTimeMillis() - start));
        }

        return mLithoView;

    }

    public ViewGroup getParent() {
        // Valid only after render has created mLithoView.
        return (ViewGroup) mLithoView.getParent();
    }

    public static MistComponentItem createMistComponentItem(Context context, TemplateModel model, Env env, Object data, ItemController controller) {
        return new MistComponentItem(context, env, model, data, controller);
    }

    public static MistComponentItem createMistComponentItem(Context context, TemplateModel model, Env env, Object data) {
        return new MistComponentItem(context, env, model, data);
    }

    public ItemController getController() {
        return controller;
    }

    public ExpressionContext getExpressionContext() {
        return expressionContext;
    }

    /**
     * Reports whether this event and uniKey pair was seen before, and records it. For example,
     * ("click","a") returns false the first time and true on every later call.
     */
    public boolean checkOnceEventTriggered(String event, String uniKey) {
        boolean hasEvent = false;
        Set<String> firedKeys = null;
        if (onceEventRecords.containsKey(event)) {
            firedKeys = onceEventRecords.get(event);
            hasEvent = firedKeys.contains(uniKey);
        } else {
            firedKeys = new HashSet<>();
            onceEventRecords.put(event, firedKeys);
        }
        if (!hasEvent) {
            firedKeys.add(uniKey);
        }
        return hasEvent;
    }

    public MistComponentContext getMistComponentContext() {
        return mMistComponentContext;
    }

    public String getUuid() {
        return mUuid;
    }

    public void destroy() {
        // Lets the controller release its resources, then drops the built component.
        if (controller != null) {
            controller.destroy();
        }
        if (mComponent != null) {
            mComponent = null;
        }
    }
}
