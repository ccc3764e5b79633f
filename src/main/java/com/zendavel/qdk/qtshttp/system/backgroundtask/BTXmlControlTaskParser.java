/*
 * Reads one flag, authPassed, from XML end events. The value "1" sets it true, any other text sets
 * it false, and start events are ignored.
 */
package com.zendavel.qdk.qtshttp.system.backgroundtask;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

public class BTXmlControlTaskParser implements QCL_BaseSaxXMLParser {

    /**
     * Defaults to false, so input without an authPassed element reads as not passed.
     */
    boolean authpassed=false;

    public BTXmlControlTaskParser(){
    }

    @Override
    public void parserStartElement(String uri, String localName,
                                   String qName, String elementValue) {


    }

    @Override
    public void parserEndElement(String uri, String localName, String qName,
                                 String elementValue) {
        // Every end event is logged before the null check, including events that are then ignored.
        DebugLog.log("XMLGettersSettersBackgroundTaskControl uri = " + uri);
        DebugLog.log("XMLGettersSettersBackgroundTaskControl localName = " + localName);
        DebugLog.log("XMLGettersSettersBackgroundTaskControl elementValue = " + elementValue);
        if(elementValue==null||localName == null){
            return;
        }
        if(localName.equalsIgnoreCase("authPassed")) {
            // The comparison is exact, so " 1" or "true" both count as false.
            if(elementValue.equals("1")) {
                authpassed = true;
            } else {
                authpassed = false;
            }
        }
    }

    public boolean isAuthpassed() {
        return authpassed;
    }

    /**
     * Lets a caller reset the flag before reusing the instance, since the parser itself changes it
     * only when an authPassed tag arrives.
     */
    public void setAuthpassed(boolean authpassed) {
        this.authpassed = authpassed;
    }
}
