package util.walk;

import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

@runtime.SinceVersion(version = "1.8")
@WalkApi
public interface WalkVisitor {
    /**
     * Must return a non-null WalkResult for every path given with its base path.
     */
    @NotNull
    WalkResult visit(@NotNull Path path, @NotNull Path basePath, boolean isRoot);
}
