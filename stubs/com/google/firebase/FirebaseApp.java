/*
 * Stand-in for Firebase (com.google.firebase), which is not served here and is not rebuilt. Only the
 * members the app calls; there is no Firebase project behind it, so nothing is sent anywhere.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private FirebaseApp() {}

    /** Returns null, as the real call does when the app has no Firebase options. */
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
