/*
 * Matches views during a query by their runtime class. It either accepts any instance of a type,
 * subclasses included, or, in exact mode, only views whose class is that type itself. Clauses come
 * from the static factories for direct use, or from the public constructor followed by
 * initWithJsonCoder. That method fills in the type and exact flag from a JSON coder, using the
 * dependency provider's ReflectionUtils to resolve the class name. encodeWithJsonCoder writes the
 * same two keys back.
 */
package com.fenrato.testing.api.query.clauses;

import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.ReflectionUtils;
import com.fenrato.testing.api.query.ViewCrawler;
import com.fenrato.testing.serialization.JSONCoder;

public final class ClassClause implements QueryClause
{
    ///////////////
    // Constants //
    ///////////////
    
    private static final String CLASS_KEY = "class";
    private static final String EXACT_CLASS_KEY = "exactClass";

    //////////////////////
    // Member Variables //
    //////////////////////
    
    private DependencyProvider mDependencyProvider;
    /**
     * The view type to match; equality and hashing of the clause depend only on this field.
     */
    Class<? extends View> mType;
    /**
     * When false, subclasses of mType match too; it stays false for clauses made with the
     * one-argument factory.
     */
    private boolean isExactClass;
    
    ////////////////////
    // Initialization //
    ////////////////////
    
    public ClassClause(DependencyProvider dependencyProvider)
    {
        mDependencyProvider = dependencyProvider;
    }
    
    public static ClassClause createWithType(Class<? extends View> type)
    {
        if (type == null)
            throw new IllegalArgumentException("type must not be null");
        
        return new ClassClause(type);
    }
    
    public static ClassClause createWithType(Class<? extends View> type, boolean exactClass)
    {
        if (type == null)
            throw new IllegalArgumentException("type must not be null");
        
        return new ClassClause(type, exactClass);
    }
    
    private ClassClause(Class<? extends View> type)
    {
        mType = type;
    }

    private ClassClause(Class<? extends View> type, boolean exactClass)
    {
        this(type);
        isExactClass = exactClass;
    }

    ///////////////////////////////////////////////
    // Methods + 'Related Private Helper Methods //
    ///////////////////////////////////////////////

    @Override
    public String toString()
    {
        return "{class = " + mType.getName() + "}"; 
    }

    @Override
    public boolean matchesView(ViewCrawler crawler)
    {
        View view = crawler.getCurrentView();

        // Exact mode also compares class names. For mType TextView, an EditText view matches when
        // this is false but not when it is true, since its class name differs.
        if (isExactClass)
            return mType.isInstance(view) && mType.getName().equals(view.getClass().getName());
        else
            return mType.isInstance(view);
    }
    
    /**
     * @return True if the parameter is a ClassClause whose <code>mType</code> equals this one; false otherwise.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ClassClause)
            return equals((ClassClause) o);
        else
            return false;
    }
    
    /**
     * @return True if the type of the parameter matches this clause; false otherwise.
     */
    public boolean equals(ClassClause o)
    {
        // Compares class identity only, so two clauses with the same type but different exact
        // flags count as equal.
        return mType == o.mType;
    }
    
    /**
     * hashcode needs to be overriden since we are override equals().
     */
    @Override
    public int hashCode()
    {
        // Uses the same field as equals, so clauses that compare equal also hash alike.
        return mType.hashCode();
    }

    //////////////////////////////////////////////////
    // Serializing and Unserializing from JSON Data //
    //////////////////////////////////////////////////

    @Override
    public void initWithJsonCoder(JSONCoder coder)
    {
        // A missing class key defaults to View, which every view is an instance of, so in
        // non-exact mode such a clause matches all views.
        String typeName = coder.decodeStringForKey(CLASS_KEY, "android.view.View");
        ReflectionUtils reflectionUtils =  mDependencyProvider.getSingleton(ReflectionUtils.class);
        Class clazz;
        
        try
        {
            clazz = reflectionUtils.getClassWithName(typeName);
        }
        catch (ClassNotFoundException e)
        {
            // Unknown class names fall back to Void, which matches no view.
            clazz =  Void.class;
        }
        
        mType = clazz;
        // The flag is read after the type, so a class-name lookup failure still leaves exact mode
        // set from the JSON.
        isExactClass = coder.decodeBooleanForKey(EXACT_CLASS_KEY);
    }
    
    @Override
    public void encodeWithJsonCoder(JSONCoder coder)
    {
        coder.encode(CLASS_KEY, mType.getName());
        coder.encode(EXACT_CLASS_KEY, isExactClass); // exact class match
    }
}
