// Replacement for the Firebase Realtime Database (not served): data kept in memory by path on this
// device, with one-shot listeners answered on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Paths map to nested maps under the shared in-memory root; setValue writes at once and returns
 * void, unlike Firebase's, which returns a Task.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the value at this path; an object is stored as the map of its getters, as the database maps classes. */
    public void setValue(Object value) {
        Map<String, Object> parent = database.root;
        String[] names = path.split("/");
        for (int i = 0; i < names.length - 1; i++) {
            Object next = parent.get(names[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                parent.put(names[i], next);
            }
            parent = (Map<String, Object>) next;
        }
        parent.put(names[names.length - 1], toData(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value = database.root;
        for (String name : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> data = new HashMap<>();
        // Only get-prefixed getters are read, whereas Firebase also maps public fields and
        // is-prefixed getters.
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                    && getter.getReturnType() != void.class && !Modifier.isStatic(getter.getModifiers())
                    && getter.getDeclaringClass() != Object.class) {
                try {
                    data.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toData(getter.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not read " + name, e);
                }
            }
        }
        return data;
    }
}
