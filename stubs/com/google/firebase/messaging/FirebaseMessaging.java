/* Stand-in for Firebase Cloud Messaging: the token is generated once (a UUID) and kept; it comes as a real completed Task. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static String token;

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            if (token == null) token = UUID.randomUUID().toString();
            return Tasks.forResult(token);
        }
    }
}
