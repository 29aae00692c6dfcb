/*
 * A node in a path walk that holds a path, an optional attached value, a link to a parent node and
 * an iterator over child nodes. The path, value and parent are fixed in the constructor. Only the
 * children iterator can change, through setChildren, and it stays null until it is set.
 */
package util.walk;

import java.nio.file.Path;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WalkNode {

    @NotNull
    public final Path path;

    @Nullable
    public final Object value;

    /**
     * Following these links upward ends at a node that was built with a null parent.
     */
    @Nullable
    public final WalkNode parent;

    // Remaining child nodes still to be visited, if any.
    @Nullable
    public Iterator<WalkNode> children;

    public WalkNode(@NotNull Path path, @Nullable Object value, @Nullable WalkNode parent) {
        super();
        this.path = path;
        this.value = value;
        this.parent = parent;
    }

    @Nullable
    public final Iterator<WalkNode> getChildren() {
        return this.children;
    }

    @Nullable
    public final Object getValue() {
        return this.value;
    }

    @Nullable
    public final WalkNode getParent() {
        return this.parent;
    }

    @NotNull
    public final Path getPath() {
        return this.path;
    }

    public final void setChildren(@Nullable Iterator<WalkNode> children) {
        this.children = children;
    }

}
