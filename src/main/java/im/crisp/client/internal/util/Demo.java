/*
 * Holds only the Scenario enum that applyState takes to choose which demo conversation replaces
 * the messages.
 */
package im.crisp.client.internal.util;

public final class Demo {

    public enum Scenario {
        GREETINGS,
        REFUND,
        EXAMPLES
    }

    private Demo() {
    }
}
