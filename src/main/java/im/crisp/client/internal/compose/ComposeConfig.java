/*
 * Compose settings; createDefault returns a new instance on every call.
 */
package im.crisp.client.internal.compose;

import androidx.annotation.NonNull;

/**
 * Gson model of the compose settings.
 */
public final class ComposeConfig {

    @NonNull
    public static ComposeConfig createDefault() {
        return new ComposeConfig();
    }
}
