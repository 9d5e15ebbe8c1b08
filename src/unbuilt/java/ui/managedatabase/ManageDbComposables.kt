/*
 * Holds one wrapper per ManageDbLambda object, each built by c_2.c from a numeric key, false and
 * that object. Kotlin runs these initializers in declaration order the first time the object is
 * touched, and every later reader gets the same instances. The key given to c_2.c matches the key
 * the wrapped object passes to q_2.Q; for example, ManageDbLambda40 uses -1534850415 in both
 * places. A key changed in one place must therefore be changed in the other.
 */
package ui.managedatabase

import d1.c_2
import dm.o_2
import dm.p_2

// Composable lambda instances used by ManageDatabaseContent, each created once under its group key
object ManageDbComposables {

    /**
     * This is the only private property, and it wraps ManageDbLambda21, which builds the callbacks
     * handed to ManageDatabaseContent.
     */
    private val `lambda$260999517`: o_2 = c_2.c(
        260999517,
        false,
        ManageDbLambda21,
    )

    val `lambda$-1534850415`: o_2 = c_2.c(
        -1534850415,
        false,
        ManageDbLambda40,
    )

    val `lambda$-792033267`: o_2 = c_2.c(
        -792033267,
        false,
        ManageDbLambda41,
    )

    val `lambda$551454970`: o_2 = c_2.c(
        551454970,
        false,
        ManageDbLambdaUnnamed,
    )

    val `lambda$1434163062`: o_2 = c_2.c(
        1434163062,
        false,
        ManageDbLambda48,
    )

    val `lambda$1018778291`: o_2 = c_2.c(
        1018778291,
        false,
        ManageDbLambda55,
    )

    val `lambda$117491289`: o_2 = c_2.c(
        117491289,
        false,
        ManageDbLambda59,
    )

    /**
     * Typed p_2 instead of o_2 because ManageDbLambda67 implements p_2, whose invoke takes a
     * Boolean before the composer; the same holds for the entries for 78, 84 and 115.
     */
    val `lambda$1193723066`: p_2 = c_2.c(
        1193723066,
        false,
        ManageDbLambda67,
    )

    val `lambda$-2132651876`: o_2 = c_2.c(
        -2132651876,
        false,
        ManageDbLambda72,
    )

    val `lambda$-1514447645`: p_2 = c_2.c(
        -1514447645,
        false,
        ManageDbLambda78,
    )

    val `lambda$-1948411326`: p_2 = c_2.c(
        -1948411326,
        false,
        ManageDbLambda84,
    )

    val `lambda$-316472392`: o_2 = c_2.c(
        -316472392,
        false,
        ManageDbLambda89,
    )

    val `lambda$-750436073`: o_2 = c_2.c(
        -750436073,
        false,
        ManageDbLambda95,
    )

    val `lambda$-1184399754`: o_2 = c_2.c(
        -1184399754,
        false,
        ManageDbLambda101,
    )

    val `lambda$-301691662`: o_2 = c_2.c(
        -301691662,
        false,
        ManageDbLambda102,
    )

    val `lambda$1728351739`: o_2 = c_2.c(
        1728351739,
        false,
        ManageDbLambda109,
    )

    val `lambda$1912592289`: p_2 = c_2.c(
        1912592289,
        false,
        ManageDbLambda115,
    )

    val `lambda$-1618363435`: o_2 = c_2.c(
        -1618363435,
        false,
        ManageDbLambda119,
    )

    val `lambda$-735655343`: o_2 = c_2.c(
        -735655343,
        false,
        ManageDbLambda120,
    )
}
