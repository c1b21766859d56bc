/*
 * Returns true for a non-null object; for null it logs errorMessage through the API logger and
 * returns false, and errorMessage itself must not be null.
 */
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronLog;

import kotlin.jvm.internal.Intrinsics;

public final class AssertUtils {
    private AssertUtils() {
    }

    public static final boolean checkNotNull(Object obj, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        if (obj != null) {
            return true;
        }
        IronLog.API.error(errorMessage);
        return false;
    }
}
