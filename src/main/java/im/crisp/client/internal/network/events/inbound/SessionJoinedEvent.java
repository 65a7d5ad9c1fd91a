/*
 * Gson model whose only field, session_id, is part of the email channel's address.
 */
package im.crisp.client.internal.network.events.inbound;

import com.google.gson.annotations.SerializedName;

public final class SessionJoinedEvent {

    @SerializedName("session_id")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
