/*
 * Depth-first cursor over a view tree, with access to the root and a step up to the parent.
 */
package com.fenrato.testing.api.query;

import android.view.View;

public interface ViewCrawler {
    public View getCurrentView();
    public View getRoot();
    public View next();
    public ViewCrawler up();
}
