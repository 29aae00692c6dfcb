package runtime;

/**
 * The version that a declaration first appeared in.
 */
public @interface SinceVersion {
    String version();
}
