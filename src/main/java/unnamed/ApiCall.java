package unnamed;

import java.util.Map;

/**
 * A call from Flutter to a bridge: its arguments by name.
 */
public class ApiCall {

    private final Map<String, Object> arguments;

    public ApiCall(Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    public Object argument(String name) {
        return arguments == null ? null : arguments.get(name);
    }
}
