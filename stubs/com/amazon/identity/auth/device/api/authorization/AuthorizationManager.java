// Stands in for Login with Amazon's authorization manager. It keeps the Amazon account signed in
// on this device (with the app's client id) and grants a fresh code to an authorize request while
// one is signed in; with none, the request is cancelled as a user closing the sign-in page would.
package com.amazon.identity.auth.device.api.authorization;

import java.util.UUID;

public final class AuthorizationManager {
    private static User signedInUser;
    private static String clientId;

    private AuthorizationManager() {
    }

    public static void signIn(User user, String appClientId) {
        signedInUser = user;
        clientId = appClientId;
    }

    public static void signOut() {
        signedInUser = null;
        clientId = null;
    }

    static User getSignedInUser() {
        return signedInUser;
    }

    public static void authorize(AuthorizeRequest request) {
        if (signedInUser == null) {
            request.context.deliverCancel(new AuthCancellation("sign-in closed"));
            return;
        }
        String code = request.grantType == AuthorizeRequest.GrantType.AUTHORIZATION_CODE ? UUID.randomUUID().toString() : null;
        request.context.deliver(new AuthorizeResult(code, "amzn://" + request.context.getPackageName(), clientId));
    }
}
