/*
 * Reads a named property from a view for the test API, first from a declared field found anywhere
 * up the view's class chain, then from a public no-argument getter. The query overloads check
 * their arguments, resolve the query to a view and hand it to the view overload. When the field
 * lookup fails, that overload tries "get" plus the capitalized name, and for Boolean-compatible
 * value classes also "is" plus the name. Field values are cast without checking valueClass, while
 * getter results are checked against it.
 */
package com.fenrato.testing.api.automation;

import android.util.Log;
import android.view.View;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testing.api.ControlNotFoundException;
import com.fenrato.testing.api.ViewOps;
import com.fenrato.testing.api.query.Query;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

class PropertyAutomationImpl implements PropertyAutomation {
	private static final boolean LOCAL_LOGD = true;
	private static final String TAG = "TestStudioAPI";

	private static void logd(String message) {
		Log.d(TAG, message);
	}

	@SuppressWarnings({ "unchecked", "unused" })
	private <TValue> TValue getPropertyValueFromField(View view,
			String propertyName) throws NoSuchFieldException {
		
		// Find and evaluate the field that matches the propertyName
		Class<?> klass = view.getClass();
		// getDeclaredField sees only fields declared by that exact class, so the loop climbs
		// superclasses until one matches or the chain ends in null.
		Field field = null;
		while (klass != null) {
			try {
				field = klass.getDeclaredField(propertyName);
				break;
			} catch (NoSuchFieldException nsfe) {
				klass = klass.getSuperclass();
			}
		}

		if (field == null) {
			throw new NoSuchFieldException(propertyName);
		}

		try {
			field.setAccessible(true);
			// For "id" the field only proves the property exists; the returned value is the id's
			// name from ViewOps, not the raw field.
			if ("id".equals(propertyName)) {
				return(TValue)ViewOps.getIdName(view);
			} 
			else if ("mText".equals(propertyName)) {
				// The raw text object is converted by ViewOps, so callers get its string form for
				// "mText".
				return (TValue)ViewOps.getTextAsString(field.get(view));
			}
			else {
				return (TValue) field.get(view);
			}
		} catch (Exception e) {
			// Any failure while reading the field is reported as a missing
			// field, so the caller falls back to the getter methods
		}

		throw new NoSuchFieldException();
	}
	
	PropertyAutomationImpl(DependencyProvider dependencyProvider) {
	}

	@Override
	public Object getPropertyValue(Query query, String propertyName)
			throws ControlNotFoundException {
		// Object.class accepts any non-null result, and because Boolean is assignable to Object,
		// the "is" getter fallback is also tried.
		return getPropertyValue(query, propertyName, Object.class);
	}

	@Override
	public <TValue> TValue getPropertyValue(Query query, String propertyName,
			Class<TValue> valueClass) throws ControlNotFoundException {

		Objects.requireNonNull(query, "query may not be null");
		checkArguments(propertyName, valueClass);
		// A null result means no control matched, which becomes a ControlNotFoundException before
		// any reflection runs.
		View view = query.evaluateQuery();
		if (view == null) {
			throw new ControlNotFoundException(
					"Unable to get property from nonexistent control", query);
		}
		return getPropertyValue(view, propertyName, valueClass);
	}

	private void checkArguments(String propertyName, Class<?> valueClass) {
		Objects.requireNonNull(propertyName, "propertyName may not be null");
		// Rejecting an empty name here keeps the later charAt(0) from failing when the getter name
		// is built.
		if (propertyName.length() == 0) {
			throw new IllegalArgumentException("propertyName may not be empty");
		}
		Objects.requireNonNull(valueClass, "valueClass may not be null");
	}

	@Override
	public <TValue> TValue getPropertyValue(View view, String propertyName,
			Class<TValue> valueClass) {
		
		Objects.requireNonNull(view, "target may not be null");
		checkArguments(propertyName, valueClass);
		
		try {
			return getPropertyValueFromField(view, propertyName);
		} catch (NoSuchFieldException nsfe) {
			// Only the first character is upper-cased, so "text" becomes "getText" and "enabled"
			// becomes "getEnabled".
			char upperCasedFirstChar = Character.toUpperCase(propertyName
					.charAt(0));
			String getterName = "get" + upperCasedFirstChar
					+ propertyName.substring(1);

			try {
				return getPropertyValueWithGetter(view, getterName, valueClass);
			} catch (NoSuchMethodException nsme) {
				// BUGBUG: This is probably not the best way to find and invoke a boolean property getter
				if (valueClass.isAssignableFrom(Boolean.class)) {
					// Well then maybe it has a boolean-like method
					String booleanGetterName = "is" + upperCasedFirstChar
							+ propertyName.substring(1);
					try {
						return getPropertyValueWithGetter(view,
								booleanGetterName, valueClass);
					} catch (NoSuchMethodException nsme2) {
						Log.w(TAG, view.getClass().getName()
								+ " does not have a " + getterName + " or a "
								+ booleanGetterName + " method.");
					}
				} else {
					Log.w(TAG, view.getClass().getName()
							+ " does not have a " + getterName + " method.");
				}

				throw new NullPointerException("Property, " + propertyName + ", does not exist on view");
			}
		}
	}

	@SuppressWarnings({ "unchecked" })
	private <TValue> TValue getPropertyValueWithGetter(View view,
			String method, Class<TValue> valueClass)
			throws NoSuchMethodException {

		try {
			// getMethod finds only public methods, inherited ones included, and here only those
			// that take no arguments.
			Object result = view.getClass().getMethod(method).invoke(view);
			if (result == null) {
				return null;
			} else if (valueClass.isAssignableFrom(result.getClass())) {
				// getId returns an int; it is replaced by the id's resource name to match the "id"
				// field path, unless the caller asked for an integer.
				if ("getId".equals(method) && valueClass.isAssignableFrom(String.class))
				{
					return (TValue)ViewOps.getIdName(view);
				}
				else
				{
					return (TValue) result;
				}
			} else {
				String value = "";

				// probably spanned string
				if (valueClass.getName().equals(
						"java.lang.String")
						&& result.getClass().getName()
								.equals("android.text.SpannedString")) {
					// A SpannedString result is not a String, so when a String is asked for it is
					// converted with toString instead of being rejected.
					return (TValue) result.toString();
				} else {
					value += "\tTarget class " + view.getClass().getName()
							+ "\n";
					value += "\tExpected valueClass class "
							+ valueClass.getName() + "\n";
					value += "\tReal Value class "
							+ result.getClass().getName() + "\n";
					value += "\tReal Value '" + result.toString() + "'\n";

				}

				Log.w(TAG, value);
				Log.w(TAG, "Property's actual value not assignable to expected value's class");
			}
		} catch (IllegalAccessException e) {
			Log.w(TAG, method + " method on " + view.getClass().getName()
					+ " is not accessible.");
		} catch (InvocationTargetException e) {
			Log.w(TAG,
					view.getClass().getName() + "." + method
							+ "() threw exception:", e.getCause());
		}
		// Reached after a type mismatch, an inaccessible getter or an exception thrown by the
		// getter, so a null result can mean any of these as well as a null value.
		return null;
	}
}
