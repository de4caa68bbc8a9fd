package com.fenrato.testingextension;

import com.fenrato.testing.executionagent.provider.CacheFileHelper;

/**
 * The cache files through which results too large for a message reach the execution agent.
 */
public class ExecutionAgentProtocol {
    /**
     * The single shared instance; the private constructor prevents any other.
     */
    public static final ExecutionAgentProtocol INSTANCE = new ExecutionAgentProtocol();

    private ExecutionAgentProtocol() {}

    /**
     * Every getter returns a fixed CacheId, so the sender and the agent agree on which file holds
     * what.
     */
    public CacheFileHelper.CacheId getScreenshotCacheFileId() {
        return CacheFileHelper.CacheId.IMAGE;
    }

    public CacheFileHelper.CacheId getResultCacheFileId() {
        return CacheFileHelper.CacheId.RESULT;
    }

    public CacheFileHelper.CacheId getRecordingCacheFileId() {
        return CacheFileHelper.CacheId.RECORDING;
    }
}
