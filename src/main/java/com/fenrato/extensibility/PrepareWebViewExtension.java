package com.fenrato.extensibility;

import android.app.Instrumentation;
import android.view.View;

import com.fenrato.testing.DependencyProvider;

/**
 * This interface should be implemented and registered for {@link java.util.ServiceLoader}
 * so that web views of the type returned by {@link #getWebViewType()} can be prepared for automation.
 */
public interface PrepareWebViewExtension {
    /**
     * Called once, right after loading, with whatever instrumentation the manager holds at that
     * moment, so it may be null.
     */
    public void init(Instrumentation instrumentation, DependencyProvider dependencyProvider);
    public void prepareWebView(View webView);
    public Class<? extends View> getWebViewType();
}
