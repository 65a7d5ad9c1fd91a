/*
 * Reads SocketConfig from JSON carrying the socket flag, the buster and the client socket
 * endpoint, and checks how the endpoint becomes an https URL.
 */
package im.crisp.client.internal.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class SocketConfigTest {

    private static SocketConfig read(String client) {
        // Only the client endpoint changes; socket is true and buster is 42 in every case.
        return new Gson().fromJson("{\"socket\":true,\"buster\":42,\"endpoints\":{\"socket\":{\"client\":\""
                + client + "\"}}}", SocketConfig.class);
    }

    @Test
    public void socketConfigIsRead() {
        SocketConfig config = read("wss://client.example.com");
        assertTrue(config.isSocketEnabled());
        assertEquals(42, config.getBuster());
        assertEquals("https://client.example.com", config.getSocketUrl().toExternalForm());
    }

    @Test
    public void socketSchemesBecomeHttps() {
        // ws and wss become https with host and path kept, and https stays as it is.
        assertEquals("https://client.example.com/a", read("ws://client.example.com/a").getSocketUrl().toExternalForm());
        assertEquals("https://client.example.com", read("https://client.example.com").getSocketUrl().toExternalForm());
        // A value with no scheme gives null.
        assertNull(read("client.example.com").getSocketUrl());
    }
}
