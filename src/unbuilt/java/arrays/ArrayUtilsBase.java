/*
 * Empty package-private base that ArrayUtils extends; it declares no members.
 */
package arrays;

abstract class ArrayUtilsBase {
}
