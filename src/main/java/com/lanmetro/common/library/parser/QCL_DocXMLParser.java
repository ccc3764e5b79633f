/*
 * Parses a whole XML document into a DOM tree once, at construction, then answers lookups by tag
 * name against that tree. Each lookup picks elements with getElementsByTagName, which searches all
 * descendants in document order. It then reads the text of the chosen element's first child node,
 * so text after a nested element or in a later text node is not seen. Most lookups return an empty
 * string or zero when nothing matches.
 */
package com.lanmetro.common.library.parser;

import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class QCL_DocXMLParser {

    private String xmlString;
    private DocumentBuilderFactory factory;
    private DocumentBuilder db;
    private InputSource inStream;
    private Document doc;

    public QCL_DocXMLParser(String stringXML) {
        xmlString = stringXML;
        // Any failure in setup or parsing is only logged and leaves doc null; of the lookups, only
        // getTagValue checks for that.
        try {
            factory = DocumentBuilderFactory.newInstance();
            disableExternalEntities(factory);
            db = factory.newDocumentBuilder();
            inStream = new InputSource();
            inStream.setCharacterStream(new StringReader(xmlString));
            doc = db.parse(inStream);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public QCL_DocXMLParser(byte[] xmlBytes) {
        xmlString = xmlBytes.toString();
        // Reading from a byte stream lets the parser take the encoding from the XML declaration.
        try {
            ByteArrayInputStream instream = new ByteArrayInputStream(xmlBytes);
            factory = DocumentBuilderFactory.newInstance();
            disableExternalEntities(factory);
            db = factory.newDocumentBuilder();
            doc = db.parse(instream);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    // Keeps the parser from loading external entities; parsers without these features are left as they are
    private static void disableExternalEntities(DocumentBuilderFactory builderFactory) {
        try {
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        try {
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public final String getTagValue(String pTagName) {
        String sReturnValue = "";

        if (doc != null) {
            // Only the first match in document order is used; for <t> hi </t> the result is "hi",
            // and an element with no child or an empty first text node gives "".
            Element element = (Element) doc.getElementsByTagName(pTagName).item(0);
            // getNodeValue is null for a first child that is an element, so that case gives "".
            if (element != null && element.hasChildNodes() && element.getFirstChild().getNodeValue() != null
                    && element.getFirstChild().getNodeValue().length() > 0) {
                sReturnValue = element.getFirstChild().getNodeValue().trim();
            }
        }

        if (sReturnValue == null) {
            return "";
        }
        return sReturnValue;

    }

    public final String getAttribute(String tagName, String attributeName) {
        String value = "";
        // Requires doc to be set and at least one element named tagName; only the first such
        // element's attributes are read, and an absent attribute leaves "".
        Node oneChild = doc.getElementsByTagName(tagName).item(0);
        NamedNodeMap nThumbnail = oneChild.getAttributes();

        for (int index = 0; index < nThumbnail.getLength(); index++) {
            if (nThumbnail.item(index).getNodeName().equals(attributeName)) {
                value = nThumbnail.item(index).getNodeValue().trim();
            }
        }
        return value;
    }

    public final Document getDoc() {
        return doc;
    }

    public final int getXMLNodeCount(String tagKey) {
        // Counts matching elements at any depth in the whole document.
        NodeList nodelist = doc.getElementsByTagName(tagKey);
        if (nodelist != null)
            return nodelist.getLength();
        else
            return 0;
    }

    public final String getTagValueByIndex(String tagKey, int index) {
        String sReturnValue = "";
        NodeList node = doc.getElementsByTagName(tagKey);
        Node element = null;
        
        if (node != null) {
            // An index past the end falls back to the first match: with three matches, index 5
            // reads item 0.
            if (index < node.getLength())
                element = node.item(index);
            else
                element = node.item(0);
        }

        if (element != null) {
            if (element.getFirstChild() != null && element.getFirstChild().getNodeValue() != null)
                sReturnValue = element.getFirstChild().getNodeValue().trim();
        }
 
        return sReturnValue;
    }

    /**
     * Gives the trimmed text of the first element named tagKey, as getTagValueByIndex does for
     * index 0.
     */
    public final String parser(String tagKey) {
        String sReturnValue = "";
        NodeList node = doc.getElementsByTagName(tagKey);
        Node element = null;
        if (node != null) {
            element = node.item(0);
        }

        if (element != null) {
            if (element.getFirstChild() != null && element.getFirstChild().getNodeValue() != null)
                sReturnValue = element.getFirstChild().getNodeValue().trim();
        }
 
        return sReturnValue;
    }

    public final ArrayList<String> getTagArrayList(String rootKey, int loopNum) {
        NodeList list = doc.getElementsByTagName(rootKey);
        ArrayList<String> nameArray = new ArrayList<String>();
        // Only the first element named rootKey is read, and only its direct child nodes are
        // walked, not deeper descendants.
        Element item = (Element) list.item(0);
        if (item != null) {
            if (item.hasChildNodes() && rootKey != null && !rootKey.equals("")) {
                String textVal = "";
                NodeList children = item.getChildNodes();
                // textVal is not reset for each child, so a text node, an empty child or an index
                // past the last child repeats the previous value: for <r> <a>1</a> <b>2</b></r>
                // with loopNum 4 the children are text, a, text, b and the list is "", "1", "1",
                // "2".
                for (int i = 0; i < loopNum; i++) {
                    // Child nodes include whitespace text, so a child that is not an element is
                    // treated as having no text.
                    item = children.item(i) instanceof Element ? (Element) children.item(i) : null;
                    if (item != null && item.hasChildNodes() && item.getFirstChild().getNodeValue() != null
                            && item.getFirstChild().getNodeValue().length() > 0) {
                        textVal = item.getFirstChild().getNodeValue().trim();
                    }
                    DebugLog.log(rootKey + " child " + i + " = " + textVal);
                    nameArray.add(textVal);
                }
            }
        }

        return nameArray;
    }

    public final int xmlNodeCount(String rootKey, int rootKeyID, String tagKey) {
        NodeList node = doc.getElementsByTagName(rootKey);
        Element element = null;
        if (node != null) {
            // rootKeyID chooses among the rootKey matches, and an out-of-range value falls back to
            // the first; tagKey matches are then counted at any depth beneath it.
            if (rootKeyID < node.getLength()) {
                element = (Element) node.item(rootKeyID);
            } else {
                element = (Element) node.item(0);
            }
        }

        if (element != null) {
            if (element.hasChildNodes() && tagKey != null && !tagKey.equals("")) {
                NodeList nodelist = element.getElementsByTagName(tagKey);
                if (nodelist != null) {
                    return nodelist.getLength();
                }
            }
        }
        return 0;
    }

    /**
     * Selects the root as xmlNodeCount does and returns the first tagKey descendant's first-child
     * text without trimming, so surrounding whitespace is kept.
     */
    public final String xmlParser(String rootKey, int rootKeyID, String tagKey) throws DOMException {
        NodeList node = doc.getElementsByTagName(rootKey);
        String xmlTextVal = "";
        Element element = null;

        try {
            if (node != null) {
                if (rootKeyID < node.getLength()) {
                    element = (Element) node.item(rootKeyID);
                } else {
                    element = (Element) node.item(0);
                }
            }

            if (element != null) {
                if (element.hasChildNodes() && tagKey != null && !tagKey.equals("")) {
                    NodeList nodelist = element.getElementsByTagName(tagKey);
                    if (nodelist != null) {
                        Node theNode = nodelist.item(0);
                        if (theNode != null) {
                            if (theNode.getFirstChild() != null && theNode.getFirstChild().getNodeValue() != null) {
                                xmlTextVal = theNode.getFirstChild().getNodeValue();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and the empty string is returned.
            e.printStackTrace();
        }

        return xmlTextVal;

    }
}
