/*
 * Process-wide holder for the latest SessionJoinedEvent and SettingsEvent, reached through a
 * lazily created singleton. Readers get null until the matching setter has been called. Setting
 * null clears an event, which is how the tests reset it after each case.
 */
package im.crisp.client.internal.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.crisp.client.internal.network.events.inbound.SessionJoinedEvent;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;

/**
 * Latest session-joined and settings events, handed in by the code that receives them.
 */
public final class SessionCache {

    private static SessionCache instance;

    private SessionJoinedEvent sessionJoinedEvent;

    private SettingsEvent settingsEvent;

    @NonNull
    public static SessionCache getInstance() {
        // Every call after the first returns the same object, so events set anywhere are seen by
        // every reader.
        if (instance == null) instance = new SessionCache();
        return instance;
    }

    @Nullable
    public SessionJoinedEvent getSessionJoinedEvent() {
        return sessionJoinedEvent;
    }

    public void setSessionJoinedEvent(@Nullable SessionJoinedEvent sessionJoinedEvent) {
        this.sessionJoinedEvent = sessionJoinedEvent;
    }

    @Nullable
    public SettingsEvent getSettingsEvent() {
        return settingsEvent;
    }

    public void setSettingsEvent(@Nullable SettingsEvent settingsEvent) {
        this.settingsEvent = settingsEvent;
    }
}
