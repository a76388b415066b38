package unnamed;

/**
 * Runs a toolbar action (such as navigator_hide_toolbar_action) of a web page's navigator.
 */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    public static void execute(JsContext context, int actionId) {
        context.getComponentManager().invokeAction(R.id.navigator_component, actionId, null);
    }
}
