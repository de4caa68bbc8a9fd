package com.fenrato.testingextension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the command that a Descriptor handles, and the parameters that the command requires.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HandlesCommand {
    /**
     * The name of the command.
     */
    String value();

    /**
     * Has no default, so every use must list its parameters, even as an empty array.
     */
    String[] requiredParams();
}
