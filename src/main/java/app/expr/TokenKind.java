package app.expr;

/**
 * Marks the kinds of expression token: type, literal keyword, separator and function.
 */
public interface TokenKind {
}
