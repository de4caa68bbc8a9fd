/*
 * Plug-in contract for wrapping a web view of the type it reports so it can be automated, locating
 * the view either by a query or by an identifier.
 */
package com.fenrato.extensibility;

import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.automation.WebAutomation;
import com.fenrato.testing.api.query.Query;

public interface WebViewAutomationExtension {
    public void init(DependencyProvider dependencyProvider);

    public WebAutomation.WebViewWrapper createWithFindable(Query findable);
    public WebAutomation.WebViewWrapper createWithIdentifier(String identifier);

    public Class<? extends View> getWebViewType();
}
