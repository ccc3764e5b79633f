/*
 * Adapts SAX parse events into calls on a QCL_BaseSaxXMLParser: character chunks build up in one
 * shared buffer, each start tag empties it, and each end tag passes on the text gathered so far.
 */
package com.lanmetro.common.library.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QCL_BaseSaxContentHandler extends DefaultHandler
{
    StringBuilder stringBuilder = new StringBuilder();
    QCL_BaseSaxXMLParser parser;
    
    public QCL_BaseSaxContentHandler(QCL_BaseSaxXMLParser pParser)
    {
        this.parser = pParser;
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        
        stringBuilder.delete( 0, stringBuilder.length());
        if (parser != null)
            parser.parserStartElement(uri, localName, qName, stringBuilder.toString());
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        
        // The buffer is not cleared here, so for <a>x<b>y</b>z</a> the end of b gets "y" and the
        // end of a gets "yz".
        if (parser != null)
            parser.parserEndElement(uri, localName, qName, stringBuilder.toString());

    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        stringBuilder.append(ch, start, length);
    } 
    
}
