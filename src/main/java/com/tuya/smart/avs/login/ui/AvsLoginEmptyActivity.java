/*
 * Runs an Amazon authorization-code login inside a blank activity and reports the outcome to the
 * shared AvsLoginManager instance. onCreate reads the product id, serial number and code challenge
 * from the intent, creates a RequestContext, registers AuthorizeListenerImpl and starts
 * authorization. Success leads to fetchUserAndFinish, which always ends in finishWithResult; bad
 * input, SDK errors and cancels end in finishWithError or finishWithCancel. Each finish path
 * clears pending handler work, notifies the manager and closes the activity. onResume arms a
 * delayed cancel when the user comes back after a pause.
 */
package com.tuya.smart.avs.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.tuya.smart.android.common.utils.L;

import org.json.JSONObject;

import unnamed.AvsLoginManager;

/**
 * Empty activity hosting the Amazon login flow
 *
 */
public class AvsLoginEmptyActivity extends Activity {


    /**
     * Created in onCreate and used both to build the authorize request and to forward onResume.
     * AuthorizeListenerImpl is registered on it.
     */
    private RequestContext requestContext;
    /**
     * False after onCreate, set true by every onPause and never reset. The first onResume
     * therefore arms no cancel, while every later resume does.
     */
    private boolean paused;
    /**
     * Main-looper handler for the delayed cancel. Each finish path, and a successful
     * authorization, drop all of its pending work with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(AvsLoginEmptyActivity.class.getSimpleName(), "onCreate: ");
        setContentView(new View(this));
        paused = false;
        Intent intent = getIntent();
        String productId = null, serialNumber = null, codeChallenge = null;
        if (intent != null) {
            productId = intent.getStringExtra("key_avs_login_product_id");
            serialNumber = intent.getStringExtra("key_avs_login_serial_number");
            codeChallenge = intent.getStringExtra("key_avs_login_code_challenge");
        }
        // All three extras must be non-empty. A missing intent leaves them null, which also fails
        // here and reports code -1 before any SDK setup.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(codeChallenge)) {
            finishWithError(-1, "params ars missing");
            return;
        }

        // The context and listener must exist before startAuthorization, because the request
        // builder takes requestContext and results are delivered to the registered listener.
        requestContext = RequestContext.create(this);
        requestContext.registerListener(new AuthorizeListenerImpl());
        startAuthorization(productId, serialNumber, codeChallenge);


    }

    /**
     * start auth
     */
    public void startAuthorization(String productId, String serialNumber, String codeChallenge) {
        // Scope data nests the serial number under productInstanceAttributes, next to productID,
        // giving {productInstanceAttributes:{deviceSerialNumber:...}, productID:...}.
        JSONObject scopeData = new JSONObject();
        try {
            JSONObject productInstanceAttributes = new JSONObject();
            productInstanceAttributes.put("deviceSerialNumber", serialNumber);
            scopeData.put("productInstanceAttributes", productInstanceAttributes);
            scopeData.put("productID", productId);

            Scope productInstanceAttributesScope = ScopeFactory.scopeNamed("alexa:all", scopeData);

            // Asks for an authorization code rather than a token and binds it to the caller's code
            // challenge with the S256 method, as in PKCE.
            AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext).
                    addScopes(productInstanceAttributesScope).
                    forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE).
                    withProofKeyParameters(codeChallenge, "S256").
                    // Flag whether the SDK should return information about the
                    // authorized user through the AuthorizeListener.
                    shouldReturnUserData(true).
                    build());
        } catch (Exception e) {
            // A JSON or SDK failure while building the request reports code -4 straight to the
            // manager, then closes the activity.
            e.printStackTrace();
            AvsLoginManager.INSTANCE.onLoginError(-4, e.getLocalizedMessage());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the next onResume follows a pause, which makes onResume arm the delayed
        // cancel.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(AvsLoginEmptyActivity.class.getSimpleName(), "onResume() called onFromOnPause= " + paused);
        // Forward the onResume event to the SDK's RequestContext object.
        requestContext.onResume();
        // Returning from a pause: if no authorization callback arrives within 1000 ms, the login is
        // reported as cancelled.
        if (paused) {
            // onSuccess removes this runnable before it fires, and an SDK error or cancel also
            // removes it through its finish path.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWithCancel();
                }
            }, 1000);
        }
    }

    /**
     * finish with result
     */
    private void finishWithResult(String authorizationCode, String redirectUri, String clientId, String userName, String userEmail) {
        // Removes the pending delayed cancel so that it cannot report a second outcome after this
        // result.
        handler.removeCallbacksAndMessages(null);
        // Logs *** in place of a non-empty authorization code, and an empty string otherwise.
        L.e(AvsLoginEmptyActivity.class.getSimpleName(), "authorizationCode: " + (TextUtils.isEmpty(authorizationCode) ? "" : "***") + "  redirectUri：" + redirectUri + "   clientId：" + clientId + "   userName：" + userName + "  userEmail：" + userEmail);
        AvsLoginManager.INSTANCE.onLoginResult(authorizationCode, redirectUri, clientId, userName, userEmail);
        finish();
    }

    /**
     * finish with error
     */
    private void finishWithError(int code, String msg) {
        // Codes used in this class: -1 for missing extras, -2 for a null authorize result and -3
        // for an SDK error; startAuthorization sends -4 directly.
        L.d(AvsLoginEmptyActivity.class.getSimpleName(), "onResultError() called with: code = [" + code + "], msg = [" + msg + "]");
        handler.removeCallbacksAndMessages(null);
        AvsLoginManager.INSTANCE.onLoginError(code, msg);
        finish();
    }

    /**
     * finish with cancel
     */
    private void finishWithCancel() {
        L.d(AvsLoginEmptyActivity.class.getSimpleName(), "onResultCancel() called");
        handler.removeCallbacksAndMessages(null);
        AvsLoginManager.INSTANCE.onLoginCancel();
        finish();
    }

    /**
     * Fetches the user data, then finishes with the authorization result.
     */
    private void fetchUserAndFinish(final String authorizationCode, final String redirectUri, final String clientId) {
        // Make asynchronous call to get user data
        final Listener<User, AuthError> listener = new Listener<User, AuthError>() {

            public void onSuccess(final User user) {
                handleUser(user);
            }


            public void onError(final AuthError ae) {
                handleAuthError(ae);
            }

            public void handleAuthError(final AuthError ae) {
                // runOnUiThread makes finishWithResult and the manager callback run on the main
                // thread, whatever thread the listener is called on.
                runOnUiThread(new Runnable() {

                    public void run() {
                        finishWithResult(authorizationCode, redirectUri, clientId, "", "");
                    }
                });
            }

            public void handleUser(final User user) {
                final String name = user.getUserName();
                final String email = user.getUserEmail();
                final String userId = user.getUserId();
                final String postalCode = user.getUserPostalCode();
                runOnUiThread(new Runnable() {

                    public void run() {
                        finishWithResult(authorizationCode, redirectUri, clientId, name, email);
                    }
                });
            }
        };

        // Both listener paths end in finishWithResult. A failed user fetch still delivers the
        // authorization code, only with an empty name and email.
        User.fetch(this, listener);
    }

    /**
     * Receives the outcome of AuthorizationManager.authorize through the RequestContext it was
     * registered on in onCreate.
     */
    class AuthorizeListenerImpl extends AuthorizeListener {

        /* authorization was successful */

        public void onSuccess(AuthorizeResult authorizeResult) {
            L.e(AvsLoginEmptyActivity.class.getSimpleName(), "AuthorizeListenerImpl onSuccess: ");
            // A null result counts as an error with code -2, not as a success.
            if (authorizeResult == null) {
                finishWithError(-2, "authorizeResult is null");
                return;
            }
            final String authorizationCode = authorizeResult.getAuthorizationCode();
            final String redirectUri = authorizeResult.getRedirectURI();
            final String clientId = authorizeResult.getClientId();
            // Authorization succeeded, so the pending delayed cancel no longer applies.
            handler.removeCallbacksAndMessages(null);

            // The code, redirect URI and client id are captured before the asynchronous user
            // fetch, which runs with the delayed cancel already cleared.
            fetchUserAndFinish(authorizationCode, redirectUri, clientId);

        }

        /* There was an error during the attempt to authorize the application */

        public void onError(AuthError authError) {
            L.e(AvsLoginEmptyActivity.class.getSimpleName(), "onError: " + authError);
            // Reports code -3, with the text from authError's toString as the message.
            finishWithError(-3, authError.toString());
        }

        /* Authorization was cancelled before it could be completed. */

        @Override
        public void onCancel(AuthCancellation cancellation) {
            L.e(AvsLoginEmptyActivity.class.getSimpleName(), "onCancel: ");
            // A cancel from the SDK ends the same way as the delayed timeout in onResume, through
            // finishWithCancel.
            finishWithCancel();
        }

    }


}
