/*
 * Dispatches action names coming from component events for one item, and provides the state-update
 * and URL-opening operations those actions use. The constructor registers four built-in actions
 * (updateState, openUrl, openPage, alert) in this controller's own ComponentActionManager.
 * invokeAction tries that registry first and otherwise looks for a public method of the same name
 * on the runtime class, so a subclass can add handlers as methods taking (ComponentEvent, Object).
 * Errors in either path are logged rather than thrown. State updates go to the item passed to the
 * constructor, with false or true as the item's third argument.
 */
package com.tuya.smart.litho.mist.component.action;

import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.KbdLog;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ItemController {

    private static final String TAG = ItemController.class.getSimpleName();
    private ComponentActionManager mComponentActionManager = new ComponentActionManager();

    protected MistComponentItem mMistComponentItem;

    public ItemController(MistComponentItem mistComponentItem) {
        mMistComponentItem = mistComponentItem;
        registerAction(new UpdateStateAction());
        registerAction(new OpenUrlAction());
        registerAction(new OpenPageAction());
        registerAction(new AlertAction());
    }

    private void registerAction(ComponentAction action) {
        mComponentActionManager.registerAction(action);
    }

    public void updateState(Object stateValue) {
        updateState(stateValue, null);
    }

    public void updateState(Object stateValue, ComponentContext componentContext) {
        // The parameter must be a Map or null; any other value throws ClassCastException before
        // the item is touched.
        final Map stateMap = (Map) stateValue;
        mMistComponentItem.updateState(stateMap, componentContext, false);
    }

    public void updateStateAsync(Object stateValue) {
        updateStateAsync(stateValue, null);
    }

    public void updateStateAsync(Object stateValue, ComponentContext componentContext) {
        final Map stateMap = (Map) stateValue;
        // Same path as updateState, differing only in passing true rather than false to the item.
        mMistComponentItem.updateState(stateMap, componentContext, true);
    }

    /**
     * @return is action called.
     */
    public boolean invokeAction(ComponentEvent componentEvent, String type, Object param) {
        // Every colon is removed, so "openUrl:" becomes "openUrl"; the result is then matched
        // against the registry or a method.
        if (!TextUtils.isEmpty(type) && type.contains(":")) {
            type = type.replace(":", "");
        }
        if (!TextUtils.isEmpty(type) && mComponentActionManager.isActionRegistered(type)) {
            try {
                mComponentActionManager.invoke(componentEvent, type, param);
            } catch (Throwable e) {
                KbdLog.e("error occur while invoke event.\ntype:"
                        + type
                        + "\nparam:"
                        + createObjectJson(param), e instanceof InvocationTargetException ? e.getCause() : e);
            }
            // True means a registered action was found, even if it threw and the error was only
            // logged.
            return true;
        } else {
            KbdLog.i("cannot find action '" + type + "' in NodeActionManager, try invoke method.");
            final Class<? extends ItemController> clazz = this.getClass();
            try {
                // Only a public method with exactly (ComponentEvent, Object) parameters matches. A
                // missing one throws NoSuchMethodException, which the Throwable branch logs.
                Method method = clazz.getMethod(type, ComponentEvent.class, Object.class);
                method.invoke(this, componentEvent, param);
            } catch (InvocationTargetException e) {
                KbdLog.e("error occur while invoke event.\ntype:"
                        + type
                        + "\nparam:"
                        + createObjectJson(param), e.getCause());
            } catch (Throwable e) {
                KbdLog.e("error occur while invoke event.\ntype:"
                        + type
                        + "\nparam:"
                        + createObjectJson(param), e);
            }
            // False is returned even when the reflected method ran successfully.
            return false;
        }
    }

    public void openUrl(ComponentEvent componentEvent, Object param) {
        String url;
        // A String is the URL itself, and a Map supplies it under "url". Any other value, null
        // included, falls back to about:blank.
        if (param instanceof String) {
            url = (String) param;
        } else if (param instanceof Map) {
            url = (String) ((Map) param).get("url");
        } else {
            url = "about:blank";
        }
        MistCore.getInstance().getConfig().getClientInfoProvider().executeUrl(mMistComponentItem.getMistComponentContext().context, url);
    }

    private String createObjectJson(Object param) {
        return "{ Json parse disable because of stackoverflow, cause by $ref }";
    }

    /**
     * The built-in actions are inner classes so they can call this controller's methods; each
     * name() is the key it is registered under.
     */
    class UpdateStateAction implements ComponentAction {
        @Override
        public void invoke(ComponentEvent componentEvent, String type, Object param) {
            updateState(param);
        }

        @Override
        public String name() {
            return "updateState";
        }
    }

    class OpenUrlAction implements ComponentAction {
        @Override
        public void invoke(ComponentEvent componentEvent, String type, Object param) {
            openUrl(componentEvent, param);
        }

        @Override
        public String name() {
            return "openUrl";
        }
    }

    class OpenPageAction implements ComponentAction {
        @Override
        public void invoke(ComponentEvent componentEvent, String type, Object param) {
            Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig().getClientInfoProvider();
            // Non-Map parameters are ignored. The copied map still contains title and data, so
            // openPage receives them both as separate arguments and inside the params.
            if (param instanceof Map) {
                Map paramMap = (Map) param;
                String title = (String) paramMap.get("title");
                Serializable data = (Serializable) paramMap.get("data");
                Map openPageParams = new HashMap();
                openPageParams.putAll(paramMap);
                clientInfoProvider.openPage(componentEvent.context.context, title, openPageParams, data);
            }

        }

        @Override
        public String name() {
            return "openPage";
        }
    }

    class AlertAction implements ComponentAction {

        @Override
        public void invoke(ComponentEvent componentEvent, String type, Object param) {
            // Any parameter is shown as text; null shows as "null".
            Toast.makeText(componentEvent.context.context, String.valueOf(param), Toast.LENGTH_SHORT).show();
        }

        @Override
        public String name() {
            return "alert";
        }
    }

    public void destroy() {
    }

    public TemplateObject initialState() {
        return null;
    }
}
