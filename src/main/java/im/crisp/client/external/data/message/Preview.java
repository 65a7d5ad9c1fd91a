/*
 * Immutable public description of a link preview: url, website and title, plus an EmbeddedPreview
 * that holds an optional excerpt, image and embed. An EmbeddedPreview can only be made through its
 * Builder. The Builder's setters return the builder for chaining, and build copies whatever has
 * been set, leaving the rest null.
 */
package im.crisp.client.external.data.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Preview of a link found in a message.
 */
public final class Preview {

    public static final class EmbeddedPreview {

        /**
         * Setters may be called in any order and any number of times, and the last value wins.
         * build may be called repeatedly, and each call gives a new EmbeddedPreview from the
         * values set at that moment.
         */
        public static final class Builder {

            private String excerpt;

            private String image;

            private String embed;

            @NonNull
            public Builder setExcerpt(@Nullable String excerpt) {
                this.excerpt = excerpt;
                return this;
            }

            @NonNull
            public Builder setImage(@Nullable String image) {
                this.image = image;
                return this;
            }

            @NonNull
            public Builder setEmbed(@Nullable String embed) {
                this.embed = embed;
                return this;
            }

            @NonNull
            public EmbeddedPreview build() {
                // Unset fields pass through as null. A preview whose JSON had only an excerpt ends
                // up with null image and embed.
                return new EmbeddedPreview(excerpt, image, embed);
            }
        }

        private final String excerpt;

        private final String image;

        private final String embed;

        /**
         * The constructor is private, so the Builder is the only way to obtain an instance.
         */
        private EmbeddedPreview(@Nullable String excerpt, @Nullable String image, @Nullable String embed) {
            this.excerpt = excerpt;
            this.image = image;
            this.embed = embed;
        }

        @Nullable
        public String getExcerpt() {
            return excerpt;
        }

        @Nullable
        public String getImage() {
            return image;
        }

        @Nullable
        public String getEmbed() {
            return embed;
        }
    }

    private final String url;

    private final String website;

    private final String title;

    private final EmbeddedPreview embedded;

    /**
     * Values are stored as given. The NonNull annotations are not checked here, so a null passes
     * straight through to the getters.
     */
    public Preview(@NonNull String url, @NonNull String website, @NonNull String title, @NonNull EmbeddedPreview embedded) {
        this.url = url;
        this.website = website;
        this.title = title;
        this.embedded = embedded;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public String getWebsite() {
        return website;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public EmbeddedPreview getEmbedded() {
        return embedded;
    }
}
