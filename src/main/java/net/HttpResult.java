/*
 * The Throwable constructor keeps nothing of its argument and stores -1.
 */
package net;

/** Outcome of an HTTP post: code 0 is success, else the HTTP status, or -1 when the post threw. */
public class HttpResult {
    public int code;

    public HttpResult(int code) {
        this.code = code;
    }

    public HttpResult(Throwable t) {
        this(-1);
    }
}
