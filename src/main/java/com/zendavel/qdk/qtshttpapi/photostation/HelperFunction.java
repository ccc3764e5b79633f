/*
 * Sends a command string as an HTTP GET through Command or, when isSsl is true, Command_SSL, logs
 * the built command, and returns the String array that execute yields. The overloads differ in
 * argument order, in logging (DebugLog with the command cut at "&id=", or Log.i with sid masked)
 * and in whether a QCL_Server or a debug flag is passed on. Small helpers read text out of DOM
 * nodes and string values out of a JSONObject.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;
import android.util.Log;

import com.zendavel.qdk.qtshttpapi.util.Command;
import com.zendavel.qdk.qtshttpapi.util.Command_SSL;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HelperFunction {

    /**
     * Instance variant whose body matches the static overload that takes timeout second, so the
     * two behave the same apart from this one needing an object.
     */
    public String[] Command_Execution(String command_string, QBW_CommandResultController cmd_cntrl, boolean isSsl, Context contex, int timeout) {
        int cmd_len = 0;
        // This default is always replaced by execute's return value, on both branches.
        String[] cmd_result = {"", ""};
        if (isSsl == true) {
            Command_SSL ssl_cmd = new Command_SSL(contex, command_string, timeout);
            String command = ssl_cmd.getCommand();
            // the logged command is cut before its "&id=" part
            cmd_len = command.indexOf("&id=");
            // indexOf gives -1 when "&id=" is absent, so the whole command is logged; a command
            // beginning with "&id=" gives 0 and logs an empty string.
            if (cmd_len != -1) {
                DebugLog.log("command-ssl result:" + command.substring(0, cmd_len));
            } else {
                DebugLog.log("command-ssl result:" + command);
            }
            cmd_result = ssl_cmd.execute("GET", cmd_cntrl);

        } else {
            Command hand_cmd = new Command(contex, command_string, timeout);
            String command = hand_cmd.getCommand();
            cmd_len = command.indexOf("&id=");
            if (cmd_len != -1) {
                DebugLog.log("command result:" + command.substring(0, cmd_len));
            } else {
                DebugLog.log("command result:" + command);
            }
            cmd_result = hand_cmd.execute("GET", cmd_cntrl);
        }
        return cmd_result;
    }

    /**
     * Static copy of the instance method above with timeout as the second parameter.
     */
    public static String[] Command_Execution(String command_string, int timeout, QBW_CommandResultController cmd_cntrl, boolean isSsl, Context context) {
        int cmd_len = 0;
        String[] cmd_result = {"", ""};
        if (isSsl == true) {
            Command_SSL ssl_cmd = new Command_SSL(context, command_string, timeout);
            String command = ssl_cmd.getCommand();
            cmd_len = command.indexOf("&id=");
            if (cmd_len != -1) {
                DebugLog.log("command-ssl result:" + command.substring(0, cmd_len));
            } else {
                DebugLog.log("command-ssl result:" + command);
            }
            cmd_result = ssl_cmd.execute("GET", cmd_cntrl);

        } else {
            Command hand_cmd = new Command(context, command_string, timeout);
            String command = hand_cmd.getCommand();
            cmd_len = command.indexOf("&id=");
            if (cmd_len != -1) {
                DebugLog.log("command result:" + command.substring(0, cmd_len));
            } else {
                DebugLog.log("command result:" + command);
            }
            cmd_result = hand_cmd.execute("GET", cmd_cntrl);
        }
        return cmd_result;
    }

    /**
     * The server is passed only on the SSL path; the plain Command path ignores it. Unlike the
     * versions above, the command, including any "&id=" part, goes to Log.i, with the sid value
     * masked.
     */
    public static String[] Command_Execution(String command_string, boolean isSsl, Context contex, int timeout, QBW_CommandResultController cmd_cntrl, QCL_Server server) {

        String[] cmd_result = {"", ""};

        if (isSsl == true) {
            Command_SSL ssl_cmd = new Command_SSL(contex, command_string, timeout, server);
            // The pattern masks every match up to the next "&" or the end: "a=1&sid=xyz&b=2" is
            // logged as "a=1&sid=***&b=2"; it also masks longer names ending in sid, such as
            // "usid=".
            Log.i("command-ssl", "result:" + ssl_cmd.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            cmd_result = ssl_cmd.execute("GET", cmd_cntrl);
        } else {
            Command hand_cmd = new Command(contex, command_string, timeout);
            Log.i("command", "result:" + hand_cmd.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            cmd_result = hand_cmd.execute("GET", cmd_cntrl);
        }

        return cmd_result;
    }

    /**
     * Same as the overload above but forwards isDebug to the three-argument execute on both paths.
     */
    public static String[] Command_Execution(String command_string, boolean isSsl, Context contex, int timeout, QBW_CommandResultController cmd_cntrl, QCL_Server server, boolean isDebug) {

        String[] cmd_result = {"", ""};

        if (isSsl == true) {
            Command_SSL ssl_cmd = new Command_SSL(contex, command_string, timeout, server);
            Log.i("command-ssl", "result:" + ssl_cmd.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            cmd_result = ssl_cmd.execute("GET", isDebug, cmd_cntrl);
        } else {
            Command hand_cmd = new Command(contex, command_string, timeout);
            Log.i("command", "result:" + hand_cmd.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            cmd_result = hand_cmd.execute("GET", isDebug, cmd_cntrl);
        }

        return cmd_result;
    }

    public static String[] Command_Execution(String command_string, boolean isSsl, Context contex, int timeout, QBW_CommandResultController cmd_cntrl) {

        String[] cmd_result = {"", ""};

        if (isSsl == true) {
            // No server is passed here, so Command_SSL is built the same way as in the DebugLog
            // overloads.
            Command_SSL ssl_cmd = new Command_SSL(contex, command_string, timeout);
            Log.i("command-ssl", "result:" + ssl_cmd.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            cmd_result = ssl_cmd.execute("GET", cmd_cntrl);
        } else {
            Command hand_cmd = new Command(contex, command_string, timeout);
            Log.i("command", "result:" + hand_cmd.getCommand().replaceAll("sid=[^&]*", "sid=***"));
            cmd_result = hand_cmd.execute("GET", cmd_cntrl);
        }

        return cmd_result;
    }

    /**
     * Counts elements with this tag anywhere in the document, returning 0 if getElementsByTagName
     * gives null.
     */
    private int xmlNodeCount(Document doc, String nodeName) {
        NodeList nodes = doc.getElementsByTagName(nodeName);
        int nodeCount = 0;
        if (nodes != null) {
            nodeCount = nodes.getLength();
        }
        return nodeCount;
    }

    /**
     * Scans a flat list of nodes by name without breaking, so the last matching node with usable
     * text wins: for " a " then "b" the result is "b". Matches with no children, or whose first
     * child is an element (null node value), leave the earlier value.
     */
    public static String getNodeValuebyName(NodeList nlNodeList, String NodeName) {
        String NodeValue = "";
        for (int j = 0; j < nlNodeList.getLength(); j++) {
            Node node = nlNodeList.item(j);
            if (node.getNodeName().equals(NodeName)) {
                if (node.hasChildNodes()) {
                    // Length is checked before trimming, so whitespace-only text passes and stores
                    // "", overwriting an earlier match.
                    if (node.getFirstChild().getNodeValue() != null && node.getFirstChild().getNodeValue().length() != 0) {
                        NodeValue = node.getFirstChild().getNodeValue().trim();
                    }
                }
            }
        }
        return NodeValue;
    }

    /**
     * Returns "" when the key is absent and also when getString throws, so callers cannot tell a
     * missing key from a failed read.
     */
    private String jsonParser(JSONObject jsonObj, String key) {
        String value = "";
        try {
            if (jsonObj.has(key)) {
                value = jsonObj.getString(key);
            }
        } catch (JSONException e) {
        }
        return value;
    }
}
