package unnamed;

import java.util.Map;

/**
 * A call from Flutter to a bridge: the method name and its arguments.
 */
public class ApiCall {

    public final String method;
    public final Object arguments;

    public ApiCall(Map<String, Object> arguments) {
        this(null, arguments);
    }

    public ApiCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String name) {
        return arguments instanceof Map ? ((Map<?, ?>) arguments).get(name) : null;
    }

    public boolean hasArgument(String name) {
        return arguments instanceof Map && ((Map<?, ?>) arguments).containsKey(name);
    }
}
