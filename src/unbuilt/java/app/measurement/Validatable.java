/*
 * Single boolean check that implementers report through isValid.
 */
package app.measurement;

public interface Validatable {
    boolean isValid();
}
