package u4;

/**
 * How long an annotation is kept.
 */
public @interface e_2 {
    a_2 value();
}
