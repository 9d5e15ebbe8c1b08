/*
 * Empty interface with no methods, used as a type marker.
 */
package db;

public interface DbHandle {
}
