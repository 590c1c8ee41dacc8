/*
 * Pairs a string key with a typed payload in two public, mutable fields.
 */
package com.talbetia.brother.event;

public class DataEvent<T> {
	public DataEvent() {
		super();
	}

	public DataEvent(String key, T data) {
		super();
		this.key = key;
		this.data = data;
	}

	public String key;
	public T data;
}
