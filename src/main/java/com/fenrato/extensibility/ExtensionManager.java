package com.fenrato.extensibility;

/**
 * Loads the extensions registered with the ServiceLoader.
 */
public interface ExtensionManager {
    /**
     * The web view automation manager's provider callback calls this before returning the manager.
     */
    void loadExtensions();
}
