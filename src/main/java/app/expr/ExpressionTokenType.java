/*
 * Kinds of expression token, from brackets and names to literals.
 */
package app.expr;

public enum ExpressionTokenType implements TokenKind {
    OPERATOR_RESULT,
    BRACKET,
    VARIABLE,
    PROPERTY,
    METHOD,
    STRING,
    NUMBER,
    TYPE,
    TYPE_ENUM,
    ENUM,
    CONSTANT
}
