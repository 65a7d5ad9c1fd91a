/*
 * Sets up a session in SessionCache, builds the contact channels from JSON, and prints each
 * channel's display name, icon id and URL. It then prints the socket URL. The two events must be
 * in the cache before the loop, because the email channel's URL is built from them.
 */
package example;

import android.app.Application;

import com.google.gson.Gson;

import im.crisp.client.internal.cache.SessionCache;
import im.crisp.client.internal.network.events.inbound.SessionJoinedEvent;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;
import im.crisp.client.internal.session.ContactChannels;
import im.crisp.client.internal.session.SocketConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A caller's part: reads the channels and the socket config, then prints what a header would show.
 * Run under Robolectric with: mvn -q test -Dtest=ChannelsExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsExample {

    @Test
    public void printChannels() {
        Gson gson = new Gson();
        Application context = RuntimeEnvironment.getApplication();

        // Handed in by the code that receives the session's events.
        SessionCache.getInstance().setSessionJoinedEvent(gson.fromJson("{\"session_id\":\"42\"}", SessionJoinedEvent.class));
        SessionCache.getInstance().setSettingsEvent(gson.fromJson("{\"email_domain\":\"mail.example.com\"}", SettingsEvent.class));

        ContactChannels channels = gson.fromJson(
                "{\"phone\":\"+15550100\",\"telegram\":\"example\",\"whatsapp\":\"15550100\"}", ContactChannels.class);
        for (ContactChannels.ChannelLink link : channels.buildChannels()) {
            System.out.println(link.getDisplayName(context) + "\ticon " + link.getIconResId(context) + "\t" + link.getUrl());
        }

        SocketConfig socket = gson.fromJson(
                "{\"socket\":true,\"endpoints\":{\"socket\":{\"client\":\"wss://client.example.com\"}}}", SocketConfig.class);
        System.out.println("Socket\t" + socket.getSocketUrl());
    }
}
