/*
 * Checks SessionMessages and ComposeState as read by Gson, and the demo scenarios that applyState
 * puts in place of the history. MESSAGES is out of timestamp order and has a tie, so every reader
 * must sort while keeping tied messages in order. texts joins the message strings to show their
 * order in one value. flags packs six booleans for a single assertion.
 */
package im.crisp.client.internal.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import im.crisp.client.internal.content.ExamplesContent;
import im.crisp.client.internal.content.RefundContent;
import im.crisp.client.internal.content.TextContent;
import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.data.ChatState;
import im.crisp.client.internal.data.Operator;
import im.crisp.client.internal.util.Demo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SessionMessagesTest {

    private static final Gson GSON = new Gson();

    // Out of timestamp order, with a tie between "b" and "c".
    private static final String MESSAGES = "[{\"content\":\"d\",\"from\":\"operator\",\"timestamp\":4},"
            + "{\"content\":\"b\",\"from\":\"user\",\"timestamp\":2},"
            + "{\"content\":\"a\",\"from\":\"user\",\"timestamp\":1},"
            + "{\"content\":\"c\",\"from\":\"user\",\"timestamp\":2}]";

    /**
     * The cast fails on non-text content, so this helper is only used where every message is text.
     */
    private static String texts(List<ChatMessage> messages) {
        StringBuilder texts = new StringBuilder();
        for (ChatMessage message : messages) texts.append(((TextContent) message.getContent()).getText());
        return texts.toString();
    }

    private static String flags(ChatMessage message) {
        // Order: new, sending, from visitor, first in group, last in group, show avatar.
        return "" + message.isNew() + message.isSending() + message.isFromVisitor() + message.isFirstInGroup()
                + message.isLastInGroup() + message.isShowAvatar();
    }

    private static SessionMessages session(String messages) {
        // SessionMessages keeps its array under the singular key "message".
        return GSON.fromJson("{\"state\":\"resolved\",\"message\":" + messages + "}", SessionMessages.class);
    }

    @Test
    public void sessionReadsStateAndGivesMessagesOldestFirst() {
        SessionMessages session = session(MESSAGES);
        assertEquals(ChatState.RESOLVED, session.getState());
        List<ChatMessage> messages = session.getMessages();
        // Timestamps 1,2,2,4 give abcd, with b before c because b comes first in the JSON.
        assertEquals("abcd", texts(messages));
        assertTrue(messages.get(0).isFromVisitor());
        assertFalse(messages.get(3).isFromVisitor());

        // A missing message array yields an empty list, not null.
        assertTrue(GSON.fromJson("{\"state\":\"pending\"}", SessionMessages.class).getMessages().isEmpty());
    }

    @Test
    public void normalizeLeavesItsInputAsItIs() {
        List<ChatMessage> input = new ArrayList<>(session(MESSAGES).getMessages());
        ChatMessage newest = input.remove(3);
        input.add(0, newest);
        // d moved to the front still sorts last, and the input keeps reading dabc, so normalize
        // sorts a copy.
        assertEquals("abcd", texts(ChatMessage.normalize(input)));
        assertEquals("dabc", texts(input));
    }

    @Test
    public void composeStateReadsMessagesAndResetsCompose() {
        // ComposeState uses the plural key "messages", and its messages also come out sorted.
        ComposeState state = GSON.fromJson("{\"compose\":{},\"messages\":" + MESSAGES + "}", ComposeState.class);
        assertNotNull(state.getCompose());
        assertEquals("abcd", texts(state.getMessages()));

        state.normalizeMessages();
        assertEquals("abcd", texts(state.getMessages()));

        Object read = state.getCompose();
        state.resetCompose();
        assertNotNull(state.getCompose());
        // resetCompose installs a new compose object rather than keeping the one read.
        assertNotSame(read, state.getCompose());

        // With neither key present, messages are an empty list and normalizing it leaves it empty.
        ComposeState empty = GSON.fromJson("{}", ComposeState.class);
        assertTrue(empty.getMessages().isEmpty());
        empty.normalizeMessages();
        assertTrue(empty.getMessages().isEmpty());
    }

    @Test
    public void greetingsReplaceTheHistory() {
        SessionMessages session = session(MESSAGES);
        // The four loaded messages are discarded and replaced by two visitor messages.
        session.applyState(Demo.Scenario.GREETINGS, null);
        List<ChatMessage> messages = session.getMessages();
        assertEquals("Oh, hello! I need helpI am having some trouble setting up the product.", texts(messages));
        // The first message is first in the group, and the second is last and shows the avatar, so
        // the two form one group.
        assertEquals("falsefalsetruetruefalsefalse", flags(messages.get(0)));
        assertEquals("falsefalsetruefalsetruetrue", flags(messages.get(1)));
    }

    @Test
    public void refundCarriesTheOperatorPassedIn() {
        Operator operator = new Operator();
        SessionMessages session = session(MESSAGES);
        session.applyState(Demo.Scenario.REFUND, operator);
        List<ChatMessage> messages = session.getMessages();
        assertEquals(3, messages.size());
        assertTrue(messages.get(0).isFromVisitor());
        assertTrue(messages.get(1).getContent() instanceof RefundContent);
        // The offer comes from an operator, is both first and last in its group, and shows the
        // avatar.
        assertEquals("falsefalsefalsetruetruetrue", flags(messages.get(1)));
        assertEquals("May I help you?", ((TextContent) messages.get(2).getContent()).getText());
        // The same object is kept, not a copy.
        assertSame(operator, messages.get(2).getOperator());

        // A second call replaces the messages again, so the operator from the earlier call is not
        // carried over.
        session.applyState(Demo.Scenario.REFUND, null);
        assertNull(session.getMessages().get(2).getOperator());
    }

    @Test
    public void examplesEndWithTheThreeExamples() {
        // Starting from an empty history, EXAMPLES gives an operator message, the visitor's "Yes,
        // please!", then an operator message with the three names.
        SessionMessages session = session("[]");
        session.applyState(Demo.Scenario.EXAMPLES, null);
        List<ChatMessage> messages = session.getMessages();
        assertFalse(messages.get(0).isFromVisitor());
        assertEquals("Yes, please!", ((TextContent) messages.get(1).getContent()).getText());
        assertTrue(messages.get(1).isFromVisitor());
        ExamplesContent examples = (ExamplesContent) messages.get(2).getContent();
        assertFalse(messages.get(2).isFromVisitor());
        assertEquals(3, examples.getExamples().size());
    }
}
