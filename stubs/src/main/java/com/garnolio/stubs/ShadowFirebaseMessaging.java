/*
 * Stand-in for Google Play services' messaging token, which the host (Robolectric) does not have:
 * a Robolectric shadow of the real FirebaseMessaging.getToken(), registered in
 * src/test/resources/robolectric.properties. The rest of the real Firebase messaging library runs
 * as it is. The token is made on this machine, one per installation, and kept like the real one.
 */
package com.garnolio.stubs;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    private static String token;

    @Implementation
    protected Task<String> getToken() {
        synchronized (ShadowFirebaseMessaging.class) {
            if (token == null) {
                // Made here, never obtained from the messaging service.
                token = "local-" + UUID.randomUUID();
            }
            return Tasks.forResult(token);
        }
    }
}
