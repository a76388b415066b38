// Stands in for Login with Amazon's cancellation of a sign-in.
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {

    public AuthCancellation(String description) {
    }
}
