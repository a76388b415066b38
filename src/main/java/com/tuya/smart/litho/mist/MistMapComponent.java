/*
 * A Litho component that builds its subtree from a template model and an expression context. It is
 * created through the static create methods, which wrap it in a Builder whose build hands the
 * component back and clears the builder. During layout, if an update listener is set, it takes the
 * listener's current context and compares it with the stored one. When the context has changed, it
 * adopts the new one and rebuilds through MistComponentBuilder. When nothing changed, it reuses a
 * shallow copy cached in ComponentManager under the listener's uuid.
 */
package com.tuya.smart.litho.mist;

import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.expression.ExpressionContext;

public class MistMapComponent extends Component {
    private static final String TAG = "MISTLITHO_PARSE";
    /**
     * Static, so the compare-and-replace of the expression context is serialized across every
     * instance, not just per component.
     */
    private static final Object lock = new Object();
    private MistComponentContext mContext;
    private TemplateModel mImpl;
    private ExpressionContext mExpressContext;
    private OnUpdateStateListener mListener;

    public ExpressionContext getExpressContext() {
        return mExpressContext;
    }

    public void setExpressContext(ExpressionContext context) {
        this.mExpressContext = context;
    }

    public void setOnUpdateStateListener(OnUpdateStateListener listener) {
        mListener = listener;
    }

    protected MistMapComponent() {
        super("MistMapComponent");
    }

    protected MistMapComponent(MistComponentContext context, TemplateModel impl, ExpressionContext expressionContext) {
        this();
        mContext = context;
        mImpl = impl;
        mExpressContext = expressionContext;
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        Component result = null;
        String uuid = "";
        // Starts true, so a component without a listener rebuilds on every layout pass and never
        // reaches the cache branch.
        boolean needRefresh = true;
        if (mListener != null) {
            synchronized (lock) {
                ExpressionContext newExpressionContext = mListener.onUpdateState().clone();
                try {
                    // A null stored context always counts as changed, so the first pass with a
                    // listener adopts the listener's context.
                    if (mExpressContext != null && mExpressContext.equals(newExpressionContext)) {
                        needRefresh = false;
                    } else {
                        mExpressContext = newExpressionContext;
                    }
                } catch (Exception e) {
                    L.d("RECYCLERBINDER", "sync:" + e.getMessage());
                    e.printStackTrace();
                }
            }
            // Read outside the lock; an empty uuid turns off both caching and cache lookup.
            uuid = mListener.getUuid();
        }
        if (needRefresh) {
            result = MistComponentBuilder.fromTemplateComponent(mContext, mImpl, mExpressContext);
            if (!TextUtils.isEmpty(uuid)) {
                // A shallow copy is cached rather than the returned component itself.
                ComponentManager.getInstance().putEmptyComponent(uuid, result.makeShallowCopy());
            }
        } else {
            // Only reached with a listener whose context was unchanged. On a cache miss the
            // component is rebuilt and cached, just as if the context had changed.
            result = ComponentManager.getInstance().getEmptyComponent(uuid);
            if (result == null) {
                result = MistComponentBuilder.fromTemplateComponent(mContext, mImpl, mExpressContext);
                if (!TextUtils.isEmpty(uuid)) {
                    ComponentManager.getInstance().putEmptyComponent(uuid, result.makeShallowCopy());
                }
            }
        }
        return result;
    }


    public static Builder create(MistComponentContext context, TemplateModel impl, ExpressionContext expressionContext) {
        // Passes 0 for both size specs and takes the Litho context from the Mist context.
        return create(context.componentContext, 0, 0, context, impl, expressionContext);
    }

    public static Builder create(ComponentContext context, int widthSpec, int heightSpec, MistComponentContext mistComponentContext, TemplateModel impl, ExpressionContext expressionContext) {
        MistMapComponent mapComponent = new MistMapComponent(mistComponentContext, impl, expressionContext);
        Builder mistMapComponentBuilder = new Builder();
        mistMapComponentBuilder.init(context, widthSpec, heightSpec, mapComponent);
        return mistMapComponentBuilder;
    }


    public static class Builder extends Component.Builder<Builder> {
        MistMapComponent mMistMapComponent;
        ComponentContext mContext;

        private void init(ComponentContext context, int widthSpec, int heightSpec, MistMapComponent mistMapComponent) {
            super.init(context, widthSpec, heightSpec, mistMapComponent);
            mMistMapComponent = mistMapComponent;
            mContext = context;
        }

        /**
         * release clears the held component, so a second build on the same builder returns null.
         */
        @Override
        public MistMapComponent build() {
            MistMapComponent component = mMistMapComponent;
            release();
            return component;
        }

        @Override
        public void release() {
            super.release();
            mMistMapComponent = null;
            mContext = null;
        }

        @Override
        public Builder getThis() {
            return this;
        }
    }

    /**
     * Narrows the return type only, so callers such as the cache code get a MistMapComponent
     * without casting.
     */
    @Override
    public MistMapComponent makeShallowCopy() {
        return (MistMapComponent) super.makeShallowCopy();
    }

    /**
     * Supplies the current expression context compared on each layout pass, and the uuid used as
     * the ComponentManager cache key.
     */
    public interface OnUpdateStateListener {
        ExpressionContext onUpdateState();

        String getUuid();
    }
}
