/*
 * Stand-in for Firebase Authentication, a sign-in service that no registry here serves: one
 * instance for the app, whose current user stays null, since this project signs nobody in.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}
