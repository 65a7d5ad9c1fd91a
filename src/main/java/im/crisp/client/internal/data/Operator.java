package im.crisp.client.internal.data;

/**
 * Gson model of an operator.
 */
public final class Operator {
}
