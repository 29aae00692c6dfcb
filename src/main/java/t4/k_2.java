package t4;

/**
 * Marks a declaration as replaced; message says why and replaceWith names what to use instead.
 */
public @interface k_2 {
    String message();

    b1_2 replaceWith();
}
