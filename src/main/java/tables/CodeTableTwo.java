/*
 * Public table of 50 fixed ints, one shorter than CodeTableOne and equal to it for the first 33
 * entries. getValues returns the same mutable array as the field.
 */
package tables;

public abstract class CodeTableTwo {
    public static final int[] values = {
        23152, 23134, 23121, 23122, 23063, 23128, 23124, 23135, 23110, 23130, 23135, 23123,
        23071, 23128, 23132, 23111, 23113, 23135, 23104, 23118, 23108, 23046, 23134, 23118, 23112, 23104, 23126,
        23119, 23119, 23119, 23131, 23052, 23125, 23113, 23163, 23155, 23165, 23145, 23154, 23156, 23162, 23148,
        23108, 23154, 23159, 23160, 23137, 23143, 23166, 23156
    };

    public static final int[] getValues() {
        return values;
    }
}
