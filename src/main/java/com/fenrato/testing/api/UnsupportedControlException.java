package com.fenrato.testing.api;

import com.fenrato.testing.api.query.Query;

/**
 * An exception thrown by a control when the target control does not match
 * the type of the control wrapper value it was constructed with.
 *
 */
@SuppressWarnings("serial")
public class UnsupportedControlException extends Exception {

	/**
	 * Null when the failing control was looked up by numeric identifier rather than by query.
	 */
	public final Query query;
	
	/**
	 * Constructs a new exception
	 * @param msg human-readable error message
	 * @param query the Query against which the control in question failed
	 */
	public UnsupportedControlException(String msg, Query query) {
		super(msg);
		this.query = query;
	}
	
}
