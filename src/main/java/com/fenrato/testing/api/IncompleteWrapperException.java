/*
 * Unchecked exception that wraps a cause. The one-argument constructor supplies a fixed message.
 * The public methodName and className fields are left unset by both constructors.
 */
package com.fenrato.testing.api;

public class IncompleteWrapperException extends RuntimeException {
    public String methodName;
    public String className;

    public IncompleteWrapperException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public IncompleteWrapperException(Throwable throwable) {
        super("Required method on wrapper class missing or incorrect", throwable);
    }
}
