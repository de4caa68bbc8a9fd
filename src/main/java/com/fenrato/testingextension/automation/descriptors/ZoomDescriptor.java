/*
 * Handles "android.zoom" by tapping the platform zoom-in or zoom-out button reached through the
 * command's query. performOperation extends the query with the button's id clause, evaluates it,
 * and taps the found view using GestureAutomation. Every outcome, including any exception, is
 * reported as exactly one Result on the callback. zoomType comes from JSON or from the setters and
 * is written back under the same key.
 */
package com.fenrato.testingextension.automation.descriptors;

import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.automation.GestureAutomation;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.api.query.clauses.IdClause;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.Result;
import com.fenrato.testingextension.automation.Descriptor;
import com.fenrato.testingextension.automation.QueryDescriptor;

@HandlesCommand(value = "android.zoom", requiredParams = { "query", "zoomType" })
public class ZoomDescriptor extends QueryDescriptor {

    // Integer codes carried in the JSON under zoomType.
    public static class ZoomType {
        public static final int NONE = 0;
        public static final int IN = 1;
        public static final int OUT = 2;
    }

    private static final String kZOOM_TYPE = "zoomType";

    // serialized fields
    private int zoomType = ZoomType.NONE;

    public ZoomDescriptor(DependencyProvider dependencyProvider) {
        super(dependencyProvider);
    }

    protected Query updateFindable(Query query) {
        Query updatedQuery;
        // Only IN selects zoomIn; OUT, NONE and any other value select zoomOut.
        if (zoomType == ZoomType.IN) {
            updatedQuery = query.appendQueryLinkWithClause(IdClause.createWithExpectedIdName("android:id/zoomIn"));
        } else {
            updatedQuery = query.appendQueryLinkWithClause(IdClause.createWithExpectedIdName("android:id/zoomOut"));
        }

        return updatedQuery;
    }

    @Override
    protected void performOperation(final Query updatedQuery, final Descriptor.Callback callback) {
        Query updatedQueryFindable = updateFindable(updatedQuery);

        try {
            View uiElement = updatedQueryFindable.evaluateQuery();

            if (uiElement == null) {
              // This is thrown inside the try block, so it is caught below and reported as a
              // failure that carries its message.
              throw new ControlNotFoundException("Unable to tap control -- could not be found", updatedQueryFindable);
            }

            GestureAutomation gestureAutomation = mDependencyProvider.getSingleton(GestureAutomation.class);
            gestureAutomation.tap(uiElement);

            callback.reportResult(Result.SuccessfulResult());
        } catch (Exception e) {
            callback.reportResult(new Result(false, e.getMessage()));
        }
    }

    /**
     * Helper methods
     */
    public void setZoomIn() {
        zoomType = ZoomType.IN;
    }
    public void setZoomOut() {
        zoomType = ZoomType.OUT;
    }

    @Override
    public void initWithJsonCoder(JSONCoder jsonCoder) {
        super.initWithJsonCoder(jsonCoder);
        // A missing key yields NONE, which updateFindable treats the same as zoom out.
        zoomType = jsonCoder.decodeIntForKey(kZOOM_TYPE, ZoomType.NONE);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder jsonCoder) {
        super.encodeWithJsonCoder(jsonCoder);
        // The value is written under the same key that initWithJsonCoder reads, so the setting
        // survives encoding and decoding.
        jsonCoder.encode(kZOOM_TYPE, zoomType);
    }
}
