/*
 * Three constants, CONTINUE, SKIP_SUBTREE and TERMINATE, marked as an experimental path API.
 */
package util.walk;

@kotlin.SinceKotlin(version = "1.8")
@kotlin.io.path.ExperimentalPathApi
public enum WalkResult {
    CONTINUE,
    SKIP_SUBTREE,
    TERMINATE;

    private WalkResult() {}
}
