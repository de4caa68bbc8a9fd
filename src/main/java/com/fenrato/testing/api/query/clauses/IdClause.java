/*
 * Matches a view when the resource name of its id equals an expected id name. The expected name
 * may be a bare name, a type-qualified name or a fully qualified package:id/name. matchesView
 * normalizes it against the view's own context through buildExpectedIdName, looks up the view's
 * actual resource name from the view's Resources, and compares the two strings. Debug output goes
 * through logd, which stays silent unless LOCAL_LOGD is set.
 */
package com.fenrato.testing.api.query.clauses;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.query.ViewCrawler;
import com.fenrato.testing.serialization.JSONCoder;

public class IdClause implements QueryClause
{
    /////////////
    // Logging //
    /////////////

    private static final String TAG = "TestStudioApi.IdClause";
    private static final boolean LOCAL_LOGD = false;
    
    ///////////////
    // Constants //
    ///////////////
    
    private static final String ID_KEY = "id";
    
    //////////////////////
    // Member Variables //
    //////////////////////
    
    private DependencyProvider mDependencyProvider;
    
    /**
     * Id name as supplied to the factory; its package and type parts are optional and are filled
     * in at match time.
     */
    String expectedIdName;
    
    ////////////////////
    // Initialization //
    ////////////////////
    
    public IdClause(DependencyProvider dependencyProvider) 
    {
        mDependencyProvider = dependencyProvider;
    }
    
    public static QueryClause createWithExpectedIdName(String expectedIdName)
    {
        return new IdClause(expectedIdName);
    }
    
    private IdClause(String expectedIdName) 
    {
        this.expectedIdName = expectedIdName;
    }
    
    ///////////////////////////////////////////////
    // Methods + 'Related Private Helper Methods //
    ///////////////////////////////////////////////
    
    @Override
    public boolean matchesView(ViewCrawler crawler) 
    {
        View view = crawler.getCurrentView();

        logd("IdClause.matchesView(" + view + ")");
        
        int actualId = view.getId();
        // Views with no id can never match, and returning here skips a resource lookup for the
        // NO_ID value.
        if (actualId == View.NO_ID)
            return false;
        
        String expectedIdName = buildExpectedIdName(view);
        logd("Expected id: " + expectedIdName);
        
        Context context = view.getContext();
        Resources resources = context.getResources();
        String actualIdName;
        try {
            // getResourceName returns the full package:type/entry form, which is why the expected
            // name is normalized to that same shape first.
            actualIdName = resources.getResourceName(actualId);
        } catch (Resources.NotFoundException e) {
            // An id generated at runtime has no resource name, so it cannot match.
            return false;
        }
        logd("View's id is " + actualIdName);
        
        return expectedIdName.equals(actualIdName);
    }
    
    private String buildExpectedIdName(View view)
    {
        String packageName;
        String idName;
        
        // Without an explicit package, the view's own application package is used, so a bare name
        // refers to an id in the app that owns the view.
        if (expectedIdName.contains(":"))
            packageName = expectedIdName.substring(0, expectedIdName.indexOf(":"));
        else
            packageName = view.getContext().getPackageName();
        
        // Anything up to the slash, such as a resource type, is dropped, and the type is always
        // written as id.
        if (expectedIdName.contains("/"))
            idName = expectedIdName.substring(expectedIdName.indexOf("/") + 1);
        else
            idName = expectedIdName;
        
        // For example, "android:id/text1" stays "android:id/text1", while "id/title" or "title" in
        // an app whose package is p becomes "p:id/title".
        return new StringBuilder(packageName).append(":id/").append(idName).toString();
    }

    @Override
    public String toString()
    {
        return "{id = " + expectedIdName + "}"; 
    }
    
    ///////////////////////////////////////////
    // Extracting Values From Incoming Query //
    ///////////////////////////////////////////
    
    @Override
    public void initWithJsonCoder(JSONCoder coder)
    {

    }
    
    //////////////////////////////////////////////////
    // Conveying Data to the Corresponding Dispatch //
    //////////////////////////////////////////////////
    
    @Override
    public void encodeWithJsonCoder(JSONCoder coder)
    {
        coder.encode(ID_KEY, expectedIdName);
    }
    
    //////////////////////////////////////
    // Traditional Utility-Class Methods //
    //////////////////////////////////////
    
    private static void logd(String msg)
    {
        if (LOCAL_LOGD)
        {
            Log.d(TAG, msg);
        }
    }
}
