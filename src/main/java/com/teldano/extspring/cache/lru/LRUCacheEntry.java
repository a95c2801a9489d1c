/*
 * Extends a cache entry with a last-access time in milliseconds, which drives both expiry checks
 * and ordering, so older-accessed entries sort first.
 */
package com.teldano.extspring.cache.lru;

import com.teldano.extspring.cache.CacheEntry;

/**
 * Description：  LRU缓存单位<br>
 */
public class LRUCacheEntry extends CacheEntry implements
		Comparable<LRUCacheEntry> {
	long lastAccessTime = System.currentTimeMillis();

	public long getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(long time) {
		this.lastAccessTime = time;
	}

	/**
	 * A negative ttl never expires; with ttl 5000 and a last access 6000 ms ago the result is
	 * true, and at exactly 5000 ms it is false.
	 */
	public boolean isExpired(long ttl) {
		if (ttl < 0) {
			return false;
		}else {
			return System.currentTimeMillis() - this.lastAccessTime > ttl;
		}

	}

	public int compareTo(LRUCacheEntry o) {
		if (this.lastAccessTime > o.getLastAccessTime()) {
			return 1;
		} else if (this.lastAccessTime < o.getLastAccessTime()) {
			return -1;
		} else {
			return 0;
		}
	}

}
