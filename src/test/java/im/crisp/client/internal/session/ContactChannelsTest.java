/*
 * Exercises ContactChannels as read by Gson: the order of buildChannels, display names, icon
 * resources, the URL each channel builds, and what open starts. Robolectric's package manager
 * begins with no handlers, so handle registers a fake app for one exact intent, and open should
 * start nothing until such a handler exists. The email channel reads the SessionCache singleton,
 * so leaveSession clears both events after every test to keep the cases independent.
 */
package im.crisp.client.internal.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.Gson;

import im.crisp.client.internal.cache.SessionCache;
import im.crisp.client.internal.chat.ChatController;
import im.crisp.client.internal.network.events.inbound.SessionJoinedEvent;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;
import im.crisp.client.internal.session.ContactChannels.ChannelLink;
import im.crisp.client.internal.session.ContactChannels.ChannelType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ContactChannelsTest {

    private static final Gson GSON = new Gson();

    // The links are opened from the chat screen, an Activity.
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static ContactChannels read(String json) {
        return GSON.fromJson(json, ContactChannels.class);
    }

    private static ContactChannels all() {
        return read("{\"helpdesk\":\"help.example.com\",\"email\":\"e\",\"phone\":\"+123\",\"twitter\":\"tw\","
                + "\"messenger\":\"ms\",\"telegram\":\"tg\",\"status\":\"status.example.com\","
                + "\"whatsapp\":\"123\",\"instagram\":\"ig\"}");
    }

    private static void joinSession() {
        SessionCache cache = SessionCache.getInstance();
        cache.setSessionJoinedEvent(GSON.fromJson("{\"session_id\":\"abc\"}", SessionJoinedEvent.class));
        cache.setSettingsEvent(GSON.fromJson("{\"email_domain\":\"mail.example.com\"}", SettingsEvent.class));
    }

    private ChannelLink link(ChannelType type) {
        // Builds fresh channels on every call, and fails the test when buildChannels has no link
        // of the given type.
        for (ChannelLink link : all().buildChannels()) if (link.getType() == type) return link;
        throw new AssertionError(type);
    }

    /** Makes an app handle the intent. */
    static void handle(Activity activity, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "com.example.handler.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, and returns null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void leaveSession() {
        SessionCache.getInstance().setSessionJoinedEvent(null);
        SessionCache.getInstance().setSettingsEvent(null);
    }

    @Test
    public void buildChannelsListsEmailFirstThenTheSetOnes() {
        List<ChannelType> types = new ArrayList<>();
        for (ChannelLink link : all().buildChannels()) types.add(link.getType());
        assertArrayEquals(new ChannelType[]{ChannelType.EMAIL, ChannelType.PHONE, ChannelType.MESSENGER,
                ChannelType.TELEGRAM, ChannelType.TWITTER, ChannelType.WHATSAPP, ChannelType.INSTAGRAM}, types.toArray());

        List<ChannelLink> none = read("{}").buildChannels();
        assertEquals(1, none.size());
        assertEquals(ChannelType.EMAIL, none.get(0).getType());
    }

    @Test
    public void displayNamesUseLabelsForEmailAndPhone() {
        // Email and phone take their labels from Translations; Whatsapp is checked with that exact
        // spelling.
        assertEquals("E-mail", link(ChannelType.EMAIL).getDisplayName(activity));
        assertEquals("Telephone", link(ChannelType.PHONE).getDisplayName(activity));
        assertEquals("Whatsapp", link(ChannelType.WHATSAPP).getDisplayName(activity));
    }

    @Test
    public void iconsAreTheChannelDrawables() {
        Set<Integer> ids = new HashSet<>();
        for (ChannelLink link : all().buildChannels()) {
            int id = link.getIconResId(activity);
            // Relies on toString giving the channel name, so PHONE maps to the drawable
            // crisp_sdk_header_channel_phone.
            assertEquals("crisp_sdk_header_channel_" + link.toString().toLowerCase(),
                    activity.getResources().getResourceEntryName(id));
            ids.add(id);
        }
        // Seven distinct ids, so no two listed channels share a drawable.
        assertEquals(7, ids.size());
        // 0 is the value returned for status and helpdesk, which have no icon.
        assertEquals(0, all().getStatusChannel().getIconResId(activity));
        assertEquals(0, all().getHelpdeskChannel().getIconResId(activity));
    }

    @Test
    public void urlsAreBuiltFromTheValues() {
        // Phone becomes a tel: URI, and each social channel appends its value to the service's
        // fixed profile URL.
        assertEquals("tel:+123", link(ChannelType.PHONE).getUrl());
        assertEquals("https://m.me/ms", link(ChannelType.MESSENGER).getUrl());
        assertEquals("https://telegram.me/tg", link(ChannelType.TELEGRAM).getUrl());
        assertEquals("https://twitter.com/tw", link(ChannelType.TWITTER).getUrl());
        assertEquals("https://wa.me/123", link(ChannelType.WHATSAPP).getUrl());
        assertEquals("https://www.instagram.com/ig", link(ChannelType.INSTAGRAM).getUrl());
        assertEquals("https://status.example.com", all().getStatusChannel().getUrl());
        assertEquals("https://help.example.com", all().getHelpdeskChannel().getUrl());
        // With no status value the status channel still exists, but its URL is null.
        assertNull(read("{}").getStatusChannel().getUrl());
    }

    @Test
    public void emailUrlNeedsTheSessionAndSettingsEvents() {
        // all() has email "e", yet the URL is null without events. The address is built from the
        // session, not from that field.
        assertNull(link(ChannelType.EMAIL).getUrl());
        SessionCache.getInstance().setSessionJoinedEvent(GSON.fromJson("{\"session_id\":\"abc\"}", SessionJoinedEvent.class));
        // The session alone is not enough; the settings event's domain is needed too.
        assertNull(link(ChannelType.EMAIL).getUrl());
        joinSession();
        assertEquals("mailto:s.abc.i@mail.example.com", link(ChannelType.EMAIL).getUrl());
    }

    @Test
    public void phoneDialsOnlyWhenAnAppHandlesIt() {
        link(ChannelType.PHONE).open(activity);
        assertNull(started());

        // Phone uses ACTION_DIAL rather than ACTION_VIEW. filterEquals compares action, data,
        // type, class and categories, but not extras.
        Intent dial = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:+123"));
        handle(activity, dial);
        link(ChannelType.PHONE).open(activity);
        assertTrue(dial.filterEquals(started()));
    }

    @Test
    public void emailSendsToTheSessionAddress() {
        // A mailto handler exists, but nothing starts because there is no session yet and so no
        // address.
        handle(activity, new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")));
        link(ChannelType.EMAIL).open(activity);
        assertNull(started());

        joinSession();
        link(ChannelType.EMAIL).open(activity);
        Intent intent = started();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The address is sent as a one-element EXTRA_EMAIL array.
        assertArrayEquals(new String[]{"s.abc.i@mail.example.com"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void otherChannelsViewTheirUrlWhenAnAppHandlesIt() {
        link(ChannelType.TELEGRAM).open(activity);
        assertNull(started());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/tg"));
        handle(activity, view);
        link(ChannelType.TELEGRAM).open(activity);
        assertTrue(view.filterEquals(started()));

        handle(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://null")));
        read("{}").getStatusChannel().open(activity);
        assertNull(started());
    }

    @Test
    public void helpdeskOpensTheChatUnlessDirect() {
        // Unlike the status channel, an unset helpdesk gives no channel at all; hasHelpdesk
        // reports whether one is present.
        assertNull(read("{}").getHelpdeskChannel());
        assertTrue(all().hasHelpdesk());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example.com"));
        handle(activity, view);
        // By default open does not view the URL even though a handler exists. It calls
        // ChatController.openChat, whose flag then stays set for the process.
        all().getHelpdeskChannel().open(activity);
        assertNull(started());
        assertTrue(ChatController.getInstance().isChatOpen());

        // Passing true gives the direct variant, which views the https URL.
        all().getHelpdeskChannel(true).open(activity);
        assertTrue(view.filterEquals(started()));
    }
}
