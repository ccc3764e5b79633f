/*
 * Turns a SAX stream of a playlist response into a list of photo playlist items, each carrying one
 * media entry. startElement clears the text buffer and creates objects: the root creates the list,
 * and each item creates a playlist item, appends it at once and attaches a fresh media entry to
 * it. characters collects element text, and endElement passes that text to a setter chosen by the
 * element's local name, trying playlist-item fields first and media-entry fields second. Matching
 * uses local names, so the parser must be namespace-aware, and the list that getData returns is
 * complete only after the document ends.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.multizone.QCL_PhotoPlayListItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerDmcPlayListCotent extends DefaultHandler{
    /**
     * Holds the text of the element being read; it is cleared at every start tag, so at a leaf's
     * end tag it holds only that leaf's text, CDATA content included, since SAX delivers CDATA
     * through characters as well.
     */
    StringBuffer sb=new StringBuffer();
    /**
     * Null until the root element opens, so a document without that root leaves getData returning
     * null.
     */
    ArrayList<QCL_PhotoPlayListItem> data = null;
    /**
     * The item most recently opened; it stays set after its item closes, so playlist-item field
     * names met later still land on it.
     */
    QCL_PhotoPlayListItem tPhotoListItem = null;
    /**
     * Media entry of the current item; it is set when an item opens and cleared when it closes, so
     * media fields outside an item are ignored.
     */
    QCL_MediaEntry mMediaEntry=null;
    int itemCount=0;
    /**
     * Returns the list itself rather than a copy, so the caller and the handler share one list.
     */
    public ArrayList<QCL_PhotoPlayListItem> getData(){
        return data;
    }
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // Clearing at each start tag drops text gathered for any earlier element, so the
            // buffer never mixes the values of two leaves.
            sb.delete(0, sb.length());
            if(localName.equals("QDocRoot")){
                // The root must open before any item, because items are appended to the list
                // created here.
                data=new ArrayList<QCL_PhotoPlayListItem> ();
            }else if(localName.equals("item")){
                tPhotoListItem=new QCL_PhotoPlayListItem();
                // Items are appended when they open, not when they close, so the list follows
                // document order and later fields fill an object that is already in the list.
                data.add(tPhotoListItem);
            }
            // Runs after the append above, so the media entry is created only once the item exists
            // and setMediaEntry has a target.
            if(localName.equals("item")){
                mMediaEntry = new QCL_MediaEntry();
                tPhotoListItem.setMediaEntry(mMediaEntry);
            }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
            // The value is read once and passed to whichever setter matches; names that match
            // nothing, such as the root, have no effect.
            String str_value=sb.toString();
            // Fields of the playlist item itself
            if(tPhotoListItem!=null){
                // These checks are case-sensitive and run before the media-entry checks. For
                // example, mediaType sets the item's media type, while MediaType with a capital M
                // misses this branch and reaches the media entry's case-insensitive MediaType
                // check below.
                if(localName.equals("playlistID")){
                    tPhotoListItem.setplaylistID(str_value);
                    return;
                }else if(localName.equals("uuid")){
                    tPhotoListItem.setUuid(str_value);
                    return;
                }else if(localName.equals("mediaType")){
                    tPhotoListItem.setMediaType(str_value);
                    return;
                }else if(localName.equals("contentType")){
                    tPhotoListItem.setcontentType(str_value);
                    return;
                }else if(localName.equals("content")){
                    tPhotoListItem.setContent(str_value);
                    return;
                }else if(localName.equals("upnpID")){
                    tPhotoListItem.setUpnpID(str_value);
                    return;
                }else if(localName.equals("orderNum")){
                    tPhotoListItem.setOrderNum(str_value);
                    return;
                }
            }
            // Fields of the media entry belonging to the current item
            if(localName.equals("item")){
                // Clearing the entry when the item closes keeps media-style fields that come after
                // it, such as a stray id, from overwriting the last item's entry.
                mMediaEntry = null;
                return;
            }else if(mMediaEntry!=null){
                // These comparisons ignore case, so id, Id and ID all set the entry's id; the
                // first branch that matches wins and returns.
                if(localName.equalsIgnoreCase("id")){                    
                    mMediaEntry.setId(str_value);
                    return;
                }else if(localName.equalsIgnoreCase("cFileName")){
                    mMediaEntry.setFileName(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("cPictureTitle")){
                    mMediaEntry.setPictureTitle(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("comment")){
                    mMediaEntry.setComment(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("mime")){
                    mMediaEntry.setMime(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("iFileSize")){
                    mMediaEntry.setFileSize(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("iWidth")){
                    mMediaEntry.setWidth(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("iHeight")){
                    mMediaEntry.setHeight(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("Duration")){
                    mMediaEntry.setDuration(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("YearMonth")){
                    mMediaEntry.setYearMonth(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("YearMonthDay")){
                    mMediaEntry.setYearMonthDay(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("dateTime")){
                    mMediaEntry.setDateTime(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("DateCreated")){
                    mMediaEntry.setDateCreated(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("DateModified")){
                    mMediaEntry.setDateModified(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("AddToDbTime")){
                    mMediaEntry.setAddToDbTime(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("ColorLevel")){
                    mMediaEntry.setColorLevel(str_value);
                    return;  
                }else if(localName.equalsIgnoreCase("longitude")){
                    mMediaEntry.setLongitude(str_value);
                    return;      
                }else if(localName.equalsIgnoreCase("latitude")){
                    mMediaEntry.setLatitude(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("location")){
                    mMediaEntry.setLocation(str_value);
                    return;   
                }else if(localName.equalsIgnoreCase("Orientation")){
                    mMediaEntry.setOrientation(str_value);
                    return;  
                }else if(localName.equalsIgnoreCase("ProtectionStatus")){
                    mMediaEntry.setProtectionStatus(str_value);
                    return;      
                }else if(localName.equalsIgnoreCase("lensInfo")){
                    mMediaEntry.setLensInfo(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("Aperture")){
                    mMediaEntry.setAperture(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("Exposure")){
                    mMediaEntry.setExposure(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("ISO")){
                    mMediaEntry.setISO(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("Maker")){
                    mMediaEntry.setMaker(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("Model")){
                    mMediaEntry.setModel(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("FocalLength")){
                    mMediaEntry.setFocalLength(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("WhiteBalance")){
                    mMediaEntry.setWhiteBalance(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("FlashFiring")){
                    mMediaEntry.setFlashFiring(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("MeteringMode")){
                    mMediaEntry.setMeteringMode(str_value);
                    return; 
                }
                else if(localName.equalsIgnoreCase("prefix")){
                    mMediaEntry.setPrefix(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("keywords")){
                    mMediaEntry.setKeywords(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("rating")){
                    mMediaEntry.setRating(str_value);
                    return; 
                    
                }else if(localName.equalsIgnoreCase("MediaType")){
                    mMediaEntry.setMediaType(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("uid")){
                    mMediaEntry.setUid(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("ImportYearMonthDay")){
                    mMediaEntry.setImportYearMonthDay(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("new")){
                    mMediaEntry.setNew(str_value);
                    return; 
                }else if(localName.equalsIgnoreCase("V1080P")){
                    // Each resolution flag is set from the element's text, "1" or "true"
                    // meaning available.
                    mMediaEntry.setV1080P(isFlagSet(str_value));
                    // Example: a V1080P text of " 1 " or "TRUE" sets the flag to true, while "0"
                    // or "yes" sets it to false.
                    return; 
                }else if(localName.equalsIgnoreCase("V720P")){
                    mMediaEntry.setV720P(isFlagSet(str_value));
                    return; 
                }else if(localName.equalsIgnoreCase("V480P")){
                    mMediaEntry.setV480P(isFlagSet(str_value));
                    return; 
                }else if(localName.equalsIgnoreCase("V360P")){
                    mMediaEntry.setV360P(isFlagSet(str_value));
                    return; 
                }else if(localName.equalsIgnoreCase("V240P")){
                    mMediaEntry.setV240P(isFlagSet(str_value));
                    return; 
                }
            }
            
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
            // SAX may split one element's text across several calls, so the chunks are appended
            // rather than assigned; an element with no text leaves the buffer empty, and its
            // setter receives an empty string.
            sb.append(ch, start, length);
    }

    /**
     * Trims surrounding whitespace, then accepts only "1" or a case-insensitive "true"; any other
     * text yields false.
     */
    private static boolean isFlagSet(String value) {
        String v = value.trim();
        return v.equals("1") || v.equalsIgnoreCase("true");
    }
}
