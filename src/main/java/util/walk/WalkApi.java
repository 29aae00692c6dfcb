package util.walk;

/**
 * Marks the types of the walk API.
 */
public @interface WalkApi {
}
