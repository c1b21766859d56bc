// Replacement for Firebase Remote Config (not served): there is no console to fetch from here, so
// the active values are the defaults from the app's XML resource.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /**
         * The value is ignored here.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
