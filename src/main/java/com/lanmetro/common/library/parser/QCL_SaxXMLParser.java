/*
 * Runs a SAX parse of a string or byte array entirely inside the constructor. A
 * QCL_BaseSaxContentHandler forwards element events and their text to the supplied
 * QCL_BaseSaxXMLParser. That same object is kept as parseData only after parsing finishes without
 * an exception, so getParseData returns null when setup or parsing fails.
 */
package com.lanmetro.common.library.parser;

import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class QCL_SaxXMLParser {

    private QCL_BaseSaxXMLParser parseData;

    private String xmlString;
    private SAXParserFactory saxPF;
    private SAXParser saxP;
    private XMLReader xmlR;
    private InputSource inputSource;

    public QCL_SaxXMLParser(String xmlStr, QCL_BaseSaxXMLParser parseDataTmp) {
        this.xmlString = xmlStr;
        try {
            // A null parseDataTmp is allowed; the handler then ignores every event.
            QCL_BaseSaxContentHandler saxContentHandler = new QCL_BaseSaxContentHandler(parseDataTmp);

            saxPF = SAXParserFactory.newInstance();
            disableExternalEntities(saxPF);
            saxP = saxPF.newSAXParser();
            xmlR = saxP.getXMLReader();
            // Without a reader nothing is parsed and parseData stays null.
            if (xmlR != null) {
                xmlR.setContentHandler(saxContentHandler);
                inputSource = new InputSource();
                inputSource.setCharacterStream(new StringReader(this.xmlString));
                xmlR.parse(inputSource);
                // Set only after parse returns; an exception thrown from a callback skips this and
                // is logged.
                parseData = parseDataTmp;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public QCL_SaxXMLParser(byte[] xmlBString, QCL_BaseSaxXMLParser parseDataTmp) {
        this.xmlString = xmlBString.toString();
        try {
            QCL_BaseSaxContentHandler saxContentHandler = new QCL_BaseSaxContentHandler(parseDataTmp);
            ByteArrayInputStream instream = new ByteArrayInputStream(xmlBString);
            saxPF = SAXParserFactory.newInstance();
            disableExternalEntities(saxPF);
            saxP = saxPF.newSAXParser();
            xmlR = saxP.getXMLReader();

            if (xmlR != null) {
                xmlR.setContentHandler(saxContentHandler);
                inputSource = new InputSource();
                // Parsing from bytes lets the parser read the encoding from the XML declaration.
                inputSource.setByteStream(instream);
                xmlR.parse(inputSource);
                parseData = parseDataTmp;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

    }

    // Keeps the parser from loading external entities; parsers without these features are left as they are
    private static void disableExternalEntities(SAXParserFactory parserFactory) {
        try {
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        try {
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Null if the constructor's parse did not complete.
     */
    public QCL_BaseSaxXMLParser getParseData() {
        return parseData;
    }
}
