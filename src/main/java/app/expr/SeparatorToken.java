/*
 * Punctuation tokens, each holding its source symbol. The static block maps every symbol to its
 * constant in BY_SYMBOL, so looking up "," gives COMMA and an unknown symbol gives null.
 */
package app.expr;

import java.util.HashMap;

public enum SeparatorToken implements TokenKind {
    LEFT_PAREN("("),
    RIGHT_PAREN(")"),
    LEFT_BRACKET("["),
    RIGHT_BRACKET("]"),
    COMMA(",");

    public final String symbol;
    public static final HashMap BY_SYMBOL = new HashMap(128);

    static {
        for (SeparatorToken value : SeparatorToken.values()) {
            SeparatorToken.BY_SYMBOL.put(value.symbol, value);
        }

    }

    private SeparatorToken(final String s) {
        this.symbol = s;
    }
}
