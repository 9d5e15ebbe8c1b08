/*
 * Abstract class with no members, usable only as a type.
 */
package app.ads;

public abstract class EmptyMarker {
}
