/*
 * Stores a version number per notification channel in a private SharedPreferences file, reached
 * through a single lazily created instance. Each channel gets its own key, formed by appending the
 * channel id to a fixed prefix, and a channel that was never stored reads as 0.
 */
package im.crisp.client.internal.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Internal persistent storage.
 */
public final class Preferences {

    private static final String PREFS_NAME = "im.crisp.client.internal.cache.Preferences";

    private static final String NOTIFICATION_CHANNEL_VERSION_PREFIX = PREFS_NAME + ".NOTIFICATION_CHANNEL_VERSION_PREFERENCE_";

    private static Preferences instance;

    private final SharedPreferences preferences;

    private Preferences(@NonNull Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static Preferences getInstance(@NonNull Context context) {
        // The instance is built on the first call with that call's context, and later calls return
        // it whatever context they pass.
        if (instance == null) instance = new Preferences(context);
        return instance;
    }

    public int getNotificationChannelVersion(@NonNull String channelId) {
        return preferences.getInt(NOTIFICATION_CHANNEL_VERSION_PREFIX + channelId, 0);
    }

    public void setNotificationChannelVersion(@NonNull String channelId, int version) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so a read straight after this sees the new version.
        preferences.edit().putInt(NOTIFICATION_CHANNEL_VERSION_PREFIX + channelId, version).apply();
    }
}
