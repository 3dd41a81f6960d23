// Stand-in for the flutter_boost host, which is not rebuilt: setup caches one engine under
// ENGINE_ID (reusing it when already cached), keeps the app's route delegate and follows the
// app's activities so currentActivity() is the one on top. No Dart runs.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.ArrayList;
import java.util.List;

public class FlutterBoost {
    public static final String ENGINE_ID = "flutter_boost_default_engine";

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private Application application;
    private FlutterBoostDelegate delegate;
    /** Live activities, the one on top last. */
    private final List<Activity> activities = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activities.remove(activity);
        }
    };

    @NonNull
    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(@NonNull Application application, @NonNull FlutterBoostDelegate delegate, @Nullable Callback callback) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (engine == null) {
            engine = new FlutterEngine(application);
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        }
        this.delegate = delegate;
        if (this.application != application) {
            if (this.application != null) {
                this.application.unregisterActivityLifecycleCallbacks(tracker);
            }
            activities.clear();
            this.application = application;
            application.registerActivityLifecycleCallbacks(tracker);
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    /** The activity on top, or null when none has been created since setup. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The delegate given to the last setup, or null before it. */
    @Nullable
    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public interface Callback {
        void onStart(@NonNull FlutterEngine engine);
    }
}
