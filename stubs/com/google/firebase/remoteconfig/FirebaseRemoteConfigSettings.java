// Plain stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (not served here):
// the stand-in FirebaseRemoteConfig has no server, so there is nothing to set.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
