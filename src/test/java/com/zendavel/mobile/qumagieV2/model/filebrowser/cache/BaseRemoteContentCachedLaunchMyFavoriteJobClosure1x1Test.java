/*
 * Runs the closure that applies a favorites cache update to a ShareFolderContentsCached sitting on
 * the writable share root. It checks that the shown child list puts the cached favorite ahead of
 * the share already listed. The root's content is set by hand with one share, and a favorites
 * cache entry holding one folder is built in the Success fetch state. The closure is invoked
 * inside runBlocking, so it completes before the list is read.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser.cache;

import static org.junit.Assert.assertEquals;

import com.zendavel.cachemanager.CacheContent;
import com.zendavel.mobile.qumagieV2.common.LimitedList;
import com.zendavel.mobile.qumagieV2.data.file.FileItem;
import com.zendavel.mobile.qumagieV2.data.file.Path;
import com.zendavel.mobile.qumagieV2.model.cache.CgiCacheData;
import com.zendavel.mobile.qumagieV2.model.cache.FileItemCacheKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The writable share root lists the cached favorites ahead of its folders. */
@RunWith(RobolectricTestRunner.class)
public class BaseRemoteContentCachedLaunchMyFavoriteJobClosure1x1Test {
    /**
     * Builds a child folder that carries the root's source and type, with the name passed as both
     * of the first two Path arguments.
     */
    private static FileItem folder(FileItem root, String name) {
        return new FileItem(new Path(name, name, null, null), null, root.getSource(), root.getType(), null, 0, false);
    }

    @Test
    public void cachedFavoritesComeAheadOfTheShares() throws Exception {
        ShareFolderContentsCached cached = new ShareFolderContentsCached("nas", true, true, true);
        FileItem root = cached.getRootFolder();
        FileItem share = folder(root, "Photos");
        FileItem favorite = folder(root, "Holiday");
        // The root's content is keyed as the writable-only share root, the case this test expects
        // the favorites to be merged into.
        FileItemCacheKey rootKey = new FileItemCacheKey(root, FileItemCacheKey.SHARE_ROOT_WRITABLE_ONLY, null, null, true);
        BaseRemoteContentCached.PathContent rootContent = new BaseRemoteContentCached.PathContent(rootKey, false);
        rootContent.setChildList(new LimitedList<>(1, new ArrayList<>(Arrays.asList(share))));
        cached.setCurrentFolderContent$qumagie(rootContent);
        // A Cached, Success entry stored under the favorite key that the cached content itself
        // hands out, holding the one favorite folder.
        CacheContent<FileItemCacheKey, CgiCacheData> favorites = new CacheContent<>("nas", cached.getFavoriteCacheKey(),
                new CgiCacheData(new LimitedList<>(1, new ArrayList<>(Arrays.asList(favorite)))), 1L, 1L,
                CacheContent.CacheState.Cached, CacheContent.FetchState.Success);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new BaseRemoteContentCachedLaunchMyFavoriteJobClosure1x1(scope, cached).invoke(favorites, c));

        // Copied into a plain ArrayList so equality checks both the items and their order:
        // favorite first, then share.
        List<FileItem> shown = cached.getChildList().getValue();
        assertEquals(Arrays.asList(favorite, share), new ArrayList<>(shown));
    }
}
