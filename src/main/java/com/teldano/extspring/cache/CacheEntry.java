/*
 * Mutable holder for one cached value; the field is package-visible.
 */
package com.teldano.extspring.cache;

/**
 * 缓存单位，持有缓存的值
 */
public class CacheEntry {
	Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
