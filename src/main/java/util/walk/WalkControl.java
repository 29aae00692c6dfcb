/*
 * Two constants, SKIP_SUBTREE and TERMINATE, marked as an experimental path API.
 */
package util.walk;

@kotlin.SinceKotlin(version = "1.8")
@kotlin.io.path.ExperimentalPathApi
public enum WalkControl {
    SKIP_SUBTREE,
    TERMINATE
}
