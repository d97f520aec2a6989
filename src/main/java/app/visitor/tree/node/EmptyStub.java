/*
 * Base class extended by most of the abstract node types; it holds no fields.
 */
package app.visitor.tree.node;

public class EmptyStub {
    public void update(int i) {
        // Always throws a NullPointerException
        throw null;
    }
}
