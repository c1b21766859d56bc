// Replacement for the Firebase Realtime Database (not served): data kept in memory by path on this
// device, with one-shot listeners answered on the main thread.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    /** Maps the stored data onto a new instance of the class, field by field. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // An unknown key throws here; the database skips it with a warning.
                Field field = valueType.getDeclaredField((String) entry.getKey());
                field.setAccessible(true);
                field.set(result, entry.getValue());
            }
            return result;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Could not map the data to " + valueType.getName(), e);
        }
    }
}
