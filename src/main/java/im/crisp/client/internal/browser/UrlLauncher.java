/*
 * Opens a URL in whichever app handles an ACTION_VIEW intent for it, and does nothing when no app
 * does.
 */
package im.crisp.client.internal.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class UrlLauncher {

    private UrlLauncher() {
    }

    public static void open(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starts only if some app handles the intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
