package t4;

/**
 * The expression that replaces a deprecated declaration, with the imports it needs.
 */
public @interface b1_2 {
    String expression();

    String[] imports();
}
