/*
 * Holds a deserialized compose configuration and an optional message list for a session.
 * getMessages returns a normalized copy on each call, while normalizeMessages runs
 * ChatMessage.normalize once and stores the result in the field. resetCompose swaps the
 * configuration for the default one.
 */
package im.crisp.client.internal.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.compose.ComposeConfig;
import im.crisp.client.internal.data.ChatMessage;

import java.util.Collections;
import java.util.List;

public final class ComposeState {

    @SerializedName("compose")
    @NonNull
    private ComposeConfig compose;

    @SerializedName("messages")
    @Nullable
    private List<ChatMessage> messages;

    @NonNull
    public List<ChatMessage> getMessages() {
        // A missing list gives an empty list, never null, and this call does not reassign the
        // field.
        return messages != null ? ChatMessage.normalize(messages) : Collections.emptyList();
    }

    @NonNull
    public ComposeConfig getCompose() {
        return compose;
    }

    public void normalizeMessages() {
        if (messages != null) messages = ChatMessage.normalize(messages);
    }

    public void resetCompose() {
        this.compose = ComposeConfig.createDefault();
    }
}
