/*
 * SAX handler that pulls the text of the result element out of a document whose root is QDocRoot.
 * Each start tag clears the text buffer, characters appends to it, and each end tag reads it. A
 * new info object is made when QDocRoot opens. getXMLData returns that object, or null if no
 * QDocRoot was seen.
 */
package com.zendavel.qdk.qtshttp.system;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SYSXmlCommandResultParser extends DefaultHandler
{

    /**
     * Handle new opening tag, create new SYSXmlCommandResultInfo (data) if it's <QDocRoot>
     */
    @Override
    public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
    {
        // Clearing the buffer here limits it to text received since the most recent start tag.
        sb.delete( 0, sb.length() );
        // This compares localName, which SAX fills only when the parser is namespace-aware;
        // otherwise localName may be empty and no data object is created.
        if( localName.equals( "QDocRoot" ) )
        {
            data = new SYSXmlCommandResultInfo();
        }
    } //startElement

    /**
     * Store the value of the <result> tag
     */
    @Override
    public void endElement( String uri, String localName, String qName ) throws SAXException {

        // End tags are ignored until QDocRoot has opened and data exists.
        if( data != null )
        {
            elementValue = sb.toString();
            // The match ignores case, and a later result element overwrites an earlier one.
            if( localName.equalsIgnoreCase( "result" ) )
            {
                data.setResult( elementValue );
            }

            elementValue = "";
        }
    }  // endElement

    /**
     * store the characters
     */
    @Override
    public void characters( char ch[], int start, int length ) throws SAXException
    {

        sb.append( ch, start, length );

    }  //characters


    String elementValue = null;
    StringBuffer sb = new StringBuffer();
    public SYSXmlCommandResultInfo data = null;

    public SYSXmlCommandResultInfo getXMLData() {
        return this.data;
    }
}
