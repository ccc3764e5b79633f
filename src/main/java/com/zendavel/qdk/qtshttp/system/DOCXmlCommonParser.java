/*
 * Reads text values out of a parsed DOM document by tag name, descending up to three levels, and
 * counts matching elements. Each lookup uses getElementsByTagName, which matches descendants at
 * any depth in document order, not only direct children. Most levels fall back to the first match
 * when an index is past the end. Missing elements and empty tag names give "" (or 0 for counts)
 * instead of an exception, so callers cannot tell an absent element from an empty one.
 */
package com.zendavel.qdk.qtshttp.system;

import com.lanmetro.debugtools.DebugLog;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOCXmlCommonParser {
    /**
     * Returns the text of the first child of the first element named firstNode. An element with no
     * children gives "". A first child that is itself an element gives null, since DOM elements
     * carry no node value.
     */
    public static String xmlParser(Document rootDoc, String firstNode) throws DOMException {
        NodeList firstNodeList = rootDoc.getElementsByTagName(firstNode);
        Node node = null;

        try{
            if(firstNodeList != null){
                node = firstNodeList.item(0);
            }

            if(node!= null){
                if(node.getFirstChild() != null) {
                    return node.getFirstChild().getNodeValue();
                }else {
                    return "";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works like the single-level form but takes the index-th match. An index at or past the count
     * falls back to match 0, while a negative index makes item return null, which yields "".
     */
    public static String xmlParser(Document rootDoc, String firstNode, int index) throws DOMException {
        NodeList firstNodeList = rootDoc.getElementsByTagName(firstNode);
        Node node = null;

        try{
            if(firstNodeList != null) {
                if (index < firstNodeList.getLength()) {
                    node = firstNodeList.item(index);
                }else{
                    node = firstNodeList.item(0);
                }
            }
            if(node!= null){
                if(node.getFirstChild() != null) {
                    return node.getFirstChild().getNodeValue();
                }else {
                    return "";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first secondNode found anywhere under the chosen firstNode element. For
     * <a><b>x</b></a><a><b>y</b></a>, index 1 with "b" returns "y", and index 7 falls back to the
     * first a and returns "x".
     */
    public static String xmlParser(Document rootDoc, String firstNode, int index, String secondNode) throws DOMException {
        NodeList firstNodeList = rootDoc.getElementsByTagName(firstNode);
        Element firstElement = null;
        NodeList secondNodeList = null;
        Node node = null;

        try{
            if(firstNodeList != null) {
                if (index < firstNodeList.getLength()) {
                    firstElement = (Element)firstNodeList.item(index);
                }else{
                    firstElement = (Element)firstNodeList.item(0);
                }
            }
            if(firstElement!= null){
                // An element without children, or a null or empty secondNode, ends the lookup with
                // "" before any search.
                if(firstElement.hasChildNodes() && secondNode!=null && secondNode.equals("") == false) {
                    secondNodeList = firstElement.getElementsByTagName(secondNode);

                    if(secondNodeList != null){
                        node = secondNodeList.item(0);
                    }

                    if(node != null){
                        if(node.getFirstChild() != null) {
                            return node.getFirstChild().getNodeValue();
                        }else {
                            return "";
                        }
                    }
                }else {
                    return "";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String xmlParser(Document rootDoc, String firstNode, int index, String secondNode, int index2) throws DOMException {
        NodeList firstNodeList = rootDoc.getElementsByTagName(firstNode);
        Element firstElement = null;
        NodeList secondNodeList = null;
        Node node = null;

        try{
            if(firstNodeList != null) {
                if (index < firstNodeList.getLength()) {
                    firstElement = (Element)firstNodeList.item(index);
                }else{
                    firstElement = (Element)firstNodeList.item(0);
                }
            }
            if(firstElement!= null){
                if(firstElement.hasChildNodes() && secondNode!=null && secondNode.equals("") == false) {
                    secondNodeList = firstElement.getElementsByTagName(secondNode);

                    if(secondNodeList != null){
                        // Unlike index, index2 is not clamped. Past the last match, item returns
                        // null and the method ends with the trailing "".
                        node = secondNodeList.item(index2);

                        if(node != null){
                            if(node.getFirstChild() != null) {
                                return node.getFirstChild().getNodeValue();
                            }else {
                                return "";
                            }
                        }
                    }
                }else {
                    return "";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Walks three levels. Both index and index2 fall back to 0 when too large, and the innermost
     * lookup always takes the first thirdNode.
     */
    public static String xmlParser(Document rootDoc, String firstNode, int index, String secondNode, int index2, String thirdNode) throws DOMException {
        NodeList firstNodeList = rootDoc.getElementsByTagName(firstNode);
        Element firstElement = null;
        NodeList secondNodeList = null;
        Element secondElement = null;
        NodeList thirdNodeList = null;
        Node node = null;

        try{
            if(firstNodeList != null) {
                if (index < firstNodeList.getLength()) {
                    firstElement = (Element)firstNodeList.item(index);
                }else{
                    firstElement = (Element)firstNodeList.item(0);
                }
            }
            if(firstElement!= null){
                if(firstElement.hasChildNodes() && secondNode!=null && secondNode.equals("") == false) {
                    secondNodeList = firstElement.getElementsByTagName(secondNode);

                    if(secondNodeList != null){
                        if (index2 < secondNodeList.getLength()) {
                            secondElement = (Element)secondNodeList.item(index2);
                        }else{
                            secondElement = (Element)secondNodeList.item(0);
                        }
                    }
                }
            }

            // Still reached with secondElement null when the first or second level found nothing;
            // the method then falls through to the trailing "".
            if(secondElement!= null){
                if(secondElement.hasChildNodes() && thirdNode!=null && thirdNode.equals("") == false) {
                    thirdNodeList = secondElement.getElementsByTagName(thirdNode);
                    if(thirdNodeList != null){
                        // When no thirdNode exists, item returns null and the getFirstChild call
                        // below throws NullPointerException. The catch prints it, and the method
                        // returns the trailing "".
                        node = thirdNodeList.item(0);
                        if(node.getFirstChild() != null) {
                            return node.getFirstChild().getNodeValue();
                        }else {
                            return "";
                        }
                    }
                }else {
                    return "";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Counts every element with that tag in the whole document. Any exception, such as one from a
     * null rootDoc, is logged and gives 0.
     */
    public static int xmlNodeCount(Document rootDoc, String firstNode){

        NodeList firstNodeList = null;

        try{
            firstNodeList = rootDoc.getElementsByTagName(firstNode);

            if(firstNodeList!= null){
                return firstNodeList.getLength();
            }

        }catch(Exception e){
            DebugLog.log(e);
        }

        return 0;
    }

    /**
     * Counts secondNode descendants at any depth under the chosen firstNode element, using the
     * same index fallback. Unlike the other count, nothing is caught here, so a null rootDoc
     * throws to the caller.
     */
    public static int xmlNodeCount(Document rootDoc, String firstNode, int index, String secondNode){
        NodeList firstNodeList = rootDoc.getElementsByTagName(firstNode);
        Element firstElement = null;
        NodeList secondNodeList = null;

        if(firstNodeList != null) {
            if (index < firstNodeList.getLength()) {
                firstElement = (Element)firstNodeList.item(index);
            }else{
                firstElement = (Element)firstNodeList.item(0);
            }
        }

        if(firstElement!= null){
            // An element with no children, or a null or empty secondNode, counts as 0.
            if(firstElement.hasChildNodes() && secondNode!=null && secondNode.equals("") == false) {
                secondNodeList = firstElement.getElementsByTagName(secondNode);

                if(secondNodeList != null){
                    return secondNodeList.getLength();
                }
            }
        }
        return 0;
    }

}
