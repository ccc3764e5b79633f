/*
 * Builds a list of ExternalStorageInfo records from SAX callbacks, one record for each Disk_Vol
 * element. A start tag for Disk_Vol creates a fresh record and sets inDisk_Vol. Each later closing
 * tag whose name matches a known field copies its text into that record. The closing Disk_Vol tag
 * appends the record and clears the flag. The record and the list live in fields between
 * callbacks, so the start and end calls must come in document order on one instance.
 */
package com.zendavel.qdk.qtshttp.system.systemtool;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class ExternalStorageInfoParser implements QCL_BaseSaxXMLParser {

    /**
     * The list stays null until the first start element arrives with non-null attributes and name.
     * After that, a document holding no Disk_Vol yields an empty list instead of null.
     */
    private ArrayList<ExternalStorageInfo> externalStorageInfoArrayList;
    /**
     * This is the record currently being filled. Each Disk_Vol start replaces it, and it enters
     * the list only when its closing tag is handled.
     */
    private ExternalStorageInfo externalStorageInfo;

    /**
     * While this flag is false, closing tags that match field names are ignored, so text outside a
     * Disk_Vol never reaches a record.
     */
    boolean inDisk_Vol = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String attributes) {
        // If attributes or the name is null, the whole start event is skipped, a Disk_Vol start
        // included. In that case no record is created and the list is not initialised.
        if(attributes != null && localName != null) {
             if(localName.equalsIgnoreCase("Disk_Vol")) {
                 this.inDisk_Vol = true;
                 externalStorageInfo = new ExternalStorageInfo();
             }

             // The list is created on any qualifying start element, not only Disk_Vol. This is why
             // a parsed document normally leaves a list rather than null.
             if(externalStorageInfoArrayList == null)
                 externalStorageInfoArrayList = new ArrayList<ExternalStorageInfo>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        // An end element whose value is null is skipped entirely, Disk_Vol included. A record is
        // therefore added only when its closing tag arrives with a non-null value.
        if(value != null && localName != null) {

            // Names are matched case-insensitively, and in this else-if chain the first match
            // wins. Unknown names fall through and change nothing. For example, an end event for
            // "vol_label" with value "USB" inside a Disk_Vol sets Vol_Label to "USB".
            if(localName.equalsIgnoreCase("Device_ID")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDevice_ID(value);
            }else  if(localName.equalsIgnoreCase("Part_No")) {
                if(inDisk_Vol)
                    externalStorageInfo.setPart_No(value);
            }else  if(localName.equalsIgnoreCase("Device_Type")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDevice_Type(value);
            }else  if(localName.equalsIgnoreCase("Disk_List")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_List(value);
            }else  if(localName.equalsIgnoreCase("Disk_Selected")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Selected(value);
            }else  if(localName.equalsIgnoreCase("Vol_Label")) {
                if(inDisk_Vol)
                    externalStorageInfo.setVol_Label(value);
            }else  if(localName.equalsIgnoreCase("Share_Folder")) {
                if(inDisk_Vol)
                    externalStorageInfo.setShare_Folder(value);
            }else  if(localName.equalsIgnoreCase("Disk_Path")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Path(value);
            } else  if(localName.equalsIgnoreCase("tr_mode")) {
                if(inDisk_Vol)
                    externalStorageInfo.setTr_mode(value);
            }else  if(localName.equalsIgnoreCase("Disk_Manufacture")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Manufacture(value);
            }else  if(localName.equalsIgnoreCase("Disk_Model")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Model(value);
            }else  if(localName.equalsIgnoreCase("switch_mode")) {
                if(inDisk_Vol)
                    externalStorageInfo.setSwitch_mode(value);
            }else  if(localName.equalsIgnoreCase("Disk_Type")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Type(value);
            }else  if(localName.equalsIgnoreCase("enclModel")) {
                if(inDisk_Vol)
                    externalStorageInfo.setEnclModel(value);
            }else  if(localName.equalsIgnoreCase("Disk_Size_Info")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Size_Info(value);
            }else  if(localName.equalsIgnoreCase("Disk_File_System")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_File_System(value);
            }else  if(localName.equalsIgnoreCase("Disk_Status")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Status(value);
            } else  if(localName.equalsIgnoreCase("Disk_Format_Progress")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Format_Progress(value);
            }else  if(localName.equalsIgnoreCase("DISK_STOPPING")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDISK_STOPPING(value);
            }else  if(localName.equalsIgnoreCase("Disk_Is_ODD")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Is_ODD(value);
            }else  if(localName.equalsIgnoreCase("used_size")) {
                if(inDisk_Vol)
                    externalStorageInfo.setUsed_size(value);
            }else  if(localName.equalsIgnoreCase("total_size")) {
                if(inDisk_Vol)
                    externalStorageInfo.setTotal_size(value);
            }else  if(localName.equalsIgnoreCase("isEncrypted")) {
                if(inDisk_Vol)
                    externalStorageInfo.setIsEncrypted(value);
            }else  if(localName.equalsIgnoreCase("Disk_Is_MTP")) {
                if(inDisk_Vol)
                    externalStorageInfo.setDisk_Is_MTP(value);
            } else if(localName.equalsIgnoreCase("Disk_Vol")) {
                // When the closing tag is handled, the current record is appended and the flag is
                // reset. Two Disk_Vol blocks therefore give a list of two records in document
                // order.
                if(inDisk_Vol) {
                    externalStorageInfoArrayList.add(externalStorageInfo);
                    inDisk_Vol = false;
                }
            }
        }
    }

    /**
     * Returns the live list, or null if no qualifying start element was seen. Nothing resets the
     * list, so reusing one parser for a second document appends to the first document's results.
     */
    public ArrayList<ExternalStorageInfo> getExternalStorageInfoArrayList() {
        return externalStorageInfoArrayList;
    }
}
