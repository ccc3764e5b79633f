/*
 * Tracks only whether parsing is inside a folder_element. The start callback sets the flag,
 * creates the list lazily and makes a new FolderElement at each folder_element. The end callback
 * clears the flag when a volume tag closes. No field values are copied, and no getter exposes the
 * list or the FolderElement objects, so the flag is the only result a caller can read.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersDiskUsage implements QCL_BaseSaxXMLParser
{
    private boolean inFolderElement = false;
    private ArrayList<FolderElement> folderElementArrayList = null;
    private FolderElement folderElement = null;
    public XMLGettersSettersDiskUsage()
    {

    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String elementValue)
    {
        // This start callback reacts to folder_element only when elementValue is non-null.
        if (elementValue != null && localName != null)
        {
            if (localName.equalsIgnoreCase("folder_element"))
            {
                inFolderElement = true;

                if (folderElementArrayList == null)
                {
                    folderElementArrayList = new ArrayList<FolderElement>();
                }

                folderElement = new FolderElement();
            }
        }

    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String elementValue)
    {
        if (elementValue != null && localName != null)
        {
            if (!localName.equalsIgnoreCase("volumeValue"))
            {

            }
            else
            {
                return;
            }
            if (localName.equalsIgnoreCase("volumeValue"))
            {
                return;
            }

            if (localName.equalsIgnoreCase("volumeStat"))
            {
                return;
            }

            if (localName.equalsIgnoreCase("volumeDisks"))
            {
                return;
            }

            // The flag is cleared by the end of a volume element, not by the end of
            // folder_element.
            if (localName.equalsIgnoreCase("volume"))
            {
                if (inFolderElement)
                {
                    inFolderElement = false;
                }
            }
        }
    }

    public boolean isInFolderElement()
    {
        return inFolderElement;
    }

    public void setInFolderElement(boolean inFolderElement)
    {
        this.inFolderElement = inFolderElement;
    }
}
