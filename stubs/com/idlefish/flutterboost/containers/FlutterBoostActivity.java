// Stand-in for the flutter_boost host, which is not rebuilt: a plain activity that shows no Flutter
// page. Like the real container it needs the engine cached under FlutterBoost.ENGINE_ID when it is
// created, and it keeps the url, params and unique id its intent builder set.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This stub's activity never reads the background mode or destroy-engine flag that the builder
 * writes, so a transparent mode gives no see-through window and no engine is destroyed with the
 * activity; Flutter's FlutterActivity acts on both extras.
 */
public class FlutterBoostActivity extends ComponentActivity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (!FlutterEngineCache.getInstance().contains(FlutterBoost.ENGINE_ID)) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                    + FlutterBoost.ENGINE_ID + "'");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    /** Never null: an intent without params gives an empty map. */
    @NonNull
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Object params = getIntent().getSerializableExtra(EXTRA_URL_PARAM);
        return params == null ? new HashMap<>() : (Map<String, Object>) params;
    }

    @Nullable
    public String getUniqueId() {
        return getIntent().getStringExtra(EXTRA_UNIQUE_ID);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String url;
        private HashMap<String, Object> params;
        private String uniqueId;

        public CachedEngineIntentBuilder(@NonNull Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(@NonNull FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(@Nullable Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(@Nullable String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        /** A unique id is made up when none was set. */
        @NonNull
        public Intent build(@NonNull Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, params)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId != null ? uniqueId : UUID.randomUUID().toString())
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
        }
    }
}
