/*
 * Splits text at its earliest delimiter, and strips brackets and outer blanks from catalogue
 * strings.
 */
package text

object StringHelpers {
    // Splits at the first delimiter found: [before, after], after null when there is none.
    @JvmStatic
    fun split(s: CharSequence, delims: Array<String>): List<String?> {
        val text = s.toString()
        // Ties go to the delimiter listed first: "a==b" with ["=", "=="] gives ["a", "=b"].
        val at = delims.filter { text.contains(it) }.minByOrNull { text.indexOf(it) } ?: return listOf(text, null)
        val i = text.indexOf(at)
        return listOf(text.substring(0, i), text.substring(i + at.length))
    }

    // A catalogue as shown: without its closing "]" and outer blanks.
    @JvmStatic
    fun normalize(s: String): String = s.replace("]", "").trim()
}
