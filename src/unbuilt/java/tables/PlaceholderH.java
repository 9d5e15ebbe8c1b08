/*
 * Empty final class: it declares no fields, methods or constructors.
 */
package tables;

public final class PlaceholderH {
}
