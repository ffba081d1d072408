/*
 * Stand-in for the Firebase realtime database client's FirebaseError (see Firebase in this
 * folder): the type that ValueEventListener.onCancelled takes. The in-memory database never fails.
 */
package com.firebase.client;

public class FirebaseError {
}
