/*
 * Deserialized preview of a link found in a message: title, site name, URL, and optional excerpt,
 * image and embed. toPreviewList turns a list of these into the public Preview type. The instance
 * methods let the chat UI check for a known video host, show the preview image and open the link
 * through UrlLauncher.
 */
package im.crisp.client.internal.session;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.external.data.message.Preview;
import im.crisp.client.internal.browser.UrlLauncher;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class LinkPreview {

    /**
     * Hosts must match exactly after lower-casing, so only the bare domain and its www form count;
     * m.youtube.com, for example, does not match.
     */
    private static final List<String> KNOWN_VIDEO_HOSTS = Arrays.asList(
            "youtube.com",
            "www.youtube.com",
            "dailymotion.com",
            "www.dailymotion.com"
    );

    private static final class PreviewData {

        @SerializedName("excerpt")
        @Nullable
        private String excerpt;

        @SerializedName("image")
        @Nullable
        private URL image;

        @SerializedName("embed")
        @Nullable
        private URL embed;

        @NonNull
        private Preview.EmbeddedPreview toEmbeddedPreview() {
            String imageUrl = null;
            String embedUrl = null;
            // Image and embed URLs are turned into strings, and any that are absent are passed to
            // the builder as null.
            if (image != null) imageUrl = image.toExternalForm();
            if (embed != null) embedUrl = embed.toExternalForm();
            return new Preview.EmbeddedPreview.Builder()
                    .setExcerpt(excerpt)
                    .setImage(imageUrl)
                    .setEmbed(embedUrl)
                    .build();
        }
    }

    @SerializedName("title")
    @NonNull
    private String title;

    @SerializedName("website")
    @NonNull
    private String website;

    @SerializedName("url")
    @NonNull
    private URL url;

    @SerializedName("preview")
    @NonNull
    private PreviewData preview;

    @NonNull
    private Preview toPreview() {
        return new Preview(url.toExternalForm(), website, title, preview.toEmbeddedPreview());
    }

    @Nullable
    public static List<Preview> toPreviewList(@Nullable List<LinkPreview> linkPreviewList) {
        // A null input gives null, not an empty list, so callers can tell "no previews field"
        // apart from "no previews".
        if (linkPreviewList == null) return null;

        List<Preview> previews = new ArrayList<>(linkPreviewList.size());
        for (LinkPreview linkPreview : linkPreviewList) {
            previews.add(linkPreview.toPreview());
        }

        return previews;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public URL getUrl() {
        return url;
    }

    public boolean isVideoHost() {
        return KNOWN_VIDEO_HOSTS.contains(url.getHost().toLowerCase(Locale.ROOT));
    }

    public boolean hasPreview() {
        // Only the image decides: a preview with an excerpt or embed but no image counts as having
        // no preview.
        return preview.image != null;
    }

    @Nullable
    public URL getImageUrl() {
        return hasPreview() ? preview.image : null;
    }

    public void open(@NonNull Context context) {
        UrlLauncher.open(context, url.toExternalForm());
    }
}
