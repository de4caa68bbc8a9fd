package com.fenrato.testing.api;

import android.view.View;

/**
 * Static helper class for operations on Views.
 *
 */
public class ViewOps {

	/**
	 * Retrieves the resource name of the given View's ID.
	 * @param view The View in question
	 * @return The resource name, or an empty string if no name can be determined
	 */
	public static String getIdName(View view) {
		String idName = "";
		try {
			int viewID = view.getId();
			// Views without an assigned ID report NO_ID, so they keep the empty name rather than
			// failing the resource lookup.
			if (viewID != View.NO_ID) {
				idName = view.getResources().getResourceName(viewID);
			}
		}
		catch(Exception exc) {
			// ignore
		}
		return idName;
	}	
	
	/**
	 * Returns the string representation of the parameter.
	 * 
	 * @param text The object to return as a string.
	 * @return The string representation of text.
	 */
	public static String getTextAsString(Object text) {
		// Throws NullPointerException on a null argument; callers must pass a non-null object.
		return text.toString();
	}
}
