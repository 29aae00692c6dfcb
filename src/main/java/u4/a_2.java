package u4;

/**
 * Retention kinds that e_2 takes.
 */
public enum a_2 {
    BINARY
}
