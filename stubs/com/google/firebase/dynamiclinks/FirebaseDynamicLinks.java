/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which isn't served: it
 * shortens links locally, with only the calls the app makes.
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
