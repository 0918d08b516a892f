/*
 * Formats a member code for display under a given prefix: the code's leading letters give way to
 * the prefix, so ("AWC", "AWE000001") shows as "AWC000001" and ("AWC", "123") as "AWC123". A null
 * or empty code gives an empty text.
 */
package formatting

object MemberIdFormatter {
    @JvmStatic
    fun format(prefix: String, memberCode: String?): String {
        if (memberCode.isNullOrEmpty()) return ""
        return prefix + memberCode.trimStart { it.isLetter() }
    }
}
