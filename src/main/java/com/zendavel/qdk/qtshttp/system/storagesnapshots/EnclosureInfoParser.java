/*
 * SAX callbacks build one ExternalStorageInfo per Enclosure_Info element and fill its
 * enclosure-level fields from child end tags. Each row element is attached to it as an
 * EnclosureRowInfo. A row nested inside sr_info within a row is added to that outer row as a
 * sub-row instead of to the enclosure. The flags inEnclosureInfo, inRow and inSrInfo carry the
 * nesting between calls, and srInfoParentRowInfo keeps the outer row while sr_info is open. The
 * list is created on the first accepted start element and gains an entry as each Enclosure_Info
 * closes.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import com.zendavel.qdk.qtshttp.system.systemtool.ExternalStorageInfo;
import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class EnclosureInfoParser implements QCL_BaseSaxXMLParser {

    private ArrayList<ExternalStorageInfo> externalStorageInfoArrayList;
    private ExternalStorageInfo externalStorageInfo ;
    private EnclosureRowInfo enclosureRowInfo;
    /**
     * Keeps the outer row while an sr_info block is open, so inner rows can be attached to it and
     * the outer row restored afterwards.
     */
    private EnclosureRowInfo srInfoParentRowInfo;
    boolean inEnclosureInfo = false;
    boolean inRow = false;
    boolean inSrInfo = false;

    @Override
    public void parserStartElement(String namespaceURI, String localName, String name, String attribute) {
        if (attribute == null || localName == null)
            return;
        if(localName.equalsIgnoreCase("Enclosure_Info"))
        {
            inEnclosureInfo = true;
            externalStorageInfo = new ExternalStorageInfo();
        }
        else if(localName.equalsIgnoreCase("sr_info"))
        {
            if(inRow)
            {
                inSrInfo = true;
                // Only an sr_info inside a row counts; one outside a row leaves inSrInfo false,
                // and its rows are treated as top-level rows.
                srInfoParentRowInfo = enclosureRowInfo;
            }
        }
        else if(localName.equalsIgnoreCase("row"))
        {
            inRow = true;
            // This also runs for rows inside sr_info and replaces the current row; the outer row
            // survives only through srInfoParentRowInfo.
            enclosureRowInfo = new EnclosureRowInfo();
        }

        if (externalStorageInfoArrayList == null) {
            externalStorageInfoArrayList = new ArrayList<>();
        }
    }

    @Override
    public void parserEndElement(String namespaceURI, String localName, String name, String characters) {
        if (characters == null || localName == null)
            return;
        if(localName.equalsIgnoreCase("enclosureSlot"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setEnclosureSlot(characters);
        }
        else if(localName.equalsIgnoreCase("enclosureID"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setEnclosureID(characters);
        }
        else if(localName.equalsIgnoreCase("enclName"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setEnclName(characters);
        }
        else if(localName.equalsIgnoreCase("enc_locate"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setEnc_locate(characters);
        }
        else if(localName.equalsIgnoreCase("enclModel"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setEnclModel(characters);
        }
        else if(localName.equalsIgnoreCase("serialNum"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setSerialNum(characters);
        }
        else if(localName.equalsIgnoreCase("enclFW"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setEnclFW(characters);
        }
        else if(localName.equalsIgnoreCase("BusType"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setBusType(characters);
        }
        else if(localName.equalsIgnoreCase("tr_name"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setTr_name(characters);
        }
        else if(localName.equalsIgnoreCase("tr_mode"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setTr_mode(characters);
        }
        else if(localName.equalsIgnoreCase("switch_mode"))
        {
            if(inEnclosureInfo)
                externalStorageInfo.setSwitch_mode(characters);
        }
        else if(localName.equalsIgnoreCase("disk_can_detach"))
        {
            // Row fields also need inRow, because they go to the current row object, which inside
            // sr_info is the inner row.
            if(inEnclosureInfo&&inRow)
                enclosureRowInfo.setDisk_can_detach(characters);
        }
        else if(localName.equalsIgnoreCase("hd_no"))
        {
            if(inEnclosureInfo&&inRow)
                enclosureRowInfo.setHd_no(characters);
        }
        else if(localName.equalsIgnoreCase("pd_type"))
        {
            if(inEnclosureInfo&&inRow)
                enclosureRowInfo.setPd_type(characters);
        }
        else if(localName.equalsIgnoreCase("Enclosure_Info"))
        {
            if(inEnclosureInfo)
            {
                // The enclosure is added only at its closing tag, so an Enclosure_Info that never
                // closes does not appear in the list.
                externalStorageInfoArrayList.add(externalStorageInfo);
                inEnclosureInfo = false;
            }
        }
        else if(localName.equalsIgnoreCase("sr_info"))
        {
            if(inSrInfo)
            {
                inSrInfo = false;
                enclosureRowInfo = srInfoParentRowInfo;
                srInfoParentRowInfo = null;
            }
        }
        else if(localName.equalsIgnoreCase("row"))
        {

            if(inRow)
            {
                // Example: row A opens, then sr_info opens with A as parent, then row B opens and
                // closes, so B joins A's sub-rows and A becomes current again. When sr_info and
                // then A close, inSrInfo is false and A is added to the enclosure.
                if(inSrInfo&&srInfoParentRowInfo!=null) {
                    srInfoParentRowInfo.addSrInfoRow(enclosureRowInfo);
                    enclosureRowInfo = srInfoParentRowInfo;
                }
                else {
                    // Clearing inRow only here, and not for sub-rows, keeps the outer row open
                    // until its own end tag.
                    inRow = false;
                    externalStorageInfo.addEnclosureRowInfo(enclosureRowInfo);
                }
            }
        }
    }

    public ArrayList<ExternalStorageInfo> getExternalStorageInfoArrayList() {
        return externalStorageInfoArrayList;
    }
}
