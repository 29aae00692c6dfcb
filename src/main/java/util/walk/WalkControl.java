package util.walk;

@runtime.SinceVersion(version = "1.8")
@WalkApi
public enum WalkControl {
    /**
     * Uses the same constant names as WalkResult, but has no CONTINUE.
     */
    SKIP_SUBTREE,
    TERMINATE
}
