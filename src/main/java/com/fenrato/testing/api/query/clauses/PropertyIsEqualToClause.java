/*
 * Matches views whose named property equals an expected value; the base class reads the property,
 * and this class supplies only the comparison. Float and Double values are compared with
 * Float.compare and Double.compare. All other values go through the expected value's equals.
 */
package com.fenrato.testing.api.query.clauses;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.serialization.JSONCoder;

public class PropertyIsEqualToClause<TValue> extends PropertyClause<TValue>
{
    ////////////////////
    // Initialization //
    ////////////////////

    public static <TValue> QueryClause createWithPropertyAndValue(DependencyProvider dependencyProvider, String propertyName, TValue value)
    {
        // A null property name fails here with a NullPointerException before the empty check runs.
        if (propertyName.length() < 1) throw new IllegalArgumentException("propertyName cannot be empty");

        return new PropertyIsEqualToClause<TValue>(dependencyProvider, propertyName, value);
    }

    public PropertyIsEqualToClause(DependencyProvider dependencyProvider)
    {
        super(dependencyProvider);
    }
    
    protected PropertyIsEqualToClause(DependencyProvider dependencyProvider, String propertyName, TValue value)
    {
        super(dependencyProvider, propertyName, value);
    }

    ///////////////////////////////////////////////
    // Methods + 'Related Private Helper Methods //
    ///////////////////////////////////////////////

    @Override
    public String toString()
    {
        return "{" + mPropertyName + " = " + mExpectedValue + "}";
    }

    @Override
    public boolean propertyMatchesValue(TValue actualValue)
    {
        boolean result = true;
        
        if (mExpectedValue instanceof Float && actualValue instanceof Float)
        {
            // Float.compare counts NaN as equal to NaN and tells 0.0f from -0.0f, so an expected
            // NaN matches an actual NaN while 0.0f does not match -0.0f.
            result = Float.compare((Float)mExpectedValue, (Float)actualValue)==0;
        }
        else
        if (mExpectedValue instanceof Double && actualValue instanceof Double)
        {
            result = Double.compare((Double)mExpectedValue, (Double)actualValue)==0;
        }
        else
        {
            // Mixed types fall to equals, so an Integer expected value never matches a Long actual
            // value, and a null actual value from a failed lookup does not match.
            result = mExpectedValue.equals(actualValue);
        }
        return result;
    }

    //////////////////////////////////////////////////
    // Serializing and Unserializing from JSON Data //
    //////////////////////////////////////////////////

    @Override
    public void initWithJsonCoder(JSONCoder coder)
    {
        super.initWithJsonCoder(coder);
    }

    @Override
    public void encodeWithJsonCoder(JSONCoder coder)
    {
        super.encodeWithJsonCoder(coder);
    }
}
