// Replacement for the Firebase Realtime Database (not served): data kept in memory by path on this
// device, with one-shot listeners answered on the main thread.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
