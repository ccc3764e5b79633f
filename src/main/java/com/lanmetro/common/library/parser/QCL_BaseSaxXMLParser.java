package com.lanmetro.common.library.parser;

/** Receives the elements that QCL_SaxXMLParser reads, with the text each one holds. */
public interface QCL_BaseSaxXMLParser {
    void parserStartElement(String uri, String localName, String qName, String value);

    void parserEndElement(String uri, String localName, String qName, String value);
}
