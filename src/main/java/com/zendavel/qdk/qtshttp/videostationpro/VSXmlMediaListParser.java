/*
 * Turns a media-list XML reply into a VSXmlMediaListResult as a SAX handler. startElement empties
 * the text buffer and, on QDocRoot, creates a fresh result; characters adds text to the buffer;
 * endElement matches the closing tag name case-insensitively and appends the buffered text to the
 * matching list of the result. Each closing FileItem raises the item count and pads every per-item
 * list up to it, so an item that lacks a tag still takes one slot, and getXMLData pads once more
 * before returning. Result, buffer and last value are instance fields shared across callbacks, so
 * each parse reuses and overwrites them.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlMediaListParser extends DefaultHandler {
	/**
	 * Holds the text of the element just closed; it is reset to an empty string after each
	 * endElement.
	 */
	String elementValue = null;
	/**
	 * Collects character data since the most recent startElement, so for a leaf element it holds
	 * exactly that element's text.
	 */
	StringBuffer sb = new StringBuffer();
	/**
	 * Null until a QDocRoot start tag is seen; endElement ignores every tag while it is null.
	 */
	public VSXmlMediaListResult data = null;
	
	/**
	 * Pads every list up to the item count before returning, so a reply whose last FileItem was
	 * left open still gives equal-length lists. Returns null if no QDocRoot was seen.
	 */
	public VSXmlMediaListResult getXMLData(){
        if (this.data != null)
            this.fillEmptyString();
        return this.data;
	}
	
	/**
	 * Static: stores the given object in XMLHandlerListV2's static data field and leaves this
	 * parser's own result untouched.
	 */
	public static void setXMLData(XMLGettersSettersListV2 newdata){ 
    	XMLHandlerListV2.data = newdata; 
    }
    
	@Override  
    public void startElement(String uri, String localName, String qName,  
            Attributes attributes) throws SAXException { 
		
		// Clearing on every start tag means a parent's closing tag sees only text after its last
		// child opened, not its children's text.
		sb.delete(0, sb.length()); // 清除緩衝區裡的資料
		// Matched case-sensitively, unlike the closing tags; a second QDocRoot would replace the
		// result gathered so far.
		if (localName.equals("QDocRoot")) {
			data = new VSXmlMediaListResult();
		}
	}
	
	@Override  
    public void endElement(String uri, String localName, String qName)  
            throws SAXException {
		// Any tag that closes before a QDocRoot has opened is skipped.
		if (data != null){
        	// get characters
        	elementValue = sb.toString();
        	
            // Tags are matched on localName, which a SAX parser fills only when it is
            // namespace-aware.
            if(localName.equalsIgnoreCase("status")){
                // when status in endelement, must check out this section is the video status or other status, so I use this trick to separate to status
            	if(data.getStatus().equals("-1")){ //search result status in this xml file
                    data.setStatus(elementValue);
                }else{ // individuel item status
                	// Example: the first status closes with 0 and sets the reply status to 0; each
                	// later status, such as one inside a FileItem, goes to the item status list.
                	// While the stored status still equals -1, every status tag keeps replacing
                	// it.
                	data.setItmeStatus(elementValue);
                }

            }else if(localName.equalsIgnoreCase("folderCount")){ 
            	data.setFolderCount(elementValue);
            }else if(localName.equalsIgnoreCase("videoCount")){
            	data.setVideoCount(elementValue); 
            }else if(localName.equalsIgnoreCase("FileItem")){
            	// Counts the item before padding so fillEmptyString compares each list against the
            	// new total. Example: after the second FileItem closes with no mime tag in it,
            	// count is 2 and the mime list has 1 entry, so one empty string is added.
            	data.increaseItemCount();
            	this.fillEmptyString();
            }else if(localName.equalsIgnoreCase("id")){
            	// Each field tag appends its text to its own list; a tag repeated within one item
            	// adds a second entry.
            	data.setId(elementValue); 
            }else if(localName.equalsIgnoreCase("cFileName")){
            	data.setFileName(elementValue); 
            }else if(localName.equalsIgnoreCase("cPictureTitle")){
            	data.setPictureTitle(elementValue); 
            }else if(localName.equalsIgnoreCase("comment")){
            	data.setComment(elementValue);
            }else if(localName.equalsIgnoreCase("mime")){
            	data.setMime(elementValue);
            }else if(localName.equalsIgnoreCase("iFileSize")){
            	data.setFileSize(elementValue); 
            }else if(localName.equalsIgnoreCase("iWidth")){
            	data.setWidth(elementValue);
            }else if(localName.equalsIgnoreCase("iHeight")){
            	data.setHeight(elementValue); 
            }else if(localName.equalsIgnoreCase("Duration")){
            	data.setDuration(elementValue); 
            }else if(localName.equalsIgnoreCase("YearMonth")){
            	data.setYearMonth(elementValue); 
            }else if(localName.equalsIgnoreCase("YearMonthDay")){
            	data.setYearMonthDay(elementValue); 
            }else if(localName.equalsIgnoreCase("dateTime")){
            	data.setDateTime(elementValue); 
            }else if(localName.equalsIgnoreCase("DateCreated")){
            	data.setDateCreated(elementValue);
            }else if(localName.equalsIgnoreCase("DateModified")){
            	data.setDateModified(elementValue);
            }else if(localName.equalsIgnoreCase("AddToDbTime")){
            	data.setAddToDbTime(elementValue); 
            }else if(localName.equalsIgnoreCase("ColorLevel")){
            	data.setColorLevel(elementValue); 
            }else if(localName.equalsIgnoreCase("Orientation")){
            	data.setOrientation(elementValue); 
            }else if(localName.equalsIgnoreCase("mask")){
            	data.setMask(elementValue); 
            }else if(localName.equalsIgnoreCase("prefix")){
            	data.setPrefix(elementValue); 
            }else if(localName.equalsIgnoreCase("keywords")){
            	data.setKeywords(elementValue);
            }else if(localName.equalsIgnoreCase("rating")){
            	data.setRating(elementValue);
            }else if(localName.equalsIgnoreCase("MediaType")){
            	data.setMediaType(elementValue);
            }else if(localName.equalsIgnoreCase("uid")){
            	data.setUid(elementValue); 
            }else if(localName.equalsIgnoreCase("ImportYearMonthDay")){
            	data.setImportYearMonthDay(elementValue); 
            }else if(localName.equalsIgnoreCase("new")){
            	data.setNew(elementValue); 
            }else if(localName.equalsIgnoreCase("realpath")){
            	data.setRealPath(elementValue); 
            }else if(localName.equalsIgnoreCase("Voriginal")){
            	// The Voriginal tag is stored through setVoriginalRTT; the names differ but the
            	// mapping is one to one.
            	data.setVoriginalRTT(elementValue); 
            }else if(localName.equalsIgnoreCase("V1080P")){
            	data.setV1080P(elementValue); 
            }else if(localName.equalsIgnoreCase("V720P")){
            	data.setV720P(elementValue); 
            }else if(localName.equalsIgnoreCase("V480P")){
            	data.setV480P(elementValue); 
            }else if(localName.equalsIgnoreCase("V360P")){
            	data.setV360P(elementValue); 
            }else if(localName.equalsIgnoreCase("V240P")){
            	data.setV240P(elementValue); 
            }else if(localName.equalsIgnoreCase("PosterPath")){
            	data.setPosterPath(elementValue);
            }else if(localName.equalsIgnoreCase("vcodec")){
				data.setVideoCodec(elementValue);
            }else if(localName.equalsIgnoreCase("acodec")){
                data.setAudioCodec(elementValue);
            }else if(localName.equalsIgnoreCase("extEpisodeOrder")){
                data.setEpisodeOrder(elementValue);
            }else if(localName.equalsIgnoreCase("extSeason")){
                data.setExtSeason(elementValue);
            }else if(localName.equalsIgnoreCase("ProjectionType")){
                data.setProjectionType(elementValue);
            }else if(localName.equalsIgnoreCase("extYear")){
                data.setExtYear(elementValue);
            }else if(localName.equalsIgnoreCase("extOutline")){
                data.setExtOutline(elementValue);
            }else if(localName.equalsIgnoreCase("extRating")){
                data.setExtRating(elementValue);
            }
            // Unmatched tag names fall through to here and are dropped; sb itself is only cleared
            // at the next start tag.
            elementValue = ""; //after end element, clear this string
     
		}
    }
   
    @Override  
    public void characters(char[] ch, int start, int length)  
            throws SAXException {  
        // SAX may deliver one element's text in several chunks, so chunks are appended here and
        // joined at endElement.
        sb.append(ch,start,length);
    }

    /**
     * Adds at most one default per list, so it keeps lists level only when run after every item,
     * which the FileItem branch does; running it again with nothing new changes nothing. Lists not
     * covered here, such as item status, folder count and video count, are never padded.
     */
    private void fillEmptyString (){
        // Requires data to be non-null; both callers either check it or run only after QDocRoot
        // has set it.
        int count = data.getItemCount();
        if(data.getId().size() < count)
            data.setId("");
        if(data.getFileName().size() < count)
            data.setFileName("");
        if(data.getPictureTitle().size() < count)
            data.setPictureTitle("");
        if(data.getComment().size() < count)
            data.setComment("");
        if(data.getMime().size() < count)
            data.setMime("");
        if(data.getFileSize().size() < count)
            data.setFileSize("");
        if(data.getWidth().size() < count)
            data.setWidth("");
        if(data.getHeight().size() < count)
            data.setHeight("");
        if(data.getDuration().size() < count)
            data.setDuration("");
        if(data.getYearMonth().size() < count)
            data.setYearMonth("");
        if(data.getYearMonthDay().size() < count)
            data.setYearMonthDay("");
        if(data.getDateTime().size() < count)
            data.setDateTime("");
        if(data.getDateCreated().size() < count)
            data.setDateCreated("");
        if(data.getDateModified().size() < count)
            data.setDateModified("");
        if(data.getAddToDbTime().size() < count)
            data.setAddToDbTime("");
        if(data.getColorLevel().size() < count)
            data.setColorLevel("");
        if(data.getOrientation().size() < count)
            data.setOrientation("");
        if(data.getMask().size() < count)
            data.setMask("");
        if(data.getPrefix().size() < count)
            data.setPrefix("");
        if(data.getKeywords().size() < count)
            data.setKeywords("");
        if(data.getRating().size() < count)
            data.setRating("");
        if(data.getMediaType().size() < count)
            data.setMediaType("");
        if(data.getUid().size() < count)
            data.setUid("");
        if(data.getImportYearMonthDay().size() < count)
            data.setImportYearMonthDay("");
        if(data.getNew().size() < count)
            data.setNew("");
        if(data.getRealPath().size() < count)
            data.setRealPath("");
        // The resolution flags default to 0 rather than an empty string, as do projection type,
        // ext year and ext rating further down.
        if(data.getV240P().size() < count)
            data.setV240P("0");
        if(data.getV360P().size() < count)
            data.setV360P("0");
        if(data.getV480P().size() < count)
            data.setV480P("0");
        if(data.getV720P().size() < count)
            data.setV720P("0");
        if(data.getV1080P().size() < count)
            data.setV1080P("0");
        if(data.getVoriginalRTT().size() < count)
            data.setVoriginalRTT("0");
        if(data.getPosterPath().size() < count)
            data.setPosterPath("");
        if(data.getVideoCodec().size() < count)
            data.setVideoCodec("");
        if(data.getAudioCodec().size() < count)
            data.setAudioCodec("");
        if(data.getEpisodeOrder().size() < count)
            data.setEpisodeOrder("");
        if(data.getExtSeason().size() < count)
            data.setExtSeason("");
        if(data.getProjectionType().size() < count)
            data.setProjectionType("0");
        if(data.getExtYear().size() < count)
            data.setExtYear("0");
        if(data.getExtOutline().size() < count)
            data.setExtOutline("");
        if(data.getExtRating().size() < count)
            data.setExtRating("0");
    }
}
