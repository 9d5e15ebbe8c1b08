/*
 * Declares an empty marker interface with no methods.
 */
package app.json;

public interface JsonSerializable {
}
