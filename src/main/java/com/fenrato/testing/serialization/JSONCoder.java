package com.fenrato.testing.serialization;

import android.graphics.PointF;

import com.fenrato.testing.DependencyProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the keys of one JSONObject, from which {@link JSONCoding} objects are decoded
 * and into which they are encoded. A decodeXForKey method returns its default when the key is
 * absent.
 */
public class JSONCoder {
    /**
     * Shared by encode and decodePointForKey, so an encoded point can always be decoded again.
     */
    private static final String X_KEY = "x";
    private static final String Y_KEY = "y";

    private final DependencyProvider mDependencyProvider;
    /**
     * Encoding writes into this object in place. getEncodedObject and toJSONObject return this
     * same instance, not a copy.
     */
    private final JSONObject mEncoded;

    /**
     * Starts an empty object to encode into.
     */
    public JSONCoder(DependencyProvider dependencyProvider) {
        this(dependencyProvider, new JSONObject());
    }

    /**
     * Decodes from the given object.
     */
    public JSONCoder(DependencyProvider dependencyProvider, JSONObject encoded) {
        mDependencyProvider = dependencyProvider;
        mEncoded = encoded;
    }

    /**
     * Also true for a key mapped to JSON null.
     */
    public boolean hasValueForKey(String key) {
        return mEncoded.has(key);
    }

    public int decodeIntForKey(String key) {
        // An absent or unconvertible value gives 0, and a decimal such as 2.7 is truncated to 2.
        return mEncoded.optInt(key);
    }

    public int decodeIntForKey(String key, int defaultValue) {
        return mEncoded.optInt(key, defaultValue);
    }

    public boolean decodeBooleanForKey(String key) {
        // An absent or non-boolean value gives false; the strings "true" and "false" are coerced.
        return mEncoded.optBoolean(key);
    }

    public boolean decodeBooleanForKey(String key, boolean defaultValue) {
        return mEncoded.optBoolean(key, defaultValue);
    }

    public double decodeDoubleForKey(String key) {
        // Passes 0 explicitly, because optDouble without a default returns NaN for an absent key.
        return mEncoded.optDouble(key, 0);
    }

    public double decodeDoubleForKey(String key, double defaultValue) {
        return mEncoded.optDouble(key, defaultValue);
    }

    public String decodeStringForKey(String key) {
        return decodeStringForKey(key, null);
    }

    public String decodeStringForKey(String key, String defaultValue) {
        // isNull covers both an absent key and JSON null, and either gives defaultValue. Any other
        // value comes back as a string, so 5 gives "5".
        return mEncoded.isNull(key) ? defaultValue : mEncoded.optString(key);
    }

    /**
     * A missing point is (-1, -1), which the gestures read as "the centre of the control".
     */
    public PointF decodePointForKey(String key) {
        return decodePointForKey(key, new PointF(-1f, -1f));
    }

    /**
     * A point is encoded as {"x": .., "y": ..}.
     */
    public PointF decodePointForKey(String key, PointF defaultValue) {
        // A key that holds anything but an object, such as an array, also gives the default.
        JSONObject point = mEncoded.optJSONObject(key);
        if (point == null) {
            return defaultValue;
        }
        // Each missing coordinate falls back on its own: {"x": 10} with the default (-1, -1) gives
        // (10, -1).
        return new PointF((float) point.optDouble(X_KEY, defaultValue.x), (float) point.optDouble(Y_KEY, defaultValue.y));
    }

    public JSONObject decodeJSONObjectForKey(String key) {
        return mEncoded.optJSONObject(key);
    }

    /**
     * Decodes each object of the array under key into a new instance of elementClass; null when
     * the key holds no array.
     */
    public <T extends JSONCoding> List<T> decodeListForKey(Class<T> elementClass, String key) {
        JSONArray array = mEncoded.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object decodes as if it were {}, so the list keeps the
            // array's length and order.
            JSONObject element = array.optJSONObject(i);
            list.add(new JSONCoder(mDependencyProvider, element == null ? new JSONObject() : element).decode(elementClass));
        }
        return list;
    }

    /**
     * Makes an instance of c, through its DependencyProvider constructor or else its default
     * one, and initializes it from this coder's object.
     */
    public <T extends JSONCoding> T decode(Class<T> c) {
        // The object must exist before initWithJsonCoder, because it reads its own fields from
        // this coder.
        T object = newInstance(c);
        object.initWithJsonCoder(this);
        return object;
    }

    /**
     * Decodes params under a fresh coder that shares this provider, so this coder's object is left
     * untouched.
     */
    public <T extends JSONCoding> T decode(Class<T> c, JSONObject params) throws JSONException {
        return new JSONCoder(mDependencyProvider, params).decode(c);
    }

    private <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> constructor;
            try {
                // A constructor that takes the provider is preferred. setAccessible lets private
                // constructors be used as well.
                constructor = c.getDeclaredConstructor(DependencyProvider.class);
                constructor.setAccessible(true);
                return constructor.newInstance(mDependencyProvider);
            } catch (NoSuchMethodException e) {
                constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unable to instantiate " + c.getName(), e);
        }
    }

    public JSONObject getEncodedObject() {
        return mEncoded;
    }

    public JSONObject toJSONObject() {
        return mEncoded;
    }

    /**
     * Writes the object's keys into this coder's object.
     */
    public void encode(JSONCoding object) {
        object.encodeWithJsonCoder(this);
    }

    /**
     * Writes the keys of every element into one object under key.
     */
    public void encodeListAsObject(String key, List<? extends JSONCoding> list) {
        // All elements write into one object, so when two elements write the same key, the last
        // one wins.
        JSONCoder coder = new JSONCoder(mDependencyProvider);
        for (JSONCoding element : list) {
            element.encodeWithJsonCoder(coder);
        }
        put(key, coder.mEncoded);
    }

    public void encode(String key, int value) {
        put(key, value);
    }

    public void encode(String key, boolean value) {
        put(key, value);
    }

    public void encode(String key, double value) {
        put(key, value);
    }

    public void encode(String key, Object value) {
        put(key, value);
    }

    public void encode(String key, PointF value) {
        JSONObject point = new JSONObject();
        // org.json rejects NaN and infinite numbers, which is the only way this throws.
        try {
            point.put(X_KEY, value.x);
            point.put(Y_KEY, value.y);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Point is not a finite number: " + value, e);
        }
        put(key, point);
    }

    /**
     * Writes an array of the encoded elements.
     */
    public void encode(String key, List<? extends JSONCoding> list) {
        JSONArray array = new JSONArray();
        for (JSONCoding element : list) {
            // A fresh coder for each element keeps every element's keys in an object of its own.
            JSONCoder coder = new JSONCoder(mDependencyProvider);
            element.encodeWithJsonCoder(coder);
            array.put(coder.mEncoded);
        }
        put(key, array);
    }

    private void put(String key, Object value) {
        try {
            // A null value removes the key instead of storing null.
            mEncoded.put(key, value);
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked exception for callers.
            throw new IllegalArgumentException("Unable to encode " + key, e);
        }
    }
}
