/*
 * Checks that keyword lookup matches only the lowercase name and that separator lookup uses the
 * symbol text.
 */
package app.expr

import org.junit.Assert.*
import org.junit.Test

class ExpressionTokensTest {
    @Test
    fun tokensAreFoundByLowerCaseNameAndBySymbol() {
        assertSame(LiteralKeyword.NULL, LiteralKeyword.BY_LOWER_NAME["null"])
        assertNull(LiteralKeyword.BY_LOWER_NAME["NULL"])
        assertSame(SeparatorToken.LEFT_BRACKET, SeparatorToken.BY_SYMBOL["["])
    }
}
