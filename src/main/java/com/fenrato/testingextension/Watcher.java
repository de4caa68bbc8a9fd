package com.fenrato.testingextension;

/**
 * Watches the application for the instrumentation.
 */
public interface Watcher {
    /**
     * MobileTestingInstrumentation.onStart passes itself here before launching the app.
     */
    void Initialize(MobileTestingInstrumentation instr);
}
