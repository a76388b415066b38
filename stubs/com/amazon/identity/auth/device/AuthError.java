// Stands in for Login with Amazon's error type (the sign-in SDK cannot run here).
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public AuthError(String message) {
        super(message);
    }
}
