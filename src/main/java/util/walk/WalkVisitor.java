/*
 * A single-method callback that receives a path, its base path and a root flag, and returns a
 * WalkResult.
 */
package util.walk;

import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

@kotlin.SinceKotlin(version = "1.8")
@kotlin.io.path.ExperimentalPathApi
public interface WalkVisitor {
    @NotNull
    WalkResult visit(@NotNull Path path, @NotNull Path basePath, boolean isRoot);
}
