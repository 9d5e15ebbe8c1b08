/*
 * Declares an empty public abstract class with no members, for subclasses to extend.
 */
package app.text;

public abstract class RegexGroupBase {
}
