/*
 * Gson maps the lowercase strings to these constants; any other string reads as null.
 */
package im.crisp.client.internal.data;

import com.google.gson.annotations.SerializedName;

/**
 * State of a session, read from its "state".
 */
public enum ChatState {
    @SerializedName("pending")
    PENDING,
    @SerializedName("unresolved")
    UNRESOLVED,
    @SerializedName("resolved")
    RESOLVED
}
