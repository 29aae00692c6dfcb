package util.walk;

@runtime.SinceVersion(version = "1.8")
@WalkApi
public enum WalkResult {
    CONTINUE,
    SKIP_SUBTREE,
    TERMINATE;

    private WalkResult() {}
}
