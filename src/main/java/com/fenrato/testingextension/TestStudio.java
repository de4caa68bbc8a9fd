/*
 * Process-wide singleton holding an event sender id and a list of subscriber ids without
 * duplicates: subscribe returns false when the id is already listed, unsubscribe reports whether
 * it was removed. The sender id is volatile, so other threads read its latest value.
 */
package com.fenrato.testingextension;

import java.util.Vector;

public class TestStudio {
	public static final TestStudio INSTANCE = new TestStudio();
	private final Vector<String> subscribers;
	private volatile String eventSenderId;

	private TestStudio() {
		this.subscribers = new Vector<>();
	}
	
	public void setEventSenderId(String sender) {
		this.eventSenderId = sender;
	}
	
	public String getEventSenderId() {
		return this.eventSenderId;
	}
	
	public boolean subscribe(String subscriberId) {
		if (!this.subscribers.contains(subscriberId)) {
			subscribers.add(subscriberId);
			return true;
		}
		
		return false;
	}
	
	public boolean unsubscribe(String subscriberId) {
		return this.subscribers.remove(subscriberId);
	}
	
	public void clearSubscribers() {
		this.subscribers.clear();
	}
}
