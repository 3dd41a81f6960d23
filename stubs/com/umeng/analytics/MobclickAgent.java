// Stand-in for the Umeng analytics SDK, which no registry serves; not the real SDK: records events in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public enum PageMode { AUTO }

    /** One recorded event: its id and its attributes (empty for a plain event). */
    public static final class Event {
        public final String id;
        public final Map<String, Object> attributes;

        Event(String id, Map<String, Object> attributes) {
            this.id = id;
            this.attributes = attributes;
        }
    }

    /** Every event the app reported, in order; a test may read or clear it. */
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    /**
     * Umeng uses this mode for automatic page tracking; this stub records no page views, so the
     * mode is ignored.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, Collections.emptyMap()));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Map<String, Object> copy = map == null ? new HashMap<>() : new HashMap<>(map);
        events.add(new Event(eventId, Collections.unmodifiableMap(copy)));
    }

    public static void onKillProcess(Context context) {
    }
}
