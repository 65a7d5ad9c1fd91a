/*
 * Deserialized socket settings: whether the socket is enabled, a numeric buster value, and nested
 * endpoint addresses. getSocketUrl reads the client endpoint, replaces a ws or wss scheme with
 * https, and parses the result as a URL.
 */
package im.crisp.client.internal.session;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SocketConfig {

    private static final class Endpoints {

        private static final class SocketEndpoints {

            @SerializedName("stream")
            private String stream;

            @SerializedName("client")
            private String client;
        }

        @SerializedName("socket")
        private SocketEndpoints socket;
    }

    /**
     * Group 1 matches "ws" or "wss" only at the start of the string, followed by "://".
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(^ws{1,2})://");
    private static final String SCHEME_HTTPS = "https";

    @SerializedName("endpoints")
    private Endpoints endpoints;

    @SerializedName("buster")
    private long buster;

    @SerializedName("socket")
    private boolean socketEnabled;

    public final boolean isSocketEnabled() {
        return socketEnabled;
    }

    public final long getBuster() {
        return buster;
    }

    @Nullable
    public final URL getSocketUrl() {
        // Requires endpoints, socket and client to be present in the JSON, since each is
        // dereferenced here without a check.
        String socketUri = endpoints.socket.client;
        Matcher matcher = URL_PATTERN.matcher(socketUri);

        // Replaces a ws/wss scheme with https
        if (matcher.find()) {
            final int scheme_start = matcher.start(1);
            final int scheme_end = matcher.end(1);

            if (scheme_start > -1 && scheme_end > -1 && socketUri.length() > scheme_end) {
                socketUri = SCHEME_HTTPS + socketUri.substring(scheme_end);
            }
        }

        try {
            return new URL(socketUri);
        } catch (MalformedURLException exception) {
            return null;
        }
    }
}
