/*
 * Abstract, empty class with no fields, methods or constructors declared.
 */
package app.measurement;

public abstract class ReservedHelper {}
