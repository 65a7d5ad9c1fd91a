/*
 * Looks up localized channel labels from string resources through the caller's Context, so the
 * text follows that context's locale.
 */
package im.crisp.client.internal.util;

import android.content.Context;

import androidx.annotation.NonNull;

import im.crisp.client.R;

public final class Translations {

    public static final class Channel {

        private Channel() {
        }

        @NonNull
        public static String getEmailLabel(@NonNull Context context) {
            // With the default resources the tests read this as "E-mail", and the phone label as
            // "Telephone".
            return context.getString(R.string.crisp_sdk_channel_email);
        }

        @NonNull
        public static String getPhoneLabel(@NonNull Context context) {
            return context.getString(R.string.crisp_sdk_channel_phone);
        }
    }

    private Translations() {
    }
}
