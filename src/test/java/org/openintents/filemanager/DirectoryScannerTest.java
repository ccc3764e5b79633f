/*
 * Scans a temporary folder with DirectoryScanner on its own thread and inspects the
 * DirectoryContents carried by the last message posted to a ResultHandler. Setup makes two folders
 * and five files in that folder. Two of the files start with a dot, and one of those is .nomedia.
 * It also loads the app's MIME table from R.xml.mimetypes. The tests check name order, the
 * dotted-name filter, the MIME lookup, the storage-root list, folder-only scanning, and that a
 * scanner cancelled before start posts nothing.
 */
package org.openintents.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendavel.mobile.qumagie.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.openintents.filemanager.util.MimeTypeParser;
import org.openintents.filemanager.util.MimeTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone folder list of the upload screens: a folder is read into subfolders and files (with
 * the MIME type of the app's table), as the screens' handlers receive it.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryScannerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private MimeTypes mimeTypes;
    /**
     * Holds copies of every message the handler receives, across all scans in one test until it is
     * cleared.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new DirectoryScanner.ResultHandler(msg -> {
        // The message is copied because the looper recycles the original after dispatch, which
        // would clear its obj.
        received.add(Message.obtain(msg));
        return true;
    });

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The MIME table is the app's own resource, so the types checked below come from that
        // table.
        mimeTypes = new MimeTypeParser().fromXmlResource(context.getResources().getXml(R.xml.mimetypes));
        folder.newFolder("Camera");
        folder.newFolder("Albums");
        folder.newFile("b.JPG");
        folder.newFile("a.mp4");
        folder.newFile("notes.xyz");
        // Names with a leading dot are absent from the results, and a .nomedia file sets noMedia.
        folder.newFile(".nomedia");
        folder.newFile(".hidden.jpg");
    }

    private DirectoryContents scan(String storageRoot, boolean directoriesOnly) throws InterruptedException {
        // Clearing first makes "last" belong to this scan only.
        received.clear();
        DirectoryScanner scanner = new DirectoryScanner(folder.getRoot(), context, handler, mimeTypes, storageRoot, false, directoriesOnly);
        scanner.start();
        // join() only waits for the worker thread. Its messages are still queued on the main
        // looper, so idleMainLooper delivers them before received is read.
        scanner.join();
        ShadowLooper.idleMainLooper();
        // Earlier messages are ignored; only the last one must carry the contents.
        Message last = received.get(received.size() - 1);
        assertEquals(DirectoryScanner.MESSAGE_SHOW_DIRECTORY_CONTENTS, last.what);
        return (DirectoryContents) last.obj;
    }

    private static List<String> names(List<IconifiedText> items) {
        List<String> names = new ArrayList<>();
        for (IconifiedText item : items) names.add(item.getText());
        return names;
    }

    @Test
    public void readsFoldersAndFilesWithTheirTypes() throws Exception {
        // An empty storage root matches no folder, so listSdCard stays empty and both folders stay
        // in listDir.
        DirectoryContents contents = scan("", false);

        assertEquals(List.of("Albums", "Camera"), names(contents.listDir));
        // Entries come back sorted by name within each list. The upper-case extension of b.JPG
        // still maps to image/jpeg.
        assertEquals(List.of("a.mp4", "b.JPG", "notes.xyz"), names(contents.listFile));
        assertTrue(contents.noMedia);
        assertTrue(contents.listSdCard.isEmpty());

        IconifiedText photo = contents.listFile.get(1);
        assertEquals("image/jpeg", photo.getMime());
        assertEquals("video/mp4", contents.listFile.get(0).getMime());
        // An extension missing from the table gives an empty string, not null.
        assertEquals("", contents.listFile.get(2).getMime());
        assertFalse(photo.isDirectory());
        // getAbsolutePath gives the containing folder, while getPath gives the file's full path.
        assertEquals(folder.getRoot().getAbsolutePath(), photo.getAbsolutePath());
        assertEquals(new File(folder.getRoot(), "b.JPG").getAbsolutePath(), photo.getPath());
        assertTrue(contents.listDir.get(0).isDirectory());
    }

    @Test
    public void storageRootAndFolderOnlyScansAndCancel() throws Exception {
        // With the storage root set to Camera, that folder moves from listDir to listSdCard, and
        // directoriesOnly leaves listFile empty.
        DirectoryContents contents = scan(new File(folder.getRoot(), "Camera").getAbsolutePath(), true);
        assertEquals(List.of("Camera"), names(contents.listSdCard));
        assertEquals(List.of("Albums"), names(contents.listDir));
        assertTrue(contents.listFile.isEmpty());

        received.clear();
        DirectoryScanner cancelled = new DirectoryScanner(folder.getRoot(), context, handler, mimeTypes, "", false, false);
        // The cancel flag is set before start, so the run ends without posting any message.
        cancelled.cancel = true;
        cancelled.start();
        cancelled.join();
        ShadowLooper.idleMainLooper();
        assertTrue(received.isEmpty());
    }
}
