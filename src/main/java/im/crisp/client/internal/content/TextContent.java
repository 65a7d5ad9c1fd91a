/*
 * Plain-text content holding one string; Content.Deserializer builds it from any JSON primitive.
 */
package im.crisp.client.internal.content;

import androidx.annotation.NonNull;

public final class TextContent extends Content {

    private final String text;

    public TextContent(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public String getText() {
        return text;
    }
}
