/*
 * Holds three groupings of error codes, each mapping a code to an optional set of subcodes, and
 * hands out one lazily built default through a synchronized accessor. The default fills only the
 * transient and login-recoverable maps, and a JSON parser builds the same map shape from an items
 * array.
 */
package unnamed

import org.json.JSONObject

class ErrorClassification(
  val otherErrors: Map<Int, Set<Int>?>?,
  val transientErrors: Map<Int, Set<Int>?>?,
  val loginRecoverableErrors: Map<Int, Set<Int>?>?,
  recoveryMessageMap: String?,
  errorRecoveryMap: String?,
  errorUserMessageMap: String?
) {
  companion object {
    private var instance: ErrorClassification? = null

    /**
     * Synchronized so concurrent first calls build the default only once; later calls return the
     * cached object.
     */
    @Synchronized
    fun getInstance(): ErrorClassification {
      if (instance == null) {
        instance = createDefault()
      }
      return instance as ErrorClassification
    }

    private fun createDefault(): ErrorClassification {
      val transientErrors = hashMapOf<Int, Set<Int>?>(
        2 to null,
        4 to null,
        9 to null,
        17 to null,
        341 to null)

      val errorMap = hashMapOf<Int, Set<Int>?>(
        102 to null,
        190 to null,
        412 to null
      )

      return ErrorClassification(
        otherErrors = null,
        transientErrors = transientErrors,
        loginRecoverableErrors = errorMap,
        recoveryMessageMap = null,
        errorRecoveryMap = null,
        errorUserMessageMap = null
      )
    }

    /**
     * Returns null when the items array is empty; otherwise it skips items with a missing or 0
     * code and drops subcode 0, e.g. {code:190, subcodes:[0,460]} becomes 190 -> {460}.
     */
    private fun parseErrors(jsonObject: JSONObject): HashMap<Int, Set<Int>?>? {
      val itemsArray = jsonObject.optJSONArray("items")
      if (itemsArray.length() == 0) {
        return null
      }

      val map = HashMap<Int, Set<Int>?>()
      for (i in 0 until itemsArray.length()) {
        val itemObject = itemsArray.optJSONObject(i) ?: continue
        val errorCode = itemObject.optInt("code")

        if (errorCode == 0) {
          continue
        }

        val subErrorSet: HashSet<Int>?
        val subcodes = itemObject.optJSONArray("subcodes")
        if (subcodes != null && subcodes.length() > 0) {
          subErrorSet = HashSet()
          for (j in 0 until subcodes.length()) {
            val subCode = subcodes.optInt(j)
            if (subCode != 0) {
              subErrorSet.add(subCode)
            }
          }
        } else {
          subErrorSet = null
        }

        // A repeated code overwrites the earlier entry, and a missing or empty subcodes array
        // stores null.
        map[errorCode] = subErrorSet
      }

      return map
    }
  }
}
