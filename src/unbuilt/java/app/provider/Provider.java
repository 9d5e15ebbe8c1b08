/*
 * Declares one no-argument get method returning an untyped Object.
 */
package app.provider;

public interface Provider {
    Object get();
}
