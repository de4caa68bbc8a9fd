package com.fenrato.testing.api.automation;

/**
 * Turns an object's primitive fields into JSON.
 */
public interface JsonFormatter {
    /**
     * Only primitive fields are written; object-valued fields are left out.
     */
    Object primitiveFieldsToJson(Object target);
}
