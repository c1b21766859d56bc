// Replacement for the Firebase Realtime Database (not served): data kept in memory by path on this
// device, with one-shot listeners answered on the main thread.
package com.google.firebase.database;

public abstract class DatabaseError {
    public abstract String getMessage();
}
