// Stand-in for Flutter MethodCall: a method name and its arguments.
package channel;

import org.json.JSONObject;

public class MethodInvocation {
    public String method;
    public Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        if (arguments instanceof java.util.Map) {
            return ((java.util.Map<?, ?>) arguments).get(key);
        }
        if (arguments instanceof JSONObject) {
            return ((JSONObject) arguments).opt(key);
        }
        // Flutter's MethodCall.argument throws ClassCastException for non-map arguments; this stub
        // gives null.
        return null;
    }
}
