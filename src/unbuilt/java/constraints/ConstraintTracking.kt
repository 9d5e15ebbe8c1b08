/*
 * Defines a tag from s_2.i and two private helpers, each returning future.q's result for a fixed
 * r_2.a_2 value.
 */
package constraints

import androidx.work.impl.utils.futures.c_2
import androidx.work.r_2
import androidx.work.s_2

private val TAG: String = s_2.i("ConstraintTrkngWrkr")

private fun matchesBatteryNotLow(future: c_2<r_2.a_2>): Boolean = future.q(r_2.a_2.a())

private fun matchesStorageNotLow(future: c_2<r_2.a_2>): Boolean = future.q(r_2.a_2.b())
