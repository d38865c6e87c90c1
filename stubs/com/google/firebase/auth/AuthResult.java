/*
 * Stand-in for Firebase (com.google.firebase), which is not served here and is not rebuilt. Only the
 * members the app calls; there is no Firebase project behind it, so nothing is sent anywhere.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
