/*
 * Keyword literals true, false and null. The static block indexes them in BY_LOWER_NAME by
 * lower-cased name, so looking up "true" yields TRUE.
 */
package app.expr;

import java.util.HashMap;

public enum LiteralKeyword implements TokenKind {
    TRUE,
    FALSE,
    NULL;

    public static final HashMap BY_LOWER_NAME = new HashMap(128);
    static {
        LiteralKeyword[] values = LiteralKeyword.values();

        for (LiteralKeyword value : values) {
            LiteralKeyword.BY_LOWER_NAME.put(value.name().toLowerCase(), value);
        }

    }
}
