package com.fenrato.testing.serialization;

/**
 * An object that is read from and written to JSON through a {@link JSONCoder}.
 */
public interface JSONCoding {
    /**
     * JSONCoder.decode calls this on a fresh instance, right after constructing it.
     */
    void initWithJsonCoder(JSONCoder coder);

    void encodeWithJsonCoder(JSONCoder coder);
}
