/*
 * Routes named actions from template events to handlers for one MistItem. The constructor
 * registers four built-in actions (updateState, openUrl, openPage, alert) with a
 * NodeActionManager. invokeAction tries those first and otherwise looks up a public method of the
 * same name on the runtime class, so subclasses can add handlers as methods taking a NodeEvent and
 * an Object. destroy and initialState are empty hooks; MistItem calls them on clear and when a
 * template has no state of its own.
 */
package com.tuya.android.mist.flex;

import android.text.TextUtils;
import android.widget.Toast;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.flex.action.NodeAction;
import com.tuya.android.mist.flex.action.NodeActionManager;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.KbdLog;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ItemController {

    /**
     * Owning item, whose state and view the updateState action changes.
     */
    protected MistItem mistItem;

    private NodeActionManager mNodeActionManager = new NodeActionManager();

    public ItemController(MistItem mistItem) {
        this.mistItem = mistItem;
        registerAction(new UpdateStateAction());
        registerAction(new OpenUrlAction());
        registerAction(new OpenPageAction());
        registerAction(new AlertAction());
    }

    private void registerAction(NodeAction action) {
        mNodeActionManager.registerAction(action);
    }

    /**
     * Colons are stripped first, e.g. "openUrl:" becomes "openUrl". A registered action returns
     * true even when its handler throws, since the error is only logged. The reflective path
     * always returns false, whether or not a method ran, and a missing method is logged rather
     * than thrown.
     */
    public boolean invokeAction(NodeEvent event, String action, Object param) {
        if (!TextUtils.isEmpty(action) && action.contains(":")) {
            action = action.replace(":", "");
        }
        if (!TextUtils.isEmpty(action) && mNodeActionManager.isActionRegistered(action)) {
            try {
                mNodeActionManager.invoke(event, action, param);
            } catch (Throwable e) {
                KbdLog.e("error occur while invoke event.\ntype:" + action + "\n" +
                        "param:" + createObjectJson(param), e instanceof InvocationTargetException ? e.getCause() : e);
            }
            return true;
        } else {
            KbdLog.i("cannot find action '" + action + "' in NodeActionManager, try invoke method.");
            ItemController controller = this;
            Class clazz = controller.getClass();
            try {
                // getMethod finds only public methods, inherited ones included, whose parameters
                // are exactly (NodeEvent, Object).
                Method m = clazz.getMethod(action, NodeEvent.class, Object.class);
                m.invoke(controller, event, param);
            } catch (InvocationTargetException e) {
                KbdLog.e("error occur while invoke event.\ntype:" + action + "\n" +
                        "param:" + createObjectJson(param), e.getCause());
            } catch (Throwable e) {
                KbdLog.e("error occur while invoke event.\ntype:" + action + "\n" +
                        "param:" + createObjectJson(param), e);
            }
        }
        return false;
    }

    /**
     * updateState 动作的实现，由 {@link UpdateStateAction} 调用。
     *
     * @param param 期望类型为Map，Map的key为要更新的state字段，value为新的值
     */
    public void updateState(Object param) {
        // param must be a Map or the cast throws. After the merge, the node is rebuilt and
        // rendered into the item's own context with no root view, so render falls back to the
        // parent of the current item view.
        Map<String, Object> updateProperty = (Map) param;
        mistItem.updateState(updateProperty);

        mistItem.buildDisplayNode();
        mistItem.render(mistItem.getMistContext().context, null);

    }

    /**
     * Handler for "updateState"; it ignores the event and action name and calls the overridable
     * updateState with the param.
     */
    class UpdateStateAction implements NodeAction {

        @Override
        public void invoke(NodeEvent event, String action, Object param) {

            updateState(param);
        }

        @Override
        public String name() {
            return "updateState";
        }
    }

    /**
     * 打开网页的默认行为
     *
     * @param event 触发行为的事件
     * @param param 网址，支持String类型和Map类型（Map结构示例：{"url":"网址"})。
     */
    public void openUrl(NodeEvent event, Object param) {
        // Falls back to "about:blank" when param is neither a String nor a Map; a Map without
        // "url" gives a null url.
        String url = "about:blank";
        if (param instanceof String) {
            url = (String) param;
        } else if (param instanceof Map) {
            url = (String) ((Map) param).get("url");
        }
        MistCore.getInstance().getConfig().getClientInfoProvider().executeUrl(mistItem.getMistContext().context, url);
    }

    /**
     * Handler for "openUrl"; it forwards to openUrl, so a subclass that overrides openUrl changes
     * this action too.
     */
    class OpenUrlAction implements NodeAction {

        @Override
        public void invoke(NodeEvent event, String action, Object param) {

            openUrl(event, param);
        }

        @Override
        public String name() {
            return "openUrl";
        }
    }


    /**
     * 打开页面：title 与 data 取自参数 Map，整个 Map 复制后一并传入。
     */
    class OpenPageAction implements NodeAction {

        /**
         * Non-Map params do nothing. "title" must be a String and "data" Serializable, or the cast
         * throws, which invokeAction catches and logs. The whole map, title and data included, is
         * copied into a new HashMap, so the provider never receives the template's own map.
         */
        @Override
        public void invoke(NodeEvent event, String action, Object param) {
            Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig().getClientInfoProvider();
            if (param instanceof Map) {
                Map map = (Map) param;
                String title = (String) map.get("title");
                Serializable data = (Serializable) map.get("data");

                Map paramsCopy = new HashMap();
                paramsCopy.putAll(map);

                clientInfoProvider.openPage(event.context.context, title, paramsCopy, data);
            }
        }

        @Override
        public String name() {
            return "openPage";
        }
    }


    class AlertAction implements NodeAction {

        @Override
        public void invoke(NodeEvent event, String action, Object param) {
            // String.valueOf turns a null param into the text "null".
            Toast.makeText(event.context.context, String.valueOf(param), Toast.LENGTH_SHORT).show();
        }

        @Override
        public String name() {
            return "alert";
        }
    }

    /**
     * Empty hook that MistItem.clear calls.
     */
    public void destroy() {
    }

    /**
     * Returns null by default, which makes MistItem use an empty state when the template has none;
     * an override may return an object that MistItem evaluates as expressions.
     */
    public TemplateObject initialState() {
        return null;
    }


    /**
     * Returns fixed text instead of serializing param; the text says serialization overflowed the
     * stack through $ref.
     */
    private String createObjectJson(Object param) {
        return "{ Json parse disable because of stackoverflow, cause by $ref }";
    }

}
