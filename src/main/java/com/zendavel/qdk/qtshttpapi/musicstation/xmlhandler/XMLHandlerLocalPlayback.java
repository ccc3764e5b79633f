/*
 * Parses a local playback status reply with SAX into one static XMLGettersSettersLocalPlayback
 * object. startElement clears the text buffer and, on QDocRoot, replaces the shared object.
 * characters collects text, and endElement passes it to the setter for the closed tag. Because
 * data is static, every handler instance and every getXMLData caller share the last parsed result,
 * and each new parse overwrites it. Call getXMLData only after parsing ends, since it pads unset
 * fields.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlhandler;

import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersLocalPlayback;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandlerLocalPlayback extends DefaultHandler{
    // ===========================================================
    // Fields
    // ===========================================================
	String elementValue = null;
    /**
     * Shared by all instances and kept after the handler is gone; it stays null until a QDocRoot
     * opens or setXMLData runs.
     */
    public static XMLGettersSettersLocalPlayback data = null;
    /**
     * Holds the text read since the latest opening tag; only startElement clears it.
     */
    StringBuffer sb = new StringBuffer();


    /**
     * Pads every field that was never set with one empty string before returning. This returns
     * null if no QDocRoot was parsed and setXMLData was not called.
     */
    public static XMLGettersSettersLocalPlayback getXMLData() {
    	if (data != null)
    		fillEmptyString();
        return data;
    }
    
    public static void setXMLData(XMLGettersSettersLocalPlayback pass) {
        data = pass;
    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
    	// Since the buffer is cleared only here, a closing tag reads all text after the latest
    	// opening tag: for <a><b>x</b>y</a> the close of b yields x and the close of a yields xy.
    	sb.delete(0,sb.length());
    	// Only the root name is matched case-sensitively; the checks in endElement ignore case.
    	if(localName.equals("QDocRoot")){
            data = new XMLGettersSettersLocalPlayback();
        }
    }

    /** Gets be called on closing tags like:
     * </tag> */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Closing tags seen before any root has created data are dropped.
        if(data != null){
            elementValue = sb.toString(); 
            // Matching uses localName, so the parser must report local names; unknown names fall
            // through with no effect.
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("action")) {
            	data.setAction(elementValue);
            } else if (localName.equalsIgnoreCase("volume")) {
            	data.setVolume(elementValue);
            } else if (localName.equalsIgnoreCase("sourcepath")) {
            	data.setSourcePath(elementValue);
            } else if (localName.equalsIgnoreCase("filepath")) {
            	data.setFilePath(elementValue);
            } else if (localName.equalsIgnoreCase("lastplayedtime")) {
            	data.setLastPlayedTime(elementValue);
            } else if (localName.equalsIgnoreCase("checksoundenable")) {
            	data.setCheckSoundEnable(elementValue);
            } else if (localName.equalsIgnoreCase("nextmusic")) {
            	data.setNextMusic(elementValue);
            } else if (localName.equalsIgnoreCase("repeatmode")) {
            	data.setRepeatMode(elementValue);
            } else if (localName.equalsIgnoreCase("pausetime")) {
            	data.setPauseTime(elementValue);
            } else if (localName.equalsIgnoreCase("totaltime")) {
            	data.setTotalTime(elementValue);
            } else if (localName.equalsIgnoreCase("errorcode")) {
            	data.setErrorCode(elementValue);
            }  
            elementValue =  "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // A SAX parser may split one text node over several calls, so chunks are appended rather
        // than assigned.
        sb.append(ch,start,length);
    }

    
    /**
     * Calls a setter with an empty string only when its getter reports size zero, so a tag missing
     * from the reply still gets one entry and filled fields are left alone; data must be non-null,
     * which getXMLData checks first.
     */
    private static void fillEmptyString(){
    	
    	if(data.getStatus().size() <= 0)
    		data.setStatus("");
    	
    	
    	if(data.getAction().size() <= 0)
    		data.setAction("");
    	

    	if(data.getVolume().size() <= 0)
    		data.setVolume("");
    	

    	if(data.getSourcePath().size() <= 0)
    		data.setSourcePath("");
    	

    	if(data.getFilePath().size() <= 0)
    		data.setFilePath("");
    	
    	
    	if(data.getLastPlayedTime().size() <= 0)
    		data.setLastPlayedTime("");

    	
    	if(data.getCheckSoundEnable().size() <= 0)
    		data.setCheckSoundEnable("");
    	
  
    	if(data.getNextMusic().size() <= 0)
    		data.setNextMusic("");
    	

    	if(data.getRepeatMode().size() <= 0)
    		data.setRepeatMode("");
    	

    	if(data.getPauseTime().size() <= 0)
    		data.setPauseTime("");
    	
 
    	if(data.getTotalTime().size() <= 0)
    		data.setTotalTime("");
    	
 
    	if(data.getErrorCode().size() <= 0)
    		data.setErrorCode("");
    }
}
