/*
 * Parses a QDocRoot XML volume list with a standard SAX handler into an SYSXmlDiskVolumeInfo. Text
 * is buffered per element, each known leaf tag appends its text to the matching column, and each
 * row close bumps the row count and pads the columns that row left out.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlDiskVolumeInfoParser extends DefaultHandler {
    String elementValue = null;
    /**
     * Cleared on every start tag, so at an end tag it holds only the text seen since the most
     * recent start tag.
     */
    StringBuffer sb= new StringBuffer();
    public SYSXmlDiskVolumeInfo data = null;
    private int limitThresholdCount = 0;

    public  SYSXmlDiskVolumeInfoParser(){
    }
    public SYSXmlDiskVolumeInfo getXMLData(){
        return data;
    }
    //Called when tag starts
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        sb.delete(0, sb.length());
        // Each QDocRoot start replaces data and resets the counter; end tags before the first
        // QDocRoot are ignored.
        if(localName.equals("QDocRoot")){
            data = new SYSXmlDiskVolumeInfo();
            limitThresholdCount = 0;
        }
    }
    //Called when tag closing
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if(data==null){
            return;
        }
        elementValue = sb.toString();
        // Example: a row with vol_no and vol_status but no poolID leaves poolID one short, so
        // padding adds "" there and the lists stay at the row count.
        if(localName.equalsIgnoreCase("row")){
            data.increaseItemCount();
            fillEmptyString();
        }
        else if(localName.equalsIgnoreCase("vol_no")){
            data.setVol_no(elementValue);
        }
        else if(localName.equalsIgnoreCase("vol_status")){
            data.setVol_status(elementValue);
        }
        else if(localName.equalsIgnoreCase("vol_label")){
            data.setVol_label(elementValue);
        }
        else if(localName.equalsIgnoreCase("volume_type")){
            data.setVolume_type(elementValue);
        }
        else if(localName.equalsIgnoreCase("static_volume")){
            data.setStatic_volume(elementValue);
        }
        else if(localName.equalsIgnoreCase("poolID")){
            data.setPoolID(elementValue);
        }
        else if(localName.equalsIgnoreCase("lv_threshold")){
            // The separate counter tracks how many threshold values are stored, so padding can
            // compare it with the row count.
            data.setLimitThreshold(elementValue);
            limitThresholdCount++;
        }
        elementValue = "";
    }
    //Called to get tag characters
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // A parser may deliver one text node in several calls, so pieces are appended rather than
        // assigned.
        sb.append(ch,start,length);
    }

    // Pads lists whose element was missing in the current row
    private void fillEmptyString(){
        // Each list gets at most one padding entry per row, so alignment holds only when a row has
        // each tag at most once.
        if(data.getPoolID().size()<data.getItemCount()){
            data.getPoolID().add("");
        }
        if(data.getStatic_volume().size()<data.getItemCount()){
            data.setStatic_volume("");
        }
        if(data.getVol_label().size()<data.getItemCount()){
            data.setVol_label("");
        }
        if(data.getVol_no().size()<data.getItemCount()){
            data.setVol_no("");
        }
        if(data.getVol_status().size()<data.getItemCount()){
            data.setVol_status("");
        }
        if(data.getVolume_type().size()<data.getItemCount()){
            data.setVolume_type("");
        }
        if(limitThresholdCount<data.getItemCount()){
            data.setLimitThreshold("");
            limitThresholdCount++;
        }
    }
}
