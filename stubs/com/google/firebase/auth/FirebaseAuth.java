/*
 * Stand-in for Firebase (com.google.firebase), which is not served here and is not rebuilt. Only the
 * members the app calls; there is no Firebase project behind it, so nothing is sent anywhere.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Fails: there is no Firebase project to sign in to. */
    public Task<AuthResult> signInAnonymously() {
        return Tasks.forException(new Exception("Firebase is not available in this build"));
    }
}
