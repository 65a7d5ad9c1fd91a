/*
 * A chat message, either read by Gson from content, from, user and timestamp, or built in code by
 * the factory methods. Gson does not run the constructor, so a loaded message has the JSON
 * timestamp, or 0 if it is absent. Its transient display flags (new, sending, group position,
 * avatar) start false and must be set afterwards. normalize orders a copy of a list by timestamp
 * for display.
 */
package im.crisp.client.internal.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.content.Content;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Gson model of a chat message.
 */
public final class ChatMessage {

    private enum From {
        /**
         * Gson maps the JSON strings "user" and "operator" to these constants. Any other value
         * reads as null, and then isFromVisitor is false.
         */
        @SerializedName("user")
        USER,
        @SerializedName("operator")
        OPERATOR
    }

    @SerializedName("content")
    @JsonAdapter(Content.Deserializer.class)
    private Content content;

    @SerializedName("from")
    private From from;

    /**
     * The JSON key "user" holds the operator object here. It is unrelated to the "user" value of
     * from.
     */
    @SerializedName("user")
    @Nullable
    private Operator operator;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Transient fields are skipped by Gson in both directions, so they are never sent or loaded.
     */
    private transient boolean isNew;

    private transient boolean sending;

    private transient boolean firstInGroup;

    private transient boolean lastInGroup;

    private transient boolean showAvatar;

    private ChatMessage(@NonNull Content content, @NonNull From from, @Nullable Operator operator, boolean showAvatar) {
        this.content = content;
        this.from = from;
        this.operator = operator;
        this.showAvatar = showAvatar;
        // Wall-clock time, so messages built together can share a millisecond. normalize's stable
        // sort then keeps the order in which they were built.
        this.timestamp = System.currentTimeMillis();
    }

    @NonNull
    public static ChatMessage createUserMessage(@NonNull Content content) {
        // Visitor messages never carry an operator and never show an avatar.
        return new ChatMessage(content, From.USER, null, false);
    }

    @NonNull
    public static ChatMessage createOperatorMessage(@NonNull Content content, boolean showAvatar) {
        // Same as createMessageWithOperator with a null operator.
        return createMessageWithOperator(content, showAvatar, null);
    }

    @NonNull
    public static ChatMessage createMessageWithOperator(@NonNull Content content, boolean showAvatar, @Nullable Operator operator) {
        return new ChatMessage(content, From.OPERATOR, operator, showAvatar);
    }

    /**
     * Returns a new list, oldest first; messages with the same timestamp keep their order.
     */
    @NonNull
    public static List<ChatMessage> normalize(@NonNull List<ChatMessage> messages) {
        // The input is copied so the caller's list keeps its order. Example: timestamps 4,2,1,2
        // with texts d,b,a,c sort to a(1), b(2), c(2), d(4), with b before c as in the input.
        List<ChatMessage> normalized = new ArrayList<>(messages);
        normalized.sort(Comparator.comparingLong(message -> message.timestamp));
        return normalized;
    }

    /**
     * Null when the JSON content was an object or an array, because the deserializer returns null
     * for those.
     */
    public Content getContent() {
        return content;
    }

    @Nullable
    public Operator getOperator() {
        return operator;
    }

    public boolean isFromVisitor() {
        return from == From.USER;
    }

    public void setFromVisitor(boolean fromVisitor) {
        // false turns the message into an operator's. The operator field is left unchanged.
        this.from = fromVisitor ? From.USER : From.OPERATOR;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public boolean isFirstInGroup() {
        return firstInGroup;
    }

    public void setFirstInGroup(boolean firstInGroup) {
        this.firstInGroup = firstInGroup;
    }

    public boolean isLastInGroup() {
        return lastInGroup;
    }

    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }
}
