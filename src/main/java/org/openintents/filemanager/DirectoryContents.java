package org.openintents.filemanager;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link DirectoryScanner} found in a folder: its storage roots, subfolders and files, and
 * whether the folder holds a ".nomedia" file.
 */
public class DirectoryContents {
    public List<IconifiedText> listSdCard = new ArrayList<>();
    public List<IconifiedText> listDir = new ArrayList<>();
    public List<IconifiedText> listFile = new ArrayList<>();
    public boolean noMedia = false;
}
