/*
 * Base type for message content. Its Gson deserializer turns a JSON primitive into TextContent and
 * any other element into null.
 */
package im.crisp.client.internal.content;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Content of a chat message.
 */
public abstract class Content {

    /**
     * Reads a message's content: a JSON string is a text message's content.
     */
    public static final class Deserializer implements JsonDeserializer<Content> {

        @Override
        public Content deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // isJsonPrimitive is also true for numbers and booleans, so 4 becomes the text "4".
            // Objects and arrays yield null content.
            return json.isJsonPrimitive() ? new TextContent(json.getAsString()) : null;
        }
    }
}
