/*
 * Checked exception that can only be created through the static createWithMessage factory, since
 * the constructor is private.
 */
package com.fenrato.testing.api;

public class JavascriptException extends Exception {

    static public JavascriptException createWithMessage(String detailMessage) {
        return new JavascriptException(detailMessage);
    }

    private JavascriptException(String msg) {
        super(msg);
    }
}
