/*
 * Collects a list of shared folders from SAX end-element callbacks into three parallel lists:
 * name, the read_path value (stored as prefix) and encode_path. Each closing folder element raises
 * dataCount and pads any list still shorter than the count with "", keeping index i aligned across
 * the lists for the i-th folder. Status is a single value overwritten by each status element.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

import java.util.ArrayList;

public class XMLGettersSettersShareFolderList implements QCL_BaseSaxXMLParser {
    private String status = "";
    private ArrayList<String> name = new ArrayList<>();
    private ArrayList<String> prefix = new ArrayList<>();
    private ArrayList<String> encodePath = new ArrayList<>();
    /**
     * Counts closed folder elements; fillEmptyString compares list sizes against it.
     */
    private int dataCount = 0;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<String> getName() {
        return name;
    }

    public void setName(String name) {
        this.name.add(name);
    }

    public ArrayList<String> getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix.add(prefix);
    }

    public ArrayList<String> getEncodePath() {
        return encodePath;
    }

    public void setEncodePath(String encodePath) {
        this.encodePath.add(encodePath);
    }

    public int getDataCount() {
        return dataCount;
    }

    public void increaseDataCount() {
        this.dataCount++;
    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {

    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        if (localName.equalsIgnoreCase("status")) {
            setStatus(value);
        }
        else if (localName.equalsIgnoreCase("folder")) {
            // The count goes up before padding, so a third folder lacking read_path gets "" at
            // prefix index 2.
            increaseDataCount();
            fillEmptyString();
        }
        else if (localName.equalsIgnoreCase("name")) {
            setName(value);
        }
        else if (localName.equalsIgnoreCase("read_path")) {
            // read_path values are stored in the prefix list.
            setPrefix(value);
        }
        else if (localName.equalsIgnoreCase("encode_path")) {
            setEncodePath(value);
        }
    }

    // Pads every list with "" so entries stay aligned when an element was missing from a <folder> block.
    private void fillEmptyString(){
        if(getName().size() < getDataCount()){
            setName("");
        }

        if(getPrefix().size() < getDataCount()){
            setPrefix("");
        }

        if(getEncodePath().size() <getDataCount()){
            setEncodePath("");
        }
    }
}
