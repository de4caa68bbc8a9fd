/*
 * Base for query clauses that compare a named property of the current view with an expected value.
 * matchesView fetches the value through the PropertyAutomation singleton from the dependency
 * provider, asking for it as the expected value's runtime class. It then hands the value to
 * propertyMatchesValue, which subclasses override to define the comparison; the base version
 * rejects every value.
 */
package com.fenrato.testing.api.query.clauses;

import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.automation.PropertyAutomation;
import com.fenrato.testing.api.query.ViewCrawler;
import com.fenrato.testing.serialization.JSONCoder;

public class PropertyClause<TValue> implements QueryClause
{
    private final DependencyProvider mDependencyProvider;

    /**
     * Runtime class of the expected value, passed to the property lookup so that the returned
     * value has that type.
     */
    private Class<TValue> mExpectedValueClass;
    String mPropertyName;
    TValue mExpectedValue;
    
    ////////////////////
    // Initialization //
    ////////////////////
    
    PropertyClause(DependencyProvider dependencyProvider)
    {
        mDependencyProvider = dependencyProvider;
    }
    
    @SuppressWarnings("unchecked")
    PropertyClause(DependencyProvider dependencyProvider, String propertyName, TValue expectedValue)
    {
        mDependencyProvider = dependencyProvider;
        
        mPropertyName = propertyName;
        // expectedValue must not be null, since its runtime class is read right after it is
        // stored.
        mExpectedValue = expectedValue;
        
        // Object.getClass() returns an unchecked type
        mExpectedValueClass = (Class<TValue>)expectedValue.getClass();
    }

    ///////////////////////////////////////////////
    // Methods + 'Related Private Helper Methods //
    ///////////////////////////////////////////////
    
    @Override
    public boolean matchesView(ViewCrawler crawler)
    {
        View view = crawler.getCurrentView();
        if (view == null)
        {
            return false;
        }

        // The property reader is fetched from the provider on each match rather than held, so both
        // constructors require a provider.
        PropertyAutomation telerikExt = mDependencyProvider.getSingleton(PropertyAutomation.class);
        TValue actualValue = extractPropertyValue(view, telerikExt);
        return propertyMatchesValue(actualValue);
    }

    private TValue extractPropertyValue(View view, PropertyAutomation telerikExt)
    {
        try
        {
            return telerikExt.getPropertyValue(view, mPropertyName, mExpectedValueClass);
        }
        catch (NullPointerException e)
        {
            // A failed lookup yields null, which the comparison then receives as the actual value.
            return null;
        }
    }

    public boolean propertyMatchesValue(TValue actualValue)
    {
        // no-op for base class
        return false;
    }

    //////////////////////////////////////////////////
    // Serializing and Unserializing from JSON Data //
    //////////////////////////////////////////////////
    
    @Override
    public void initWithJsonCoder(JSONCoder coder)
    {
        
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder)
    {
        // The property name itself is the JSON key, with the expected value as its entry.
        coder.encode(mPropertyName, mExpectedValue);
    }

}
