// Stands in for Login with Amazon's authorization scope.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {
    String getName();
}
