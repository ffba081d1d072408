/*
 * Stand-in for the Firebase realtime database client's ValueEventListener (see Firebase in this
 * folder).
 */
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(FirebaseError firebaseError);
}
