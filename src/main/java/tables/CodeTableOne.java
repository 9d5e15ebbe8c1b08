/*
 * Public table of 51 fixed ints whose first 33 entries match CodeTableTwo. getValues hands back
 * the same array object as the public field, so a write through either is seen by every reader.
 */
package tables;

public abstract class CodeTableOne {
    public static final int[] values = {
        23152, 23134, 23121, 23122, 23063, 23128, 23124, 23135, 23110, 23130, 23135, 23123,
        23071, 23128, 23132, 23111, 23113, 23135, 23104, 23118, 23108, 23046, 23134, 23118, 23112, 23104, 23126,
        23119, 23119, 23119, 23131, 23052, 23125, 23117, 23158, 23152, 23158, 23164, 23113, 23151, 23157, 23137,
        23155, 23131, 23161, 23138, 23142, 23158, 23138, 23144, 23164
    };

    public static final int[] getValues() {
        return values;
    }
}
