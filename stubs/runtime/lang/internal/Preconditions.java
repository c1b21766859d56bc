// Replacement for the runtime's Preconditions (not served): the null check on a parameter that
// must not be null.
package runtime.lang.internal;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
