/*
 * Gson model carrying email_domain, the domain of the session's email address.
 */
package im.crisp.client.internal.network.events.inbound;

import com.google.gson.annotations.SerializedName;

public final class SettingsEvent {

    @SerializedName("email_domain")
    public String emailDomain;
}
