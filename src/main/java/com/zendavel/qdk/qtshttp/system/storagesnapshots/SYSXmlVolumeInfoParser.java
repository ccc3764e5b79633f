/*
 * SAX handler that turns a volume-info XML reply into one SYSXmlVolumeInfo. startElement empties
 * the text buffer and, on QDocRoot, creates a fresh result; characters appends text; endElement
 * hands the buffered text to the setter chosen by the closing element's name. Elements that close
 * before QDocRoot opens are ignored, and getXMLData returns null if QDocRoot never appears.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlVolumeInfoParser extends DefaultHandler {
    String                  elementValue = null;
    StringBuffer            sb           = new StringBuffer();
    public SYSXmlVolumeInfo data         = null;

    public SYSXmlVolumeInfoParser() {
    }

    public SYSXmlVolumeInfo getXMLData() {
        return data;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        // Clearing on every start means an element's text is only what arrived after the most
        // recent element began, so for <vol_no>3</vol_no> the buffer holds "3" when vol_no closes.
        sb.delete(0, sb.length());

        // Case-sensitive match, unlike the end-element names; a second QDocRoot would discard
        // everything gathered so far.
        if (localName.equals("QDocRoot")) {
            data = new SYSXmlVolumeInfo();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (null == data)
            return;

        elementValue = sb.toString();
        // Names are compared case-insensitively against localName, which SAX fills only when the
        // parser processes namespaces.
        if (localName.equalsIgnoreCase("row")) {
            // A row adds no list entry; it only advances the counter.
            data.increaseItemCount();
        }
        else if (localName.equalsIgnoreCase("vol_label")) {
            data.setVolumeLabel(elementValue);
        }
        else if (localName.equalsIgnoreCase("vol_no")) {
            data.setVolumeNo(elementValue);
        }
        else if (localName.equalsIgnoreCase("vol_status")) {
            data.setVolumeStatus(elementValue);
        }
        else if (localName.equalsIgnoreCase("lv_threshold")) {
            data.setLvThreshold(elementValue);
        }
        else if (localName.equalsIgnoreCase("encryptfs_bool")) {
            data.setEncryptfs_bool(elementValue);
        }
        else if (localName.equalsIgnoreCase("encryptfs_active_bool")) {
            data.setEncryptfs_active_bool(elementValue);
        }
        else if (localName.equalsIgnoreCase("encryptfs_key_flag")) {
            data.setEncryptfs_key_flag(elementValue);
        }
        else if (localName.equalsIgnoreCase("lock_progress")) {
            data.setLock_progress(elementValue);
        }
        else if (localName.equalsIgnoreCase("unlock_progress")) {
            data.setUnlock_progress(elementValue);
        }
        else if (localName.equalsIgnoreCase("pool_volume")) {
            data.setPool_volume(elementValue);
        }
        else if (localName.equalsIgnoreCase("poolID")) {
            data.setPoolID(elementValue);
        }
        else if (localName.equalsIgnoreCase("pool_type")) {
            data.setPool_type(elementValue);
        }
        else if (localName.equalsIgnoreCase("pool_vjbod")) {
            data.setPool_vjbod(elementValue);
        }
        else if (localName.equalsIgnoreCase("capacity_bytes")) {
            data.setCapacity_bytes(elementValue);
        }
        else if (localName.equalsIgnoreCase("freesize_bytes")) {
            data.setFreesize_bytes(elementValue);
        }
        else if (localName.equalsIgnoreCase("allocated_bytes")) {
            data.setAllocated_bytes(elementValue);
        }
        else if (localName.equalsIgnoreCase("vol_label")) {
            data.setVol_label(elementValue);
        }
        else if (localName.equalsIgnoreCase("used_type")) {
            data.setUsed_type(elementValue);
        }

        elementValue = "";
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver one text node in several chunks, so appending rather than assigning
        // keeps the whole text.
        sb.append(ch, start, length);
    }
}
