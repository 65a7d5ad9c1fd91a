/*
 * Holds a session's chat state and message list as deserialized, and can replace the messages with
 * canned demo conversations. applyState chooses one seed method per Demo.Scenario, and each seed
 * replaces the whole list with new messages marked as not new and not sending. The grouping flags
 * on the seeded messages control how the bubbles are grouped and where avatars appear. getMessages
 * returns a normalized view of whichever list is current, whether deserialized or seeded.
 */
package im.crisp.client.internal.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.content.ExamplesContent;
import im.crisp.client.internal.content.RefundContent;
import im.crisp.client.internal.content.TextContent;
import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.data.ChatState;
import im.crisp.client.internal.data.Operator;
import im.crisp.client.internal.util.Demo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionMessages {

    @SerializedName("state")
    @NonNull
    private ChatState state;

    /**
     * Mapped from the singular JSON key "message"; it stays null when the key is absent.
     */
    @SerializedName("message")
    private List<ChatMessage> messages;

    /**
     * Two visitor messages make one group: the first opens it without an avatar, and the second
     * closes it and shows the avatar, so the avatar appears once at the end of the group.
     */
    private void seedGreetingMessages() {
        this.messages = new ArrayList<>(2);

        ChatMessage message1user = ChatMessage.createUserMessage(new TextContent("Oh, hello! I need help"));
        // Clearing these flags keeps a seeded message from counting as new or as still being sent.
        message1user.setNew(false);
        message1user.setSending(false);
        message1user.setFromVisitor(true);
        message1user.setFirstInGroup(true);
        message1user.setLastInGroup(false);
        message1user.setShowAvatar(false);
        this.messages.add(message1user);

        ChatMessage message2trouble = ChatMessage.createUserMessage(new TextContent("I am having some trouble setting up the product."));
        message2trouble.setNew(false);
        message2trouble.setSending(false);
        message2trouble.setFromVisitor(true);
        message2trouble.setFirstInGroup(false);
        message2trouble.setLastInGroup(true);
        message2trouble.setShowAvatar(true);
        this.messages.add(message2trouble);
    }

    /**
     * Builds three single-message groups: the visitor's request, a sample refund block from an
     * operator, and a text attributed to currentOperator, which may be null.
     */
    private void seedRefundMessages(@Nullable Operator currentOperator) {
        this.messages = new ArrayList<>(3);

        ChatMessage eligibleForRefundUser = ChatMessage.createUserMessage(new TextContent("Hi, the current plan is not working for me. I'd like to get a refund."));
        eligibleForRefundUser.setNew(false);
        eligibleForRefundUser.setSending(false);
        eligibleForRefundUser.setFromVisitor(true);
        eligibleForRefundUser.setFirstInGroup(true);
        eligibleForRefundUser.setLastInGroup(true);
        eligibleForRefundUser.setShowAvatar(true);
        this.messages.add(eligibleForRefundUser);

        ChatMessage eligibleForRefundResource = ChatMessage.createOperatorMessage(RefundContent.createSample(), true);
        eligibleForRefundResource.setNew(false);
        eligibleForRefundResource.setSending(false);
        eligibleForRefundResource.setFirstInGroup(true);
        eligibleForRefundResource.setLastInGroup(true);
        this.messages.add(eligibleForRefundResource);

        ChatMessage eligibleForRefundOperator = ChatMessage.createMessageWithOperator(new TextContent("May I help you?"), true, currentOperator);
        eligibleForRefundOperator.setNew(false);
        eligibleForRefundOperator.setSending(false);
        eligibleForRefundOperator.setFirstInGroup(true);
        eligibleForRefundOperator.setLastInGroup(true);
        this.messages.add(eligibleForRefundOperator);
    }

    /**
     * Builds an operator question, the visitor's reply and a sample examples block; each one is
     * its own group, with both first and last set.
     */
    private void seedExampleMessages() {
        this.messages = new ArrayList<>(3);

        ChatMessage exampleOperator = ChatMessage.createOperatorMessage(new TextContent("Hey, do you want to see 3 examples of customers already using this feature?"), true);
        exampleOperator.setNew(false);
        exampleOperator.setSending(false);
        exampleOperator.setFirstInGroup(true);
        exampleOperator.setLastInGroup(true);
        this.messages.add(exampleOperator);

        ChatMessage exampleUser = ChatMessage.createUserMessage(new TextContent("Yes, please!"));
        exampleUser.setNew(false);
        exampleUser.setSending(false);
        exampleUser.setFirstInGroup(true);
        exampleUser.setLastInGroup(true);
        this.messages.add(exampleUser);

        ChatMessage exampleResource = ChatMessage.createOperatorMessage(ExamplesContent.createSample(), true);
        exampleResource.setNew(false);
        exampleResource.setSending(false);
        exampleResource.setFirstInGroup(true);
        exampleResource.setLastInGroup(true);
        this.messages.add(exampleResource);
    }

    @NonNull
    public ChatState getState() {
        return state;
    }

    @NonNull
    public List<ChatMessage> getMessages() {
        // A missing list gives an empty list; normalization runs on each call.
        return messages != null ? ChatMessage.normalize(messages) : Collections.emptyList();
    }

    /**
     * Replaces any deserialized messages and leaves state unchanged; a scenario that has no case
     * here leaves the list as it was.
     */
    public void applyState(@NonNull Demo.Scenario state, @Nullable Operator currentOperator) {
        switch (state) {
            case GREETINGS:
                seedGreetingMessages();
                break;
            case REFUND:
                seedRefundMessages(currentOperator);
                break;
            case EXAMPLES:
                seedExampleMessages();
                break;
        }
    }
}
