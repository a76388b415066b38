// Stands in for Login with Amazon's scope factory.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static Scope scopeNamed(final String name, final JSONObject data) {
        return () -> name;
    }
}
