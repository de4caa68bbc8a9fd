package com.fenrato.testingrecorder.translators;

import org.json.JSONObject;

/**
 * Receives each descriptor that a translator records.
 */
public interface ITranslatorCallback {
    /**
     * Called for each descriptor that a translator records, together with its hash.
     */
    void recordDescriptor(JSONObject descriptor, String hash);
}
