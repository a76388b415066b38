// Stands in for Firebase's instance id: like the real one, the token of this install is made on the
// device the first time it is asked for, and kept until it is deleted.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    /** The default instance. */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Asks for this install's token. */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new Task<>(new InstanceIdResult(token), null);
    }

    /** Deletes this install's token. */
    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}
