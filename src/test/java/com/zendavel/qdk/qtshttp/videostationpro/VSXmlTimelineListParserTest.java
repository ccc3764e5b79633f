/*
 * Parses a one-month timeline answer with a namespace-aware SAX reader driving
 * VSXmlTimelineListParser. It then checks the first day of the first month in the parser's static
 * result.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The video timeline: months, and per month the days with their video counts.
 */
public class VSXmlTimelineListParserTest {

    @Test
    public void dayCountIsTheParsedCount() throws Exception {
        String xml = "<QDocRoot><status>0</status><Timeline><YearMonth>2024-05</YearMonth>"
                + "<Count>7</Count><d>2024-05-03</d><c>4</c></Timeline></QDocRoot>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the JVM parser pass local names to the handler.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(new VSXmlTimelineListParser());
        reader.parse(new InputSource(new StringReader(xml)));

        // The result is read through a static accessor after parsing, not from the handler
        // instance.
        VSXmlTimelineListResult result = VSXmlTimelineListParser.getXMLData();
        assertEquals("2024-05-03", result.getTimelineDateItemDate(0, 0));
        // The day's count is the text of <c>, "4", not the month's <Count> of 7.
        assertEquals("4", result.getTimelineDateItemCount(0, 0));
    }
}
