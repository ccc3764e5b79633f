/*
 * Checks the coroutine-based cache manager from Java. Entries are saved under a group and key and
 * read back by a new manager. A miss is fetched once through the fetcher and later served from the
 * cache. A mismatched or unregistered type is refused. A key can be deleted together with its
 * related keys. Each suspending call runs to completion on the IO dispatcher through run.
 */
package com.zendavel.cachemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zendavel.cachemanager.type.TypeReference;
import com.zendavel.cachemanager.util.CacheUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache of NAS data: what is saved under a group and key is what a later start reads back. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    /**
     * An anonymous subclass, so the full List<String> type is kept at runtime; the same instance
     * is used to register, save and read.
     */
    private static final TypeReference<List<String>> LIST = new TypeReference<List<String>>() {};
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Resets the default cache database held by the CacheUtil singleton, so no test starts
        // with another's.
        CacheUtil.INSTANCE.setDefaultCacheDb(null);
    }

    private CacheManager newManager() {
        CacheManager manager = new CacheManager(context, null);
        // Items are joined with newlines and split on them, so an item that contains a newline
        // would come back as several.
        manager.registerTypeSerDes(null, LIST, data -> String.join("\n", data),
                content -> Arrays.asList(content.split("\n")));
        return manager;
    }

    /** Runs one of the manager's suspending calls to its end, off the main thread as the app does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T run(Function1<Continuation, Object> call) throws InterruptedException {
        // runBlocking hands the block its continuation, which is passed on as the suspending
        // call's last argument; the result is cast unchecked to what the caller expects.
        return (T) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> call.invoke(continuation));
    }

    @Test
    public void savedDataIsReadBackByTheNextStart() throws Exception {
        List<String> ips = Arrays.asList("nas.local", "nas.example");
        // saveCache returns the entry's id, which the later read must report unchanged.
        long id = run(c -> newManager().saveCache("nas-1", "domainIp", ips, LIST, c));

        // The default database is reset between the save and the read, and a new manager reads, as
        // a restarted app would.
        CacheUtil.INSTANCE.setDefaultCacheDb(null);
        CacheResult<List<String>> read = run(c -> newManager().getCache("nas-1", "domainIp", LIST, null, c));

        assertEquals(ips, read.getData());
        assertEquals(id, read.getId());
        assertEquals("nas-1", read.getGroupId());
    }

    @Test
    public void aMissIsFetchedOnceAndThenServedFromTheCache() throws Exception {
        CacheManager manager = newManager();
        AtomicInteger fetches = new AtomicInteger();
        // Counts its calls and returns a list naming the key, so the test can tell fetched data
        // from cached data.
        CacheInterface.RefreshFetcher<List<String>> fetcher = (group, key) -> {
            fetches.incrementAndGet();
            return Arrays.asList("fetched", key.toString());
        };

        CacheResult<List<String>> first = run(c -> manager.getCache("nas-2", "albums", LIST, fetcher, c));
        CacheResult<List<String>> second = run(c -> manager.getCache("nas-2", "albums", LIST, fetcher, c));

        assertEquals(Arrays.asList("fetched", "albums"), first.getData());
        assertEquals(first.getData(), second.getData());
        // One fetch for two reads; group nas-3 with no fetcher and no entry gives null.
        assertEquals(1, fetches.get());
        assertNull(run(c -> manager.getCache("nas-3", "albums", LIST, null, c)));
    }

    @Test
    public void dataOfAnotherOrUnregisteredTypeIsNotServed() throws Exception {
        CacheManager manager = newManager();
        TypeReference<Integer> count = new TypeReference<Integer>() {};
        run(c -> manager.saveCache("nas-4", "items", Arrays.asList("a"), LIST, c));

        // Integer has no registered serializer, so saveCache returns -1.
        assertEquals(-1L, (long) run(c -> manager.saveCache("nas-4", "count", 3, count, c)));
        // Items stored as a list are not served when asked for as Integer.
        assertNull(run(c -> manager.getCache("nas-4", "items", count, null, c)));

        manager.registerTypeSerDes("count", count, String::valueOf, Integer::valueOf);
        // Registering Integer afterwards still does not make the list entry readable as Integer.
        assertNull(run(c -> manager.getCache("nas-4", "items", count, null, c)));
    }

    @Test
    public void deletingAKeyWithItsRelatedKeysKeepsTheOthers() throws Exception {
        CacheManager manager = newManager();
        for (String key : new String[]{"folder/a", "folder/a/b", "folder/c"}) {
            run(c -> manager.saveCache("nas-5", key, Arrays.asList(key), LIST, c));
        }

        // The true flag also removes related keys; the test expects folder/a/b gone and folder/c
        // kept.
        run(c -> manager.getCacheSource().deleteKey("nas-5", "folder/a", true, c));

        assertNull(run(c -> manager.getCache("nas-5", "folder/a", LIST, null, c)));
        assertNull(run(c -> manager.getCache("nas-5", "folder/a/b", LIST, null, c)));
        CacheResult<List<String>> kept = run(c -> manager.getCache("nas-5", "folder/c", LIST, null, c));
        assertEquals(Arrays.asList("folder/c"), kept.getData());
    }
}
