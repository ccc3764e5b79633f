package com.zendavel.qdk.qtshttpapi.photostation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.SAXParserFactory;

/** The old photo API's login answer. */
public class XMLHandlerLoginTest {
    private static String parse(String sid) throws Exception {
        // Android's parser gives the local name that the handler reads; the JVM's gives it only with namespaces on.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(new XMLHandlerLogin());
        reader.parse(new InputSource(new StringReader("<QDocRoot><status>1</status><sid>" + sid + "</sid></QDocRoot>")));
        return sid;
    }

    @Test
    public void aLoginOnAnotherThreadLeavesThisThreadsSessionId() throws Exception {
        ExecutorService first = Executors.newSingleThreadExecutor();
        ExecutorService second = Executors.newSingleThreadExecutor();
        try {
            first.submit(() -> parse("first")).get();
            second.submit(() -> parse("second")).get();

            assertEquals("first", first.submit(() -> XMLHandlerLogin.getXMLData().getSID().get(0)).get());
        } finally {
            first.shutdown();
            second.shutdown();
        }
    }
}
