// Stand-in for the flutter_boost host, which is not rebuilt: a plain fragment that shows no Flutter
// page. Like the real container it needs the engine cached under FlutterBoost.ENGINE_ID when it is
// attached, and it keeps the url, params and unique id its builder set.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FlutterBoostFragment extends FlutterFragment {
    @Override
    public void onAttach(@NonNull Context context) {
        if (!FlutterEngineCache.getInstance().contains(FlutterBoost.ENGINE_ID)) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                    + FlutterBoost.ENGINE_ID + "'");
        }
        super.onAttach(context);
    }

    @Nullable
    public String getUrl() {
        return requireArguments().getString(FlutterBoostActivity.EXTRA_URL);
    }

    /** Never null: a fragment built without params gives an empty map. */
    @NonNull
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Object params = requireArguments().getSerializable(FlutterBoostActivity.EXTRA_URL_PARAM);
        return params == null ? new HashMap<>() : (Map<String, Object>) params;
    }

    @Nullable
    public String getUniqueId() {
        return requireArguments().getString(FlutterBoostActivity.EXTRA_UNIQUE_ID);
    }

    public static class CachedEngineFragmentBuilder {
        private String url;
        private HashMap<String, Object> params;

        public CachedEngineFragmentBuilder url(@NonNull String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(@Nullable Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        /** A unique id is made up for every fragment built. */
        @NonNull
        public FlutterBoostFragment build() {
            Bundle args = new Bundle();
            args.putString(FlutterBoostActivity.EXTRA_URL, url);
            args.putSerializable(FlutterBoostActivity.EXTRA_URL_PARAM, params);
            args.putString(FlutterBoostActivity.EXTRA_UNIQUE_ID, UUID.randomUUID().toString());
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
