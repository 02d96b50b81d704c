/*
 * Single token kind that marks a method call in expressions.
 */
package app.expr;

public enum FunctionSymbol implements TokenKind {
    METHOD
}
