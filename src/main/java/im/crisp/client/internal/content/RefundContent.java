/*
 * Refund offer content with a fixed title and description; createSample builds a new instance on
 * each call.
 */
package im.crisp.client.internal.content;

import androidx.annotation.NonNull;

/**
 * A refund offer.
 */
public final class RefundContent extends Content {

    private final String title;

    private final String description;

    /**
     * Because the constructor is private, the sample factory is the only source, so both fields
     * always hold the two literals below.
     */
    private RefundContent(@NonNull String title, @NonNull String description) {
        this.title = title;
        this.description = description;
    }

    @NonNull
    public static RefundContent createSample() {
        return new RefundContent("You are eligible for a refund",
                "Your current plan can be refunded in full.");
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getDescription() {
        return description;
    }
}
