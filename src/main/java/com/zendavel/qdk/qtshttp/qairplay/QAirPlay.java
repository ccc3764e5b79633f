/*
 * Drives media playback on AirPlay receivers through a server's HTTP API under /airplay, using one
 * QtsHttpSession built from the constructor arguments. login must run first: it picks the scheme
 * and port from the session's secure flag, signs in, and stores the returned sid that every later
 * request carries as a query parameter. The remaining commands build a GET or POST URL and send it
 * through doGet or doPost, which never throw and return an empty string on failure. Each caller
 * then checks the text for a "status" key, parses it as JSON and treats a status other than 0 as
 * an error; sign-in alone reports success as 1.
 */
package com.zendavel.qdk.qtshttp.qairplay;

import android.content.Context;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkConnectionFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.util.StringTranslator;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QAirPlay implements QAirPlayInterface {
    public static final String DEVICE_TYPE_AIRPLAY = "Airplay";
    private static final String TAG = "[QAirPlay]---";
    /**
     * One static generator shared by every instance; randomString draws the characters of playlist
     * ids from it.
     */
    private static Random mRandom = new Random();
    /**
     * 62 characters: ten digits, then lower-case and upper-case letters, so each random character
     * has 62 possible values.
     */
    private static final String mAlphabets = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String PHOTO_EFFECT_NONE = "none";
    private static final String PHOTO_EFFECT_LEFT = "left";
    private static final String PHOTO_EFFECT_RIGHT = "right";
    private static final String PHOTO_EFFECT_DISSOLVE = "dissolve";
    private static final int STATUS_SUCCESS = 0;
    /**
     * Photo display time sent when a playlist holds more than one item and the photo has no
     * positive duration of its own.
     */
    private static final int DEFAULT_SLIDESHOW_FREEZETIME=3;
    /**
     * Photo display time used instead when the playlist holds exactly one item, so a single photo
     * stays on screen far longer than in a slideshow.
     */
    private static final int DEFAULT_SHOW_ONE_FREEZETIME=999;
    /**
     * mHttpPrefix and mWebPort keep these defaults until login overwrites them, so commands sent
     * before login go to plain HTTP on port 80 whatever the session settings are.
     */
    private String mHttpPrefix = "http";
    private String mWebPort = "80";
    /**
     * Holds host, credentials, ports, timeout and, after a successful login, the sid; every
     * request method reads from it.
     */
    private QtsHttpSession mSession;
    public enum PhotoTransitionEffect{
        None,
        Left,
        Right,
        Dissolve,
    }
    private static ArrayList<HashMap<String, String>> mPlaylist = new ArrayList<HashMap<String, String>>();

    /**
     * Maps the server's transition name to the enum, ignoring case. Any unmatched text falls back
     * to Dissolve, including an empty string from a missing key: "LEFT" gives Left, "" gives
     * Dissolve.
     */
    private PhotoTransitionEffect convertPhotoEffect(String webEffect){
        PhotoTransitionEffect effect = PhotoTransitionEffect.Dissolve;
        if(webEffect.equalsIgnoreCase(PHOTO_EFFECT_NONE))
            effect = PhotoTransitionEffect.None;
        else if(webEffect.equalsIgnoreCase(PHOTO_EFFECT_LEFT))
            effect = PhotoTransitionEffect.Left;
        else if(webEffect.equalsIgnoreCase(PHOTO_EFFECT_RIGHT))
            effect = PhotoTransitionEffect.Right;
        return effect;
    }

    /**
     * Reverse of convertPhotoEffect; Dissolve reaches the default branch and keeps the initial
     * "dissolve".
     */
    private String convertPhotoEffectToString(PhotoTransitionEffect effect){
        String result = PHOTO_EFFECT_DISSOLVE;
        switch (effect){
            case None:
                result = PHOTO_EFFECT_NONE;
                break;
            case Left:
                result = PHOTO_EFFECT_LEFT;
                break;
            case Right:
                result = PHOTO_EFFECT_RIGHT;
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * Copies the server details and the given ports, agent name, timeout and context into a new
     * session. Nothing is sent yet, and which port is used is decided later in login from the
     * secure flag.
     */
    public QAirPlay(QtsHttpServerInfo serverInfo, int portNum, int sslPortNum, String agentName, int timeOutMilliseconds, Context context)
    {
        mSession = new QtsHttpSession();
        mSession.setHostName(serverInfo.getHostName());
        mSession.setComputerName(serverInfo.getComputerName());
        mSession.setUserName(serverInfo.getUserName());
        mSession.setPassword(serverInfo.getPassword());
        mSession.setSecureConnection(serverInfo.isSecureMode());
        mSession.setPortNum(portNum);
        mSession.setSSLPortNum(sslPortNum);
        mSession.setAgentName(agentName);
        mSession.setTimeOutMilliseconds(timeOutMilliseconds);
        mSession.setContext(context);
    }
    public void setXForwardIp(String forwardIp) {
        if (mSession != null) {
            mSession.setXForwardIp(forwardIp);
        }
    }
    /**
     * Counts as logged in only when the session holds a sid that is non-null and not all
     * whitespace; the server is not asked.
     */
    public boolean isLogin() {
        boolean bRet = false;
        String strSid = mSession.getSID();

        if((strSid != null) && (strSid.trim().length() != 0))
            bRet = true;

        return bRet;
    }
    /**
     * Signs in and stores the sid in the session. Any exception, including
     * QtsHttpAuthorizationFailedException for a non-1 status, is logged and rethrown to the
     * caller.
     */
    @Override
    public void login(QtsHttpCancelController cancelCtrl) throws Exception {
        try {
            // These two fields are written only here, and every other request URL is built from
            // them.
            mHttpPrefix = mSession.isSecureConnection() ? "https" : "http";
            if (mSession.isSecureConnection()) {
                mWebPort = String.valueOf(mSession.getSSLPortNum());
            } else {
                mWebPort = String.valueOf(mSession.getPortNum());
            }
            String urlFormat = "://%s:%s/airplay/signin.php?cmd=sign_in&uid=%s&pwd=%s";
            // The user name is URL-encoded and then passed through replaceBlank; the password goes
            // through ezEncode instead, and both are placed in the query string as they come out.
            String userName = StringTranslator.replaceBlank(URLEncoder.encode(mSession.getUserName(), "UTF-8"));
            String password = StringTranslator.ezEncode(mSession.getPassword());
            String destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, userName, password);

            // Logs the same URL with "***" in the password slot, so the encoded password does not
            // reach the log.
            DebugLog.log(TAG + "destUrl: " + String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, userName, "***"));
            
            String response = doGet(destUrl, false);
            DebugLog.log(TAG + "response: " + response);
            // A response with no "status" text, such as the empty string doGet returns on failure,
            // skips this block, so login returns normally without setting a sid.
            if (response.contains("status")) {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                // sign-in reports success as 1
                if (status == 1) {
                    String sid = jsonObject.getString("sid");
                    mSession.setSID(sid);
                } else {
                    throw new QtsHttpAuthorizationFailedException();
                }
            }
        }  catch (Exception e){
            DebugLog.log(e);
            throw e;
        }
    }

    /**
     * Asks the server for its known receivers and builds one Device per entry, each tagged
     * DEVICE_TYPE_AIRPLAY.
     */
    @Override
    public ArrayList<Device> getDeviceList(QtsHttpCancelController cancelCtrl) throws Exception {
        ArrayList<Device> deviceList = new ArrayList<Device>();

        try{
            String urlFormat = "://%s:%s/airplay/api.php?cmd=list&sid=%s";
            String destUrl = "";
            // With an empty sid the URL stays empty, doGet fails on it and returns "", and the
            // method then returns null below.
            if (mSession.getSID().length() > 0) {
                destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, mSession.getSID());
            }

            DebugLog.log(TAG + "destUrl: " + destUrl);

            String response = doGet(destUrl, false);
            DebugLog.log(TAG + "response: " + response);

            // A missing status gives null, while a non-zero status throws; callers must handle
            // both outcomes.
            if (!response.contains("status")) {
                return null;
            }

            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("status") != STATUS_SUCCESS) {
                throw new QtsHttpAuthorizationFailedException();
            }

            // The devices value is read as text and parsed again into an array.
            JSONArray array = new JSONArray(jsonObject.getString("devices").toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    DebugLog.log("Device ID: " + object.getString("device_id"));
                    // Each of the five keys must be present in an entry; getString throws
                    // JSONException otherwise, and the catch below rethrows it, so the whole list
                    // is lost.
                    Device device = new Device(object.getString("device_id"), object.getString("device_name"),
                            object.getString("mac"), object.getString("protovers"), object.getString("model"), DEVICE_TYPE_AIRPLAY);
                    deviceList.add(device);
                }
            }

        }catch(Exception e)
        {
            DebugLog.log(e);
            throw e;
        }
        return deviceList;
    }
    /**
     * Reads the play state of one receiver. A missing status throws
     * QtsHttpNetworkConnectionFailedException and a non-zero status throws
     * QtsHttpAuthorizationFailedException.
     */
    @Override
    public DeviceStatus getDeviceStatus(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception {
        DeviceStatus deviceStatus = new DeviceStatus();

        try{
            String urlFormat = "://%s:%s/airplay/api.php?cmd=status&d=%s&sid=%s";
            String destUrl = "";
            // A null or empty deviceID leaves the URL empty; doGet then returns "" and the status
            // check below throws.
            if (deviceID != null && deviceID.length() > 0) {
                destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, mSession.getSID());
            }

            DebugLog.log(TAG + "destUrl: " + destUrl);

            String response = doGet(destUrl, false);
            DebugLog.log(TAG + "response: " + response);

            if (!response.contains("status")) {
                throw new QtsHttpNetworkConnectionFailedException();
            }

            JSONObject jsonObject = new JSONObject(response);
            int iStatus = jsonObject.getInt("status");
            // The status is stored before it is checked, but on a non-zero value the exception is
            // thrown and the object is never returned.
            deviceStatus.setStatus(iStatus);
            if (iStatus != STATUS_SUCCESS) {
                throw new QtsHttpAuthorizationFailedException();
            }

            // Each field is read with jsonParser, so a missing key yields "" rather than an
            // exception.
            deviceStatus.setMessage(jsonParser(jsonObject, "message"));
            deviceStatus.setPlayitemID(jsonParser(jsonObject, "playitem_id"));
            deviceStatus.setDuration(jsonParser(jsonObject, "duration"));
            deviceStatus.setPosition(jsonParser(jsonObject, "position"));
            deviceStatus.setCurrentItem(jsonParser(jsonObject, "current_item"));
            deviceStatus.setPlMd5(jsonParser(jsonObject, "pl_md5"));

        }catch(Exception e)
        {
            DebugLog.log(e);
            throw e;
        }
        return deviceStatus;
    }

    /**
     * Reads the receiver's current playlist and turns each entry into a PlayItem. Every exception
     * inside, including authorization and parse errors, reaches the caller as
     * QtsHttpNetworkConnectionFailedException.
     */
    @Override
    public PlayListStatus getPlayListStatus(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception {
        try {
            HashMap<String, Object> playlist_info = new HashMap<String, Object>();
            String urlFormat = "://%s:%s/airplay/api.php?cmd=playlist_status&d=%s&sid=%s";
            String destUrl = "";
            if (deviceID != null && deviceID.length() > 0) {
                destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, mSession.getSID());
                DebugLog.log(TAG + "destUrl: " + destUrl);
            }

            String response = doGet(destUrl, false);
            DebugLog.log(TAG + "response: " + response);

            if (!response.contains("status")) {
                throw new QtsHttpNetworkConnectionFailedException();
            }

            JSONObject jsonObject = new JSONObject(response);

            int iStatus = jsonObject.getInt("status");
            // A non-zero status falls through to the final return null instead of throwing.
            if (iStatus == STATUS_SUCCESS) {
                PlayListStatus playListStatus = new PlayListStatus();
                playListStatus.setStatus(iStatus);
                playListStatus.setMessage(jsonParser(jsonObject, "message"));
                playListStatus.setPlMd5(jsonParser(jsonObject, "pl_md5"));


                JSONArray array = jsonObject.getJSONArray("items");
                ArrayList<PlayItem> mediaItems = new ArrayList<PlayItem>();
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PlayItem item = new PlayItem();
                        item.setID(jsonParser(array.getJSONObject(i), "id"));
                        String mediaType = jsonParser(array.getJSONObject(i), "type");
                        item.setMediaType(mediaType);
                        item.setFileURL(jsonParser(array.getJSONObject(i), "url"));
                        // meta comes back from jsonParser as text and is parsed again; a missing
                        // meta gives "", and parsing that throws, which the catch turns into a
                        // network failure.
                        JSONObject meta = new JSONObject(jsonParser(array.getJSONObject(i), "meta"));

                        DebugLog.log(TAG + "fime name: " + jsonParser(meta, "name"));
                        item.setName(jsonParser(meta, "name"));
                        item.setExtenstion(jsonParser(meta, "ext"));

                        // Only photo items carry a display time and transition; other types keep
                        // the PlayItem defaults.
                        if (mediaType.equals("photo")){
                            String duration = jsonParser(array.getJSONObject(i), "dur");
                            // An empty "dur" is skipped, but non-numeric text makes
                            // Integer.valueOf throw, which ends the whole call as a network
                            // failure.
                            if (duration.length() > 0)
                                item.setPhotoDuration(Integer.valueOf(duration));
                            PhotoTransitionEffect effect = convertPhotoEffect(jsonParser(array.getJSONObject(i),"transition"));
                            item.setPhotoEffect(effect);
                        }
                        mediaItems.add(item);
                    }
                }
                playListStatus.setMediaItems(mediaItems);
                playListStatus.setCurrentItem(jsonParser(jsonObject, "current_item"));
                playlist_info.put("playlist_info", mediaItems);
                return playListStatus;

            }

        } catch (Exception e) {
            // The original cause is neither logged nor attached here.
            throw new QtsHttpNetworkConnectionFailedException();
        }
        return null;
    }
    /**
     * Sends mediaLists as a JSON array in one POST and returns the server's status and pl_md5. An
     * empty list returns null without any request, as does a response with no status or a non-zero
     * status. A missing deviceID throws QtsHttpParameterInvalidException.
     */
    @Override
    public PlayListStatus addMediaListToPlayList(String deviceID, ArrayList<MediaItem> mediaLists, boolean isPlay, QtsHttpCancelController cancelCtrl) throws Exception{
        try {
            if(mediaLists.size()>0) {
                // All items of this request share one 8-character random id.
                String id = randomString(8); // common id for one playlist
                int freezeTime = DEFAULT_SLIDESHOW_FREEZETIME;

                String urlFormat = "://%s:%s/airplay/api.php?cmd=playlist&d=%s&keep_playing=1&sid=%s";
                String destUrl = "";
                if (deviceID != null && deviceID.length() > 0) {
                    destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, mSession.getSID());
                } else {
                    throw new QtsHttpParameterInvalidException();
                }

                JSONArray playList = new JSONArray();
                // For example, one photo with duration 0 is sent with dur 999, while two such
                // photos are sent with dur 3 each.
                if (mediaLists.size() == 1){
                    freezeTime = DEFAULT_SHOW_ONE_FREEZETIME;
                }
                for (MediaItem item : mediaLists) {
                    JSONObject obj = new JSONObject();
                    JSONObject meta = new JSONObject();
                    String url;
                    obj.put("id", id);
                    if (item.getMediaType().equals("photo")) {
                        obj.put("type", "photo");
                        // A positive duration set on the item always wins over the freeze-time
                        // default.
                        if (item.getPhotoDuration() > 0) {
                            meta.put("dur", item.getPhotoDuration());
                        } else {
                            meta.put("dur", freezeTime);
                        }
                        meta.put("transition", convertPhotoEffectToString(item.getPhotoEffect()));
                    } else {
                        // Every non-photo item is sent as type "play" with only a name in meta,
                        // without dur or transition.
                        obj.put("type", "play");
                    }
                    meta.put("name", item.getName());
                    obj.put("meta", meta);
                    url = item.getFileURL();

                    obj.put("url", url);
                    playList.put(obj);
                }

                // The body is the JSON array text, such as
                // [{"id":"...","type":"photo","meta":{"dur":3,"transition":"dissolve","name":"..."},"url":"..."}],
                // with object keys in whatever order JSONObject writes them.
                String jsonload = playList.toString();
                DebugLog.log("destUrl: "+ destUrl);

                String response = doPost(destUrl, false, jsonload);
                DebugLog.log(TAG + "response: " + response);

                // If the response has no "status" text or a non-zero status, control reaches the
                // final return null.
                if (response.contains("status")) {
                    JSONObject jsonObject = new JSONObject(response);
                    int iStatus = jsonObject.getInt("status");
                    if (iStatus == STATUS_SUCCESS) {
                        PlayListStatus playListStatus = new PlayListStatus();
                        playListStatus.setStatus(iStatus);
                        playListStatus.setMessage(jsonParser(jsonObject, "message"));
                        playListStatus.setPlMd5(jsonParser(jsonObject, "pl_md5"));
                        return playListStatus;
                    }
                }
            }
        }catch (Exception e){
            DebugLog.log(e);
            throw e;
        }
        return null;
    }
    /**
     * Jumps the receiver to playItemId within the playlist identified by plMd5. Unlike the other
     * commands it has no try/catch, so exceptions reach the caller without being logged.
     */
    @Override
    public void playPlayList(String deviceID, String playItemId, String plMd5, QtsHttpCancelController cancelCtrl) throws Exception {
        String urlFormat = "://%s:%s/airplay/api.php?cmd=playlist_goto&d=%s&id=%s&pl_md5=%s&sid=%s";
        String destUrl = "";
        if (deviceID == null || deviceID.length() <= 0) {
            throw new QtsHttpParameterInvalidException();
        }
        // playItemId and plMd5 are inserted into the URL as given, without encoding.
        destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, playItemId, plMd5, mSession.getSID());

        DebugLog.log("destUrl: " + destUrl);
        String response = doGet(destUrl, false);
        DebugLog.log("response: " + response);

        if (response == null) {
            throw new QtsHttpNetworkConnectionFailedException();
        }

        // doGet returns "" on any failure, so a failed request ends here with a plain
        // QtsHttpException.
        if (!response.contains("status")) {
            throw new QtsHttpException();
        }
        JSONObject jsonObject = new JSONObject(response);

        if (jsonObject.getInt("status") != STATUS_SUCCESS) {
            throw new QtsHttpAuthorizationFailedException();
        }
    }
    /**
     * Pauses playback on deviceID; an empty id throws QtsHttpParameterInvalidException, a missing
     * status throws a network exception and a non-zero status throws an authorization exception.
     */
    @Override
    public void pause(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception {
        try {
            String urlFormat = "://%s:%s/airplay/api.php?cmd=pause&d=%s&sid=%s";
            String destUrl = "";
            if (deviceID != null && deviceID.length() > 0) {
                destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, mSession.getSID());
            } else {
                throw new QtsHttpParameterInvalidException();
            }

            DebugLog.log("destUrl: " + destUrl);
            String response = doGet(destUrl, false);
            DebugLog.log("response: " + response);

            if (!response.contains("status")) {
                throw new QtsHttpNetworkConnectionFailedException();
            }

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getInt("status") != STATUS_SUCCESS) {
                throw new QtsHttpAuthorizationFailedException();
            }

        } catch (Exception e) {
            DebugLog.log(e);
            throw e;
        }
    }
    /**
     * Resumes playback on deviceID, with the same parameter and status checks as pause.
     */
    @Override
    public void resume(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception {
        try {

            String urlFormat = "://%s:%s/airplay/api.php?cmd=resume&d=%s&sid=%s";
            String destUrl = "";
            if (deviceID != null && deviceID.length() > 0) {
                destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, mSession.getSID());
            } else {
                throw new QtsHttpParameterInvalidException();
            }

            DebugLog.log("destUrl: " + destUrl);
            String response = doGet(destUrl, false);
            DebugLog.log("response: " + response);

            if (!response.contains("status")) {
                throw new QtsHttpNetworkConnectionFailedException();
            }

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getInt("status") != STATUS_SUCCESS) {
                throw new QtsHttpAuthorizationFailedException();
            }


        } catch (Exception e) {
            DebugLog.log(e);
            throw e;
        }
    }
    /**
     * Stops playback on deviceID, with the same parameter and status checks as pause.
     */
    @Override
    public void stop(String deviceID, QtsHttpCancelController cancelCtrl) throws Exception {
        try {
            String urlFormat = "://%s:%s/airplay/api.php?cmd=stop&d=%s&sid=%s";
            String destUrl = "";
            if (deviceID != null && deviceID.length() > 0) {
                destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, mSession.getSID());
            } else {
                throw new QtsHttpParameterInvalidException();
            }

            DebugLog.log("destUrl: " + destUrl);
            String response = doGet(destUrl, false);
            DebugLog.log("response: " + response);

            if (!response.contains("status")) {
                throw new QtsHttpNetworkConnectionFailedException();
            }

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getInt("status") != STATUS_SUCCESS) {
                throw new QtsHttpAuthorizationFailedException();
            }

        } catch (Exception e) {
            DebugLog.log(e);
            throw e;
        }
    }
    /**
     * Moves playback on deviceID to position through the scrub command, with the same checks as
     * pause.
     */
    @Override
    public void seek(String deviceID, long position, QtsHttpCancelController cancelCtrl) throws Exception {
        try {
            String urlFormat = "://%s:%s/airplay/api.php?cmd=scrub&d=%s&pos=%s&sid=%s";
            String destUrl = "";
            if (deviceID != null && deviceID.length() > 0) {
                // The long is sent as decimal text; no range check is made here, so a negative
                // value goes to the server unchanged.
                String strPosition = String.valueOf(position);
                destUrl = String.format(mHttpPrefix + urlFormat, mSession.getHostName(), mWebPort, deviceID, strPosition, mSession.getSID());
            } else {
                throw new QtsHttpParameterInvalidException();
            }

            DebugLog.log("destUrl: " + destUrl);
            String response = doGet(destUrl, false);
            DebugLog.log("response: " + response);

            if (!response.contains("status")) {
                throw new QtsHttpNetworkConnectionFailedException();
            }

            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getInt("status") != STATUS_SUCCESS) {
                throw new QtsHttpAuthorizationFailedException();
            }

        } catch (Exception e) {
            DebugLog.log(e);
            throw e;
        }
    }
    /**
     * Builds a string by picking length characters independently from mAlphabets; with length 8
     * there are 62^8 possible results.
     */
    private static String randomString(int length) {
        StringBuilder buffer = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            buffer.append(mAlphabets.charAt(mRandom.nextInt(mAlphabets.length())));
        }
        return buffer.toString();
    }
    /**
     * Reads a value as a string, returning "" when the key is absent or the read throws
     * JSONException, so callers never see null from it.
     */
    private static String jsonParser(JSONObject jsonObject, String jsonKey){
        try {
            if(jsonObject.has(jsonKey))
                return jsonObject.getString(jsonKey);
        }catch (JSONException e){
            DebugLog.log(e);
        }
        return "";
    }
    /**
     * Sends a GET and returns the whole body, each line followed by "\n". Every exception is
     * logged and swallowed and the result is "", which callers detect through their "status"
     * check.
     */
    public String doGet(String url, boolean useHttps) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        StringBuilder response = null;
        HttpsURLConnection sConn = null;

        try {

            // Every caller in this class passes false, so the plain branch runs; an https URL in
            // that branch still works because its connection is an HttpsURLConnection, a subclass
            // of HttpURLConnection.
            if (useHttps){
                sConn = (HttpsURLConnection) (new URL(url)).openConnection();
            }
            else{
                conn = (HttpURLConnection) (new URL(url)).openConnection();
            }

            if (useHttps)
            {
                sConn.setUseCaches(false);
                sConn.setDoInput(true);
                sConn.setDoOutput(false);
                sConn.setRequestMethod("GET");
                int timeOutMillisecondsTime = mSession.getTimeOutMilliseconds();
                sConn.setConnectTimeout(timeOutMillisecondsTime);
                sConn.setReadTimeout(timeOutMillisecondsTime);

                sConn.connect();
                reader = new BufferedReader(new InputStreamReader(sConn.getInputStream()));
            }
            else
            {
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setRequestMethod("GET");
                // The session timeout applies separately to connecting and to each read, so a slow
                // reply can wait up to twice that value in total.
                int timeOutMillisecondsTime = mSession.getTimeOutMilliseconds();
                conn.setConnectTimeout(timeOutMillisecondsTime);
                conn.setReadTimeout(timeOutMillisecondsTime);

                conn.connect();
                // getInputStream throws for error responses (400 and above), so those also end in
                // the catch block and return "".
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }

            String line;
            response = new StringBuilder();
            // readLine strips line endings, so "\n" is added back; a body without a final newline
            // gains one.
            while ((line = reader.readLine()) != null) {
                response.append(line + "\n");
            }
            reader.close();
        }catch (Exception e){
            DebugLog.log(e);
        }finally {
            if(conn != null) conn.disconnect();
            if(sConn != null) sConn.disconnect();
        }
        // response is still null only if an exception happened before the StringBuilder was
        // created; a failure later while reading returns the partial text.
        return (response != null)? response.toString():"";
    }
    /**
     * Sends postDataString as a UTF-8 POST body and returns the response text with the same error
     * handling as doGet: failures give "" instead of an exception.
     */
    private String doPost(String url, boolean useHttps, String postDataString) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        StringBuilder response = null;
        HttpsURLConnection sConn = null;

        // A null body returns "" without opening a connection.
        if(postDataString == null)
            return "";
        try {

            byte postData[] = postDataString.getBytes("UTF-8");
            if(postData == null)
                return "";

            if (useHttps)
            {
                sConn = (HttpsURLConnection) (new URL(url)).openConnection();
            }
            else
            {
                conn = (HttpURLConnection) (new URL(url)).openConnection();
            }
            if (useHttps)
            {
                sConn.setUseCaches(false);
                sConn.setDoInput(true);
                sConn.setDoOutput(true);
                sConn.setRequestMethod("POST");
                int timeOutMillisecondsTime = mSession.getTimeOutMilliseconds();
                sConn.setConnectTimeout(timeOutMillisecondsTime);
                sConn.setReadTimeout(timeOutMillisecondsTime);
                // Fixed-length streaming sends the byte count up front and writes the body without
                // buffering it in memory; the number must equal the bytes written next or the
                // request fails.
                sConn.setFixedLengthStreamingMode(postData.length);
                DataOutputStream wr = new DataOutputStream(sConn.getOutputStream());
                wr.write(postData);

                reader = new BufferedReader(new InputStreamReader(sConn.getInputStream()));
            }
            else
            {
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                int timeOutMillisecondsTime = mSession.getTimeOutMilliseconds();
                conn.setConnectTimeout(timeOutMillisecondsTime);
                conn.setReadTimeout(timeOutMillisecondsTime);

                // postData.length counts UTF-8 bytes, not characters, so a name such as "café"
                // adds 5 bytes here, not 4.
                conn.setFixedLengthStreamingMode(postData.length);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(postData);

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }

            String line;
            response = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                response.append(line + "\n");
            }
            reader.close();
        }catch (Exception e){
            DebugLog.log(e);
        }finally {
            if(conn != null) conn.disconnect();
            if(sConn != null) sConn.disconnect();
        }
        // On any failure before the body is read this is "", which addMediaListToPlayList treats
        // the same as a missing status.
        return (response != null)? response.toString():"";
    }

}
