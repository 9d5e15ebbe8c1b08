/*
 * Supplies a single Object on demand through its one get method.
 */
package gl;

public interface ValueProvider {
    Object get();
}
