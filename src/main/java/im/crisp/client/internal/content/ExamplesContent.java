/*
 * Content that lists three fixed customer names; createSample is the only way to create it.
 */
package im.crisp.client.internal.content;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Examples of customers.
 */
public final class ExamplesContent extends Content {

    private final List<String> examples;

    private ExamplesContent(@NonNull List<String> examples) {
        this.examples = examples;
    }

    @NonNull
    public static ExamplesContent createSample() {
        // Arrays.asList gives a fixed-size list backed by the array, and getExamples returns that
        // same list. Calling add or remove on it throws, while set changes it for every reader of
        // this instance.
        return new ExamplesContent(Arrays.asList("Northwind Traders", "Blue Yonder Airlines", "Fourth Coffee"));
    }

    @NonNull
    public List<String> getExamples() {
        return examples;
    }
}
