// Stand-in for the flutter_boost host, which is not rebuilt: one route push as Dart asked for it.
package com.idlefish.flutterboost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final String uniqueId;

    private FlutterBoostRouteOptions(Builder builder) {
        pageName = builder.pageName;
        arguments = builder.arguments;
        uniqueId = builder.uniqueId;
    }

    @NonNull
    public String pageName() {
        return pageName;
    }

    /** Never null: a push without arguments has an empty map. */
    @NonNull
    public Map<String, Object> arguments() {
        return arguments;
    }

    @Nullable
    public String uniqueId() {
        return uniqueId;
    }

    public static class Builder {
        private String pageName;
        private Map<String, Object> arguments = new HashMap<>();
        private String uniqueId;

        public Builder pageName(@NonNull String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder arguments(@Nullable Map<String, Object> arguments) {
            this.arguments = arguments == null ? new HashMap<>() : arguments;
            return this;
        }

        public Builder uniqueId(@Nullable String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public FlutterBoostRouteOptions build() {
            if (pageName == null) {
                throw new IllegalStateException("pageName is required");
            }
            return new FlutterBoostRouteOptions(this);
        }
    }
}
