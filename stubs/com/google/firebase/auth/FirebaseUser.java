/*
 * Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth in this folder); the
 * project only holds it.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
