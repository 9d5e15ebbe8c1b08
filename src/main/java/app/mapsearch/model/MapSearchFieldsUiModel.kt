/*
 * Input for four text fields, each with an error flag. The flags default to true, so a fresh form
 * counts as invalid.
 */
package app.mapsearch.model

data class MapSearchFieldsUiModel(
  val mcc: String = "",
  val mnc: String = "",
  val lac: String = "",
  val cid: String = "",
  val mccError: Boolean = true,
  val mncError: Boolean = true,
  val lacError: Boolean = true,
  val cidError: Boolean = true,
) {
  /**
   * True only when all four error flags are false.
   */
  val hasNoErrors: Boolean
    get() = !mccError && !mncError && !lacError && !cidError
}
