/*
 * Checked exception that carries only a detail message.
 */
package com.fenrato.testing.api;

public class MotionEventAutomationException extends Exception {
    public MotionEventAutomationException(String detailMessage) {
        super(detailMessage);
    }
}
