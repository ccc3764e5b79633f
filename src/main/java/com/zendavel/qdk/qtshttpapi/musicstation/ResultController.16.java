package com.zendavel.qdk.qtshttpapi.musicstation;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersDmcPlayerStatus;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersDmcPlayersList;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;
import java.util.Locale;

public class ResultController {
    /**
     * The default of -1 is what the short overloads pass on. setDmcPlayNowPlaying maps a negative
     * value to 60000; the other commands hand -1 to Command_Execution as it is.
     */
    private int timeout = -1;



    /**
     * Fetches the status of one player. Returns null, with code 90, when the session is null or
     * the player ID is null or empty.
     */
    public QTSHttpMusicAPIResult getDmcPlayerStatus(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        QTSHttpMusicAPIResult qtsHttpMusicAPIResult = null;
        int wrapErrorCode;
        String urlString;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                // count is filled with getMathRandom(), so each request URL is different. The URL
                // starts at "://" because the protocol is left out of the string and
                // session.getSSL() is only passed on as a flag.
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=getPlayerStatus&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));
                // The session ID is masked before logging so it does not end up in the debug log.
                // The replacement text has to match the format string exactly, with sid= followed
                // by getSid().
                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                // Code 91 is the default once the request is sent: it stays 91 when there is no
                // response or the response is not a QDocRoot document, in which case null is
                // returned. Code 89 means the XML parsed but its status was not "0".
                wrapErrorCode = 91;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        // The result object is created before the status is checked, so a response
                        // with a non-zero status still returns a non-null, empty result; callers
                        // must check the error code and not just test for null.
                        qtsHttpMusicAPIResult = new QTSHttpMusicAPIResult();
                        XMLGettersSettersDmcPlayerStatus dmcPlayerStatusXML = new XMLGettersSettersDmcPlayerStatus();
                        dmcPlayerStatusXML = (XMLGettersSettersDmcPlayerStatus) (new QCL_SaxXMLParser(result[0].getBytes(), dmcPlayerStatusXML)).getParseData();
                        // getStatus() is read without a null check; if the parsed document has no
                        // status, the exception is caught and the result is reported as 88, but
                        // the already-created result object is still returned.
                        if (dmcPlayerStatusXML.getStatus().equals("0")) {
                            qtsHttpMusicAPIResult.dmcPlayerStatus = dmcPlayerStatusXML.getDmcPlayerStatus();
                                wrapErrorCode = 81;
                        } else {
                               wrapErrorCode = 89;
                        }
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        // The error code is written on every path, including invalid input (90) and exceptions
        // (88), so a controller passed in always ends up holding the outcome of this call.
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return qtsHttpMusicAPIResult;
    }

    /**
     * Overload that uses the instance timeout, which is negative by default and so becomes 60000
     * in the full version.
     */
    public boolean setDmcPlayNowPlaying(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, String fileID, QtsMusicStationDefineValue.PlayMode mode, int start, int volume) {
        return setDmcPlayNowPlaying(session, commandResultController, playerID, fileID, mode, start, volume, this.timeout);
    }

    public boolean setDmcPlayNowPlaying(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, String fileID, QtsMusicStationDefineValue.PlayMode mode, int start, int volume, int timeout) {
        String playMode;
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("") && fileID != null && !fileID.equals("")) {
            playMode = this.getPlayMode(mode);
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=playNowplaying&count=%s&sid=%s&d=%s&f=%s&r=%s&s=%s&v=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), fileID, playMode, start, volume);
                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                // A negative timeout falls back to 60 seconds
                String[] result = Command_Execution(urlString, (timeout < 0) ? 60000 : timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                // 80 is set before the response is checked, but any non-null result that does not
                // end in success is rewritten to 91 below; 80 is kept only when Command_Execution
                // returns null.
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    // Unlike the other commands, result[0] is not null-checked here, so a non-null
                    // result array with a null first element throws and is reported as 88 rather
                    // than 91.
                    if (result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                            wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    // This covers both a missing QDocRoot marker and a status other than "0", so
                    // the caller cannot tell those two cases apart.
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    /**
     * Despite its name, this overload sends the playNowplaying command rather than play.
     */
    public boolean setDmcPlay(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, String fileID, QtsMusicStationDefineValue.PlayMode mode, int start, int volume) {
        return setDmcPlayNowPlaying(session, commandResultController, playerID, fileID, mode, start, volume, this.timeout);
    }

    /**
     * Resumes the given player with the plain play command, using the instance timeout.
     */
    public boolean setDmcPlay(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcPlay(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcPlay(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        boolean isSuccess = false;
        String urlString;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=play&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcStop(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcStop(session, commandResultController, playerID, this.timeout);
    }

    /**
     * Codes set by the command methods: 90 for invalid input, 88 when an exception is thrown, 81
     * for a status of "0", 91 when a response arrived but was not a success, and 80 when no
     * response came back.
     */
    public boolean setDmcStop(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=stop&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                           wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode =  88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcPause(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcPause(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcPause(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        boolean isSuccess = false;
        String urlString;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=pause&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));

                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode = 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =  88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcNext(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcNext(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcNext(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=next&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                           wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                        wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =  88;
            }
        } else {
              wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcPrevious(QCL_Session session, QBW_CommandResultController commandResultController, String playerID) {
        return setDmcPrevious(session, commandResultController, playerID, this.timeout);
    }

    public boolean setDmcPrevious(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=prev&count=%s&sid=%s&d=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"));

                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
              wrapErrorCode =  88;
            }
        } else {
               wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcSeek(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int position) {
        return setDmcSeek(session, commandResultController, playerID, position, this.timeout);
    }

    public boolean setDmcSeek(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int position, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            // Negative seek positions are sent as 0, so a request for -5 seeks to 0 instead of
            // failing. Positive values pass through unchanged.
            if (position <= 0) {
                position = 0;
            }
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=seek&count=%s&sid=%s&d=%s&s=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), position);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode =88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    /**
     * The index is sent as the o parameter with no range check, so checking bounds is left to the
     * server.
     */
    public boolean setDmcJump(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int index) {
        return setDmcJump(session, commandResultController, playerID, index, this.timeout);
    }

    public boolean setDmcJump(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int index, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        if (session != null && playerID != null && !playerID.equals("")) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=jump&count=%s&sid=%s&d=%s&o=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), index);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode =88;
            }
        } else {
            wrapErrorCode =90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcRepeatMode(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int repeat) {
        return setDmcRepeatMode(session, commandResultController, playerID, repeat, this.timeout);
    }

    /**
     * Both the session and the player ID must be present, and repeat must be between 1 and 3, for
     * the request to be sent.
     */
    public boolean setDmcRepeatMode(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int repeat, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        // The range check is part of the entry condition, so any repeat value outside 1..3 is
        // rejected with 90 and never sent; the clamp below it never changes a value that got this
        // far.
        if (session != null && playerID != null && !playerID.equals("") && repeat >= 1 && repeat <= 3) {
            if (repeat <= 0) {
                repeat = 1;
            }
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=setRepeatMode&count=%s&sid=%s&d=%s&r=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), repeat);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =88;
            }
        } else {
            wrapErrorCode =90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    public boolean setDmcVolume(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int volume) {
        return setDmcVolume(session, commandResultController, playerID, volume, this.timeout);
    }

    public boolean setDmcVolume(QCL_Session session, QBW_CommandResultController commandResultController, String playerID, int volume, int timeout) {
        int wrapErrorCode;
        String urlString;
        boolean isSuccess = false;
        // Volume outside 0..100 is rejected with 90 rather than clamped, so the clamping branches
        // below never run; for example, a volume of 120 is not sent as 100 but fails.
        if (session != null && playerID != null && !playerID.equals("") && volume >= 0 && volume <= 100) {
            if (volume < 0) {
                volume = 0;
            } else if (volume > 100) {
                volume = 100;
            }
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=setVolume&count=%s&sid=%s&d=%s&v=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(playerID, "UTF-8"), volume);


                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                wrapErrorCode= 80 ;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser qclDocXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qclDocXMLParser.getTagValue("status");
                        if (status != null && status.equals("0")) {
                               wrapErrorCode = 81;
                            isSuccess = true;
                        }
                    }
                    if (!isSuccess) {
                           wrapErrorCode = 91;
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
               wrapErrorCode =  88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return isSuccess;
    }

    /**
     * Lists the players using the instance timeout. Only a session is needed; this request sends
     * no player ID.
     */
    public QTSHttpMusicAPIResult getDmcPlayersList(QCL_Session session, QBW_CommandResultController commandResultController) {
        return getDmcPlayersList(session, commandResultController, this.timeout);
    }

    public QTSHttpMusicAPIResult getDmcPlayersList(QCL_Session session, QBW_CommandResultController commandResultController, int timeout) {
        QTSHttpMusicAPIResult qtsHttpMusicAPIResult = null;
        int wrapErrorCode;
        String urlString;
        if (session != null) {
            try {
                urlString = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=listPlayers&count=%s&sid=%s",
                        session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid());
                DebugLog.log("Command msg -> " + urlString.replace("sid=" + session.getSid(), "sid=***"));
                String[] result = Command_Execution(urlString, timeout, commandResultController, session.getSSL().equals("https://"), session.getServer());
                // Same contract as getDmcPlayerStatus: 91 when nothing usable came back, 89 for a
                // non-zero status, 81 on success, and a non-null result can still come back on 89.
                wrapErrorCode = 91;
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        qtsHttpMusicAPIResult = new QTSHttpMusicAPIResult();
                        XMLGettersSettersDmcPlayersList dmcPlayerListXML = new XMLGettersSettersDmcPlayersList();
                        dmcPlayerListXML = (XMLGettersSettersDmcPlayersList) (new QCL_SaxXMLParser(result[0].getBytes(), dmcPlayerListXML)).getParseData();
                        if (dmcPlayerListXML.getStatus().equals("0")) {
                            qtsHttpMusicAPIResult.dmcPlayerCount = dmcPlayerListXML.getPlayerCount();
                            qtsHttpMusicAPIResult.dmcPlayersList = dmcPlayerListXML.getPlayersList();
                            wrapErrorCode = 81;
                        } else {
                            wrapErrorCode = 89;
                        }
                    }
                }
            } catch (Exception exception) {
                DebugLog.log(exception);
                wrapErrorCode = 88;
            }
        } else {
            wrapErrorCode = 90;
        }
        if (commandResultController != null) {
            commandResultController.setErrorCode(wrapErrorCode);
        }
        return qtsHttpMusicAPIResult;
    }

    /**
     * Overload that passes the instance timeout on to the five-argument version. Note that its
     * argument order differs from the other methods: the controller comes after the play mode.
     */
    public boolean setDmcPlayMode(QCL_Session session, String playerID, QtsMusicStationDefineValue.PlayMode playMode, QBW_CommandResultController commandResultController) {
        return setDmcPlayMode(session, playerID, playMode, commandResultController, this.timeout);
    }

}
