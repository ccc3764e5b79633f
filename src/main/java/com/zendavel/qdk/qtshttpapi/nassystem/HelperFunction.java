/*
 * Sends a NAS command as an HTTP GET through either Command_SSL or Command, chosen by bSSL, and
 * returns the String array that execute produces. The overloads differ in argument order and in
 * whether they log the command, mask the sid, trim before "&id=", pass a server or session, or
 * forward an addSID flag. Two parsing helpers are also here: one reads text from XML node lists,
 * the other reads a string field from a JSON object.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendavel.qdk.qtshttpapi.util.Command;
import com.zendavel.qdk.qtshttpapi.util.Command_SSL;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HelperFunction {

    // The logged command is cut before "&id=" so the session id is not written out.
    public String[] Command_Execution(String command, QBW_CommandResultController requester, boolean bSSL, Context context, int commandId) {
        if (bSSL) {
            Command_SSL Command_SSL_Task = new Command_SSL(context, command, commandId);
            String fullCommand = Command_SSL_Task.getCommand();
            // indexOf finds the first "&id=". For example, "cmd.cgi?a=1&id=42&b=2" is logged as
            // "cmd.cgi?a=1".
            DebugLog.log("command-ssl result:" + (fullCommand.contains("&id=") ? fullCommand.substring(0, fullCommand.indexOf("&id=")) : fullCommand));
            return Command_SSL_Task.execute("GET", requester);
        } else {
            Command Command_Task = new Command(context, command,commandId);
            String fullCommand = Command_Task.getCommand();
            DebugLog.log("command result:" + (fullCommand.contains("&id=") ? fullCommand.substring(0, fullCommand.indexOf("&id=")) : fullCommand));
            return Command_Task.execute("GET", requester);
        }
    }

    /**
     * This static form does the same work as the instance overload above, but takes commandId
     * second.
     */
    public static String[] Command_Execution(String commandStr,int commandId,QBW_CommandResultController  requester,boolean bSSL,Context context) {
        if (bSSL) {
            Command_SSL Command_SSL_Task = new Command_SSL(context, commandStr,commandId);
            String fullCommand = Command_SSL_Task.getCommand();
            DebugLog.log("command-ssl result:" + (fullCommand.contains("&id=") ? fullCommand.substring(0, fullCommand.indexOf("&id=")) : fullCommand));

            return Command_SSL_Task.execute("GET",requester);
        }else{
            Command Command_Task = new Command(context, commandStr,commandId);
            String fullCommand = Command_Task.getCommand();
            DebugLog.log("command result:" + (fullCommand.contains("&id=") ? fullCommand.substring(0, fullCommand.indexOf("&id=")) : fullCommand));
            return Command_Task.execute("GET",requester);
        }

    }

    /**
     * This form does no logging. Only the SSL task receives myServer; the plain Command path is
     * built without it.
     */
    public static String[] Command_Execution(String command, boolean bSSL, Context context, int commandId, QBW_CommandResultController  requester, QCL_Server myServer) {
        if (bSSL) {
            Command_SSL Command_SSL_Task = new Command_SSL(context, command, commandId, myServer);
            return Command_SSL_Task.execute("GET", requester);
        }else{
            Command Command_Task = new Command(context, command,commandId);
            return Command_Task.execute("GET", requester);
        }

    }

    public static String[] Command_Execution(String command, boolean bSSL, Context context, int commandId, QBW_CommandResultController  requester, QCL_Server myServer, boolean addSID) {
        if (bSSL) {
            Command_SSL Command_SSL_Task = new Command_SSL(context, command, commandId, myServer);
            // Unlike the first overloads, this logs the command with nothing cut off; only the sid value is masked.
            Log.i("command-ssl","result:"+Command_SSL_Task.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            // addSID is passed to the three-argument execute and is not used anywhere else in this
            // method.
            return Command_SSL_Task.execute("GET", addSID, requester);
        }else{
            Command Command_Task = new Command(context, command,commandId);
            Log.i("command","result:"+Command_Task.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            return Command_Task.execute("GET", addSID, requester);
        }

    }

    /**
     * Logs the command with the sid value masked, cut before any "&id=" part.
     */
    public static String[] Command_Execution(String command, boolean bSSL, Context context, int commandId, QBW_CommandResultController  requester) {
        // The sid is masked first, and then the text is cut. For example, "a.cgi?sid=abc&x=1&id=7"
        // is logged as "a.cgi?sid=***&x=1".
        if (bSSL) {
            Command_SSL Command_SSL_Task = new Command_SSL(context, command, commandId);
            String fullCommand = Command_SSL_Task.getCommand().replaceAll("sid=[^&]*", "sid=***");
            Log.i("command-ssl","result:"+(fullCommand.contains("&id=") ? fullCommand.substring(0, fullCommand.indexOf("&id=")) : fullCommand));
            return Command_SSL_Task.execute("GET", requester);
        }else{
            Command Command_Task = new Command(context, command,commandId);
            String fullCommand = Command_Task.getCommand().replaceAll("sid=[^&]*", "sid=***");
            Log.i("command","result:"+ (fullCommand.contains("&id=") ? fullCommand.substring(0, fullCommand.indexOf("&id=")) : fullCommand));
            return Command_Task.execute("GET", requester);
        }

    }
    /**
     * Counts the elements with the given tag in the whole document, and returns 0 if the node list
     * is null.
     */
    private int xmlNodeCount(Document xmlDoc, String nodename) {

        NodeList noList = xmlDoc.getElementsByTagName(nodename);

        if (noList != null) {
            return noList.getLength();
        } else {
            return 0;
        }
    }

    /**
     * Scans the list of nodes as given, without descending into children. Each node named tagName
     * with non-empty first-child text replaces value, so the last match wins. For example,
     * <t>a</t><t>b</t> gives "b".
     */
    public static String getNodeValuebyName(NodeList CpuInfoNodeList, String tagName) {
        String value = "";

        for (int i = 0; i < CpuInfoNodeList.getLength(); i++) {
            Node theNode = CpuInfoNodeList.item(i);
            if (theNode.getNodeName().equals(tagName) && theNode.hasChildNodes()) {
                if (theNode.getFirstChild().getNodeValue() != null) {
                    // A zero-length value keeps the earlier match. A value that is only whitespace
                    // passes this check and is trimmed to "", which overwrites any earlier match.
                    if (theNode.getFirstChild().getNodeValue().length() != 0) {
                        value = theNode.getFirstChild().getNodeValue().trim();
                    }
                }
            }
        }

        return value;
    }

    /**
     * Returns "" when the field is missing or when getString throws a JSONException.
     */
    private String jsonParser(JSONObject jsonObj, String fieldName) {
        String fieldValue = "";
        try {
            if (jsonObj.has(fieldName)) {
                fieldValue = jsonObj.getString(fieldName);
            }
        } catch (JSONException e) {
        }
        return fieldValue;
    }
    public static String[] Command_Execution(String commandStr, boolean bSSL, Context context, int commandId, QBW_CommandResultController  requester, QCL_Session qcl_session) {

        // Without a session the SSL path is built without a server.
        if (bSSL) {
            // With a session, the SSL task uses the session's server. Without a session, it falls
            // back to the constructor that takes no server.
            Command_SSL Command_SSL_Task = qcl_session != null ? new Command_SSL(context, commandStr, commandId,qcl_session.getServer()) : new Command_SSL(context, commandStr, commandId);
            // The X-Forward IP is applied only when a session exists and its value is not empty.
            // This check is the same for both transports.
            if( qcl_session != null && !TextUtils.isEmpty(qcl_session.getXForwardIp()) ) {
                Command_SSL_Task.setXForwardIp(qcl_session.getXForwardIp());
            }
            return Command_SSL_Task.execute("GET",requester);
        }else{
            Command Command_Task = new Command(context, commandStr,commandId);
            if( qcl_session != null && !TextUtils.isEmpty(qcl_session.getXForwardIp()) ) {
                Command_Task.setXForwardIp(qcl_session.getXForwardIp());
            }
            return Command_Task.execute("GET",requester);
        }

    }
}
