/*
 * Declares a package-private abstract class that extends NumericRoot without adding members.
 */
package app.text;

abstract class NumericBase extends NumericRoot {
}
