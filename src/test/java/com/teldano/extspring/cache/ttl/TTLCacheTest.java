/*
 * Exercises TTL caches built through a counting provider. Each value records how many loads have
 * happened, so every assertion shows whether a read hit the store or reloaded. Also checks name
 * lookup in DefaultCacheManager.
 */
package com.teldano.extspring.cache.ttl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teldano.extspring.cache.DefaultCacheManager;
import com.teldano.extspring.cache.ICache;

import java.util.Arrays;

import org.junit.Test;

public class TTLCacheTest {

	static class CountingProvider extends TTLBaseCacheDataProvider {
		int loads;

		CountingProvider(String cacheName, long ttl) {
			setCacheName(cacheName);
			setTtl(ttl);
		}

		@Override
		public Object getData(Object key) {
			loads++;
			return key + "-" + loads;
		}
	}

	@Test
	public void negativeTtlServesFromStoreUntilRemovedOrRefreshed() throws Exception {
		CountingProvider provider = new CountingProvider("forever", -1);
		ICache cache = provider.getCache();
		assertFalse(cache.containsKey("a"));
		assertEquals("a-1", cache.getData("a"));
		// With ttl -1, the wait must not cause a reload.
		Thread.sleep(5);
		assertEquals("a-1", cache.getData("a"));
		assertTrue(cache.containsKey("a"));
		cache.removeData("a");
		assertEquals("a-2", cache.getData("a"));
		assertEquals("b-3", cache.getData("b"));
		// Refresh drops both loaded keys while the counter keeps going, giving a-4 and then b-5.
		cache.refresh();
		assertFalse(cache.containsKey("b"));
		assertEquals("a-4", cache.getData("a"));
		assertEquals("b-5", cache.getData("b"));
		cache.shutdown();
	}

	@Test
	public void expiredEntryIsLoadedAgain() throws Exception {
		// With ttl 0, an entry is expected to expire once any time passes, hence the 5 ms sleep.
		CountingProvider provider = new CountingProvider("expiring", 0);
		ICache cache = provider.getCache();
		assertEquals("a-1", cache.getData("a"));
		Thread.sleep(5);
		assertFalse(cache.containsKey("a"));
		assertEquals("a-2", cache.getData("a"));
		cache.shutdown();
	}

	@Test
	public void managerFindsCacheByName() {
		CountingProvider provider = new CountingProvider("named", -1);
		DefaultCacheManager manager = new DefaultCacheManager();
		// The other provider's cache is never built, because the lookup calls getCache only on a
		// matching name.
		manager.setProviders(Arrays.asList(new CountingProvider("other", -1), provider));
		assertSame(provider.getCache(), manager.getCache("named"));
		assertNull(manager.getCache("unknown"));
		// Removes the named Ehcache cache from the shared manager.
		provider.getCache().shutdown();
	}
}
