/*
 * Turns a website's deserialized contact handles into ChannelLink objects that the UI can label,
 * give an icon and open. buildChannels always puts e-mail first and adds each other channel only
 * when its handle is set, while helpdesk and status links come from their own getters. The e-mail
 * address is not taken from the stored handle; it is built from the session id in SessionCache and
 * the settings' e-mail domain, so it only exists once both events are cached. open and getUrl both
 * dispatch on the channel type: phone and e-mail go through Android intents, and the rest go
 * through UrlLauncher.
 */
package im.crisp.client.internal.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.browser.UrlLauncher;
import im.crisp.client.internal.cache.SessionCache;
import im.crisp.client.internal.chat.ChatController;
import im.crisp.client.internal.network.events.inbound.SessionJoinedEvent;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;
import im.crisp.client.internal.util.Translations;

import java.util.ArrayList;
import java.util.Locale;

public final class ContactChannels {

    /**
     * Each constant carries the lowercase key that is used to build both its display name and its
     * icon resource name.
     */
    public enum ChannelType {
        HELPDESK("helpdesk"),
        EMAIL("email"),
        PHONE("phone"),
        TWITTER("twitter"),
        MESSENGER("messenger"),
        TELEGRAM("telegram"),
        STATUS("status"),
        INSTAGRAM("instagram"),
        WHATSAPP("whatsapp");

        private final String value;

        ChannelType(@NonNull String value) {
            this.value = value;
        }
    }

    /**
     * Pairs a channel type with its handle; directChat changes behavior only for HELPDESK links in
     * open.
     */
    public static final class ChannelLink {

        private final ChannelType type;

        private final String value;

        private final boolean directChat;

        /**
         * Defaults directChat to true, so only getHelpdeskChannel can create a link with it set to
         * false.
         */
        private ChannelLink(@NonNull ChannelType type, String value) {
            this(type, value, true);
        }

        private ChannelLink(@NonNull ChannelType type, String value, boolean directChat) {
            this.type = type;
            this.value = value;
            this.directChat = directChat;
        }

        @NonNull
        public ChannelType getType() {
            return type;
        }

        @NonNull
        public String getDisplayName(@NonNull Context context) {
            // E-mail and phone use localized labels, and every other type falls back to the
            // capitalized key from toString.
            String label;
            switch (type) {
                case EMAIL:
                    label = Translations.Channel.getEmailLabel(context);
                    break;
                case PHONE:
                    label = Translations.Channel.getPhoneLabel(context);
                    break;
                default:
                    label = toString();
            }
            return label;
        }

        @NonNull
        @Override
        public String toString() {
            // Upper-cases the first letter of the type key, so "whatsapp" becomes "Whatsapp";
            // every key is non-empty, so substring(0, 1) is always valid.
            return type.value.substring(0, 1).toUpperCase(Locale.ROOT) + type.value.substring(1);
        }

        @SuppressLint("DiscouragedApi")
        @DrawableRes
        public int getIconResId(@NonNull Context context) {
            // Looks up a drawable named from the key, such as crisp_sdk_header_channel_telegram.
            // STATUS and HELPDESK get 0, and getIdentifier also returns 0 when no drawable has
            // that name.
            return (type != ChannelType.STATUS && type != ChannelType.HELPDESK) ?
                    context.getResources().getIdentifier("crisp_sdk_header_channel_" + type.value, "drawable",
                            context.getPackageName()) :
                    0;
        }

        @Nullable
        public String getUrl() {
            String url = null;
            // Only e-mail can work with a null handle, because its address comes from session
            // data; any other type without a handle has no URL.
            if (type != ChannelType.EMAIL && value == null) return null;

            switch (type) {
                case TWITTER:
                    url = "https://twitter.com/" + value;
                    break;
                case MESSENGER:
                    url = "https://m.me/" + value;
                    break;
                case WHATSAPP:
                    url = "https://wa.me/" + value;
                    break;
                case PHONE:
                    url = "tel:" + value;
                    break;
                case EMAIL:
                    // The e-mail address is derived from the current session and the website's domain
                    SessionCache cache = SessionCache.getInstance();
                    SessionJoinedEvent currentChat = cache.getSessionJoinedEvent();
                    SettingsEvent settings = cache.getSettingsEvent();
                    if (currentChat != null && settings != null)
                        url = "mailto:" + "s." + currentChat.getSessionId() + ".i@" + settings.emailDomain;
                    break;
                case TELEGRAM:
                    url = "https://telegram.me/" + value;
                    break;
                case HELPDESK:
                case STATUS:
                    url = "https://" + value;
                    break;
                case INSTAGRAM:
                    url = "https://www.instagram.com/" + value;
                    break;
            }

            return url;
        }


        public void open(@NonNull Context context) {
            // Uses the same null-handle rule as getUrl, so a link whose handle is missing does
            // nothing when opened.
            if (type != ChannelType.EMAIL && value == null) return;

            switch (type) {
                case PHONE:
                    String url = "tel:" + value;
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The resolveActivity check skips startActivity when no app can
                    // handle the intent, which would otherwise throw.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    break;
                case EMAIL:
                    SessionCache cache = SessionCache.getInstance();
                    SessionJoinedEvent currentChat = cache.getSessionJoinedEvent();
                    SettingsEvent settings = cache.getSettingsEvent();
                    if (currentChat != null && settings != null) {
                        String email = "s." + currentChat.getSessionId() + ".i@" + settings.emailDomain;

                        // The address is passed through EXTRA_EMAIL while the data is a bare
                        // mailto: URI, so ACTION_SENDTO is offered only to e-mail apps, with the
                        // recipient filled in.
                        intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                    break;
                case HELPDESK:
                    // When the flag is unset, the helpdesk is shown inside the chat instead of the browser
                    if (directChat) {
                        // getUrl is non-null here, because the check at the top already rejected a
                        // null helpdesk handle.
                        UrlLauncher.open(context, getUrl());
                    } else {
                        ChatController.getInstance().openChat();
                    }
                    break;
                default:
                    // Twitter, Messenger, Telegram, WhatsApp, Instagram and status links open
                    // their built URL; the handle was checked as non-null above.
                    UrlLauncher.open(context, getUrl());
            }
        }
    }

    /**
     * Each handle is kept as received from JSON, and a null field means that channel is not
     * configured.
     */
    @SerializedName("helpdesk")
    private String helpdesk;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("twitter")
    private String twitter;

    @SerializedName("messenger")
    private String messenger;

    @SerializedName("telegram")
    private String telegram;

    @SerializedName("status")
    private String status;

    @SerializedName("whatsapp")
    private String whatsapp;

    @SerializedName("instagram")
    private String instagram;

    @NonNull
    public ArrayList<ChannelLink> buildChannels() {
        // A capacity of 7 covers the most this method can add: e-mail plus six optional channels.
        ArrayList<ChannelLink> channels = new ArrayList<>(7);
        // E-mail is added every time, even with a null handle, and the order of the list is fixed
        // here, not taken from the JSON.
        channels.add(new ChannelLink(ChannelType.EMAIL, email));
        if (phone != null) channels.add(new ChannelLink(ChannelType.PHONE, phone));
        if (messenger != null) channels.add(new ChannelLink(ChannelType.MESSENGER, messenger));
        if (telegram != null) channels.add(new ChannelLink(ChannelType.TELEGRAM, telegram));
        if (twitter != null) channels.add(new ChannelLink(ChannelType.TWITTER, twitter));
        if (whatsapp != null) channels.add(new ChannelLink(ChannelType.WHATSAPP, whatsapp));
        if (instagram != null) channels.add(new ChannelLink(ChannelType.INSTAGRAM, instagram));
        return channels;
    }

    public boolean hasHelpdesk() {
        return helpdesk != null;
    }

    @Nullable
    public ChannelLink getHelpdeskChannel() {
        // The no-argument form builds a helpdesk link that opens inside the chat instead of the
        // browser.
        return getHelpdeskChannel(false);
    }

    @Nullable
    public ChannelLink getHelpdeskChannel(boolean directChat) {
        ChannelLink channelLink = null;
        // Returns null when no helpdesk handle was received.
        if (hasHelpdesk()) channelLink = new ChannelLink(ChannelType.HELPDESK, helpdesk, directChat);
        return channelLink;
    }

    @NonNull
    public ChannelLink getStatusChannel() {
        // A link is returned even when status is null; its getUrl then returns null and open does
        // nothing.
        return new ChannelLink(ChannelType.STATUS, status);
    }
}
