/*
 * Lazily created singleton that holds one flag, recording whether the chat is to be shown.
 */
package im.crisp.client.internal.chat;

import androidx.annotation.NonNull;

public final class ChatController {

    private static ChatController instance;

    private boolean chatOpen;

    @NonNull
    public static ChatController getInstance() {
        if (instance == null) instance = new ChatController();
        return instance;
    }

    /**
     * Records that the chat is to be shown; the chat screen reads it with isChatOpen.
     */
    public void openChat() {
        // Nothing in this class clears the flag, so once set it stays true for the rest of the
        // process.
        chatOpen = true;
    }

    public boolean isChatOpen() {
        return chatOpen;
    }
}
