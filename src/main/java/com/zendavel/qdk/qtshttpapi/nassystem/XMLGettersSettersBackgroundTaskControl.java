/*
 * Reads a single flag, authPassed, out of an XML reply. Only the end-element callback acts, and
 * only when both the tag name and its value are non-null. The tag name is matched ignoring case,
 * but only the exact value "1" yields true; any other value, such as "0" or " 1", sets the flag to
 * false.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

public class XMLGettersSettersBackgroundTaskControl implements QCL_BaseSaxXMLParser
{
    /**
     * Stays false if the reply has no authPassed element. A later authPassed element overwrites an
     * earlier one.
     */
    boolean authpassed = false;

    @Override
    public void parserStartElement(String uri, String localName, String qName, String elementValue)
    {

    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String elementValue)
    {
        DebugLog.log("XMLGettersSettersBackgroundTaskControl uri = " + uri);
        DebugLog.log("XMLGettersSettersBackgroundTaskControl localName = " + localName);
        DebugLog.log("XMLGettersSettersBackgroundTaskControl elementValue = " + elementValue);
        if (elementValue != null && localName != null)
        {
            if (localName.equalsIgnoreCase("authPassed"))
            {
                if (elementValue.equals("1"))
                {
                    authpassed = true;
                }
                else
                {
                    authpassed = false;
                }
            }
        }
    }

    public boolean isAuthpassed()
    {
        return authpassed;
    }

    public void setAuthpassed(boolean authpassed)
    {
        this.authpassed = authpassed;
    }
}
