package u4;

/**
 * The kinds of element an annotation may be put on.
 */
public @interface f_2 {
    b_2[] allowedTargets();
}
