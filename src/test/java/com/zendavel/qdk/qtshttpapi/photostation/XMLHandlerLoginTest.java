/*
 * Checks that the login handlers keep their parsed result per thread. One answer is parsed on one
 * single-thread executor and a second answer on another. The static getXMLData, read back on the
 * first thread, must still hold the first session id. XMLHandlerLogin and XMLHandlerAuthLogin are
 * both run through the same two helpers.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.SAXParserFactory;

/** The old photo API's login answers. */
public class XMLHandlerLoginTest {
    /**
     * Returns a null Void so that the method fits a Callable<Void> lambda.
     */
    private static Void parse(DefaultHandler handler, String xml) throws Exception {
        // Android's parser gives the local name that the handler reads; the JVM's gives it only with namespaces on.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes the JVM parser pass local names, which the handlers read.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return null;
    }

    /** Parses the first answer on one thread, then the second on another, and reads on the first. */
    private static String readOnFirst(Callable<Void> first, Callable<Void> second, Callable<String> read) throws Exception {
        // A single-thread executor runs all its tasks on one thread, so the final read happens on
        // the same thread as the first parse.
        ExecutorService one = Executors.newSingleThreadExecutor();
        ExecutorService two = Executors.newSingleThreadExecutor();
        try {
            // Each get() waits before the next step, so the parses and the read never overlap. A
            // failure in any step is rethrown wrapped in an ExecutionException.
            one.submit(first).get();
            two.submit(second).get();
            return one.submit(read).get();
        } finally {
            // Shutting down lets both worker threads end once their queues are empty.
            one.shutdown();
            two.shutdown();
        }
    }

    @Test
    public void aLoginOnAnotherThreadLeavesThisThreadsSessionId() throws Exception {
        // If the parsed result were shared across threads, the second parse would leave "second"
        // and this would fail.
        assertEquals("first", readOnFirst(
                () -> parse(new XMLHandlerLogin(), "<QDocRoot><status>1</status><sid>first</sid></QDocRoot>"),
                () -> parse(new XMLHandlerLogin(), "<QDocRoot><status>1</status><sid>second</sid></QDocRoot>"),
                () -> XMLHandlerLogin.getXMLData().getSID().get(0)));
    }

    @Test
    public void anAuthLoginOnAnotherThreadLeavesThisThreadsSessionId() throws Exception {
        assertEquals("first", readOnFirst(
                () -> parse(new XMLHandlerAuthLogin(), "<QDocRoot><authSid>first</authSid></QDocRoot>"),
                () -> parse(new XMLHandlerAuthLogin(), "<QDocRoot><authSid>second</authSid></QDocRoot>"),
                () -> XMLHandlerAuthLogin.getXMLData().getSid().get(0)));
    }
}
