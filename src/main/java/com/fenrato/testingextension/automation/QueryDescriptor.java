package com.fenrato.testingextension.automation;

import android.util.Log;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ThreadUtils;
import com.fenrato.testing.api.query.Query;
import com.fenrato.testing.api.query.QueryLink;
import com.fenrato.testing.serialization.JSONCoder;
import com.fenrato.testingextension.Result;

import java.util.List;

import org.json.JSONException;

/**
 * Class which can represent commands that operate on a {@link Query}
 */
public abstract class QueryDescriptor extends Descriptor {

    private static final String TAG = "TestStudioExtension";
    private static final boolean LOCAL_LOGD = false;

    protected static final String kQUERY = "query";

    /**
     * Longest time, in milliseconds, to poll for the target view before reporting a timeout.
     */
    public static final long sWaitForControlTimeoutMs = 3000;

    protected Query query;

    /**
     * Constructor, needed by {@link DescriptorMappingService}
     */
    public QueryDescriptor(DependencyProvider dependencyProvider) {
        super(dependencyProvider);
    }

    @Override
    protected void performOperation(final Callback callback) {
        ThreadUtils utils = mDependencyProvider.getSingleton(ThreadUtils.class);
        // Polling for the target must not block the main thread, so a UI-thread caller is moved
        // to a background thread.
        if (utils.executingOnUIThread()) {
            utils.postToBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    performOperation(callback);
                }
            });
            return;
        }
        Query target = null;
        try {
            // Any exception here is reported once, and nothing else is reported.
            target = getTargetForQuery(sWaitForControlTimeoutMs);
        } catch (Exception e) {
            callback.reportResult(new Result(false, e.getMessage()));
            return;
        }
        // Checked again because polling can end on the timeout with the view still missing.
        if (target != null && target.exists()) {
            performOperation(target, callback);
        } else {
            callback.reportResult(new Result(false, "Timeout Occurred: View could not be found."));
        }
    }

    /**
     * Sets the {@link Query} which this descriptor operates on
     * @param query The {@link Query} which this descriptor operates on
     */
    public void setJsonQuery(Query query) {
        this.query = query;
    }

    protected abstract void performOperation(Query target, Callback callback);

    /**
     * Returns the {@link Query} which this descriptor operates on, waiting
     * for it to appear if necessary.
     * @param timeoutMS The timeout to wait for
     * @return The query for this automation command
     * @throws JSONException
     * @throws ClassNotFoundException
     */
    public Query getTargetForQuery(long timeoutMS) throws JSONException, ClassNotFoundException {

        long timeSpent = 0;

        if (query == null) {
            return null;
        }

        // Polls every 100 ms. With 3000 ms it checks about 31 times, since the loop runs while
        // timeSpent is at most the timeout.
        if (!query.exists()) {
            boolean controlExists = query.exists();
            while (!controlExists && timeSpent <= timeoutMS) {
                logd("Control does not exist yet");
                try {
                    Thread.sleep(100);
                    controlExists = this.query.exists();
                    timeSpent += 100;
                } catch (InterruptedException e) {
                    logd("Interrupted while waiting for control to appear");
                }
            }
        }

        // Returned even when the view never appeared; callers must check exists() themselves.
        return query;
    }

    @Override
    public void initWithJsonCoder(JSONCoder parameters) {
        super.initWithJsonCoder(parameters);
        List<QueryLink> queryLinks = parameters.decodeListForKey(QueryLink.class, kQUERY);
        // A missing "query" key leaves query null, so getTargetForQuery returns null and the
        // command reports a timeout.
        if (queryLinks == null) {
            this.query = null;
        }
        else {
            this.query = new Query(mDependencyProvider, queryLinks);
        }
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder parameters) {
        super.encodeWithJsonCoder(parameters);
        // Throws NullPointerException if no query was decoded.
        parameters.encode(kQUERY, this.query.getQueryLinks());
    }

    private static void logd(String message) {
        if (LOCAL_LOGD)
            Log.d(TAG, message);
    }
}
