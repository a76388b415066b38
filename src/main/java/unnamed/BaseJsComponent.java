package unnamed;

/**
 * A JS plug-in of a web page: its methods marked with @JavascriptInterface are called from the
 * page by "name.method".
 */
public abstract class BaseJsComponent {

    protected JsContext mContext;

    public BaseJsComponent(JsContext context) {
        mContext = context;
    }

    /**
     * The name the page calls the plug-in by, such as "plugin.kv".
     */
    public abstract String getName();

    /**
     * Whether the plug-in answers through the old single execute(action, args) entry.
     */
    public boolean isFossil() {
        return false;
    }
}
