/*
 * Holds the URL templates and response key names a client needs to call a music server's HTTP API
 * and the system CGI endpoints beside it. Each string here that starts with :// is a String.format
 * template: the caller prepends a scheme such as http or https, then passes the host, an integral
 * port and the remaining values in the order their specifiers appear. The remaining constants are
 * plain lookup keys for response fields, and many of them repeat one literal such as status.
 * Nothing here holds state or runs code, so each caller must match its template's argument count,
 * order and types.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

/**
 * HTTPRequestConfig
 *
 * URL formats and response keys for the Music Station and system HTTP APIs.
 */
public interface HTTPRequestConfig {
    //  SYSTEM
    public static final String CGI_BASE = "://%s:%d/cgi-bin/";
    //  MUSIC STATION ===================================================================================================
    // Base
    public static final String MS_BASE = "://%s:%d/musicstation/api/";

    //  AUTHORIZED LOGIN
    public static final String SYSTEM_COMMAND_AUTHLOGIN = "://%s:%d/cgi-bin/authLogin.cgi";
    /**
     * Takes host, port, user and pwd in that order, and service=1 is fixed text. String.format
     * inserts values as given, so a user or password containing &, =, # or a space must be
     * percent-encoded first or it changes the query. A null argument for %s renders as the word
     * null rather than failing.
     */
    public static final String SYSTEM_AUTHENTICATION = "://%s:%d/cgi-bin/authLogin.cgi?user=%s&pwd=%s&service=1";

    // get host name and external IP address
    public static final String COMMAND_GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS = "://%s:%d/musicstation/api/mediatool_api.php?act=get_ip_list&sid=%s";
    // get system info
    public static final String COMMAND_SYSTEM_GET_SYSINFOREQ = "://%s:%d/cgi-bin/sysinfoReq.cgi?sid=%s";
    // get qsync authority                
    public static final String COMMAND_QSYNCSRV_PREPARE = "://%s:%d/cgi-bin/qsync/qsyncsrvPrepare.cgi?user=%s";
    /**
     * Takes the same host, port and user as COMMAND_QSYNCSRV_PREPARE above but targets the
     * filemanager path, so the two are interchangeable at the call site and differ only in where
     * the request goes.
     */
    public static final String FS_COMMAND_QSYNC_PREPARE = "://%s:%d/cgi-bin/filemanager/qsyncPrepare.cgi?user=%s";
    // get file
    public static final String MS_GET_FILE_LIST = "GetFileList";
    //	Base2
    public static final String MS_BASE2 = "://%s:%d/musicstation/";
    //  AUTH
    public static final String MS_COMMAND_AUTHENTICATION_LOGIN = "://%s:%d/musicstation/api/as_login_api.php?act=login&id=%s&password=%s";
    /**
     * Takes the same four arguments as the plain login above (host, port, id, password) and
     * appends a fixed f_2sv=1, so switching between the two needs no change to the argument list.
     */
    public static final String MS_COMMAND_AUTHENTICATION_LOGIN_SUPPORT_2STEP_VERIFY = "://%s:%d/musicstation/api/as_login_api.php?act=login&id=%s&password=%s&f_2sv=1";
    /**
     * Logs in with an existing session rather than credentials: only sid follows host and port, so
     * it takes three arguments where the id and password forms take four.
     */
    public static final String MS_COMMAND_AUTHENTICATION_LOGININFO = "://%s:%d/musicstation/api/as_login_api.php?act=login&sid=%s";
    /**
     * Takes host, port, id and qtoken; as in the two-step form, f_2sv=1 is fixed text and not an
     * argument.
     */
    public static final String MS_COMMAND_AUTHENTICATION_LOGIN_WITH_QTOKEN = "://%s:%d/musicstation/api/as_login_api.php?act=login&id=%s&qtoken=%s&f_2sv=1";
    /**
     * The session value is sent under the parameter name ssid, not sid, so using
     * MS_COMMAND_AUTHENTICATION_LOGININFO instead would send the same value under a different
     * name.
     */
    public static final String MS_COMMAND_AUTHENTICATION_LOGIN_WITH_SYSTEM_SID = "://%s:%d/musicstation/api/as_login_api.php?act=login&ssid=%s";
    public static final String MS_COMMAND_AUTHENTICATION_LOGOUT = "://%s:%d/musicstation/api/as_login_api.php?act=logout&sid=%s";
    /**
     * After host and port the values run count, currpage, pagesize, sid; linkid is sent with no
     * value and type and from are fixed. With count 1, page 2, size 50 and session s the query
     * reads count=1&currpage=2&linkid=&pagesize=50&sid=s. Since these slots are all %s, an Integer
     * page formats exactly like its String form.
     */
    public static final String MS_COMMAND_GET_PLAYLIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=&pagesize=%s&sid=%s&type=allplaylist&from=gphone";
    /**
     * Like the playlist list above, but linkid is now a specifier placed between currpage and
     * pagesize, so the order becomes count, currpage, linkid, pagesize, sid, and no fixed from
     * value is added.
     */
    public static final String MS_COMMAND_GET_PLAYLIST_SONGS = "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=%s&pagesize=%s&sid=%s&type=allplaylist";
    /**
     * Here sid comes first, then currpage and pagesize, whereas the playlist templates above put
     * sid last; passing arguments in the playlist order would send the page number where the
     * session belongs.
     */
    public static final String MS_COMMAND_GET_PUBLIC_PLAYLIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=public_playlist&sid=%s&currpage=%s&pagesize=%s";
    /**
     * This and the next four list templates take exactly three arguments, host, port and sid; the
     * type is fixed in the text, so choosing the constant alone selects what is listed.
     */
    public static final String MS_COMMAND_GET_NOW_PLAYING_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=nowplaying&sid=%s";
    public static final String MS_COMMAND_GET_GENRE_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=genre&sid=%s";
    public static final String MS_COMMAND_GET_ARTIST_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=artist&sid=%s";
    public static final String MS_COMMAND_GET_ALBUM_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=album&sid=%s";
    public static final String MS_COMMAND_GET_SONG_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=songs&sid=%s";
    /**
     * counts uses %d, so the last argument must be an integral type such as Integer or Long; a
     * String there throws IllegalFormatConversionException when formatted. With session s and 20
     * the query ends sid=s&counts=20. The three random templates after this one follow the same
     * rule.
     */
    public static final String MS_COMMAND_GET_RANDOM_ALBUMS = "://%s:%d/musicstation/api/medialist_api.php?act=random&type=album&sid=%s&counts=%d";
    public static final String MS_COMMAND_GET_RANDOM_ARTISTS = "://%s:%d/musicstation/api/medialist_api.php?act=random&type=artist&sid=%s&counts=%d";
    public static final String MS_COMMAND_GET_RANDOM_SONG_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=random&type=songs&sid=%s&counts=%d";
    public static final String MS_COMMAND_GET_RANDOM_GENRE = "://%s:%d/musicstation/api/medialist_api.php?act=random&type=genre&sid=%s&counts=%d";
    /**
     * Unlike the four random templates above, this and the next two have no counts specifier and
     * take only host, port and sid; String.format ignores a surplus argument, so a count passed
     * here is silently dropped rather than rejected.
     */
    public static final String MS_COMMAND_GET_RANDOM_PLAYLIST_SONGS = "://%s:%d/musicstation/api/medialist_api.php?act=random&type=playlist_songs&sid=%s";
    public static final String MS_COMMAND_GET_RANDOM_ONE_ALBUM_SONG_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=random&type=album_songs&sid=%s";
    public static final String MS_COMMAND_GET_RANDOM_ONE_ARTIST_SONG_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=random&type=artist_songs&sid=%s";
    public static final String MS_COMMAND_GET_TRASH_CAN = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=recycle&sid=%s";
    public static final String MS_COMMAND_GET_FREQUENTELY_PLAY = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_play_ranking&sid=%s";
    /**
     * Only sid is filled; act follows it in the query, which changes nothing for formatting since
     * the position of a fixed parameter does not affect the argument order.
     */
    public static final String MS_COMMAND_GET_VOLUME_LIST = "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_volume_info";
    /**
     * This and the next four spotlight templates differ only in their fixed linkid literal and
     * take host, port and sid. The literals are opaque values that must be kept exactly as
     * written; MS_COMMAND_GET_SPOTLIGHT_LIST below leaves linkid out altogether.
     */
    public static final String MS_COMMAND_GET_SPOTLIGHT_NEVER_PLAY_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Ng-3D-3D";
    public static final String MS_COMMAND_GET_SPOTLIGHT_TOP_RATING_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=NA-3D-3D";
    public static final String MS_COMMAND_GET_SPOTLIGHT_RANDOM_100_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=MQ-3D-3D";
    public static final String MS_COMMAND_GET_SPOTLIGHT_LAST_IMPORT_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Mg-3D-3D";
    public static final String MS_COMMAND_GET_SPOTLIGHT_MOST_PLAYED_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s&linkid=Mw-3D-3D";
    public static final String MS_COMMAND_GET_SPOTLIGHT_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=get_spotlight_list&sid=%s";
    /**
     * Goes through mediatool_api.php with act=get_folder_list, whereas the folder templates that
     * follow use medialist_api.php with type=folder; both kinds take only host, port and sid.
     */
    public static final String MS_COMMAND_GET_SHARE_FOLDER_LIST = "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_folder_list";
    /**
     * folder=all is fixed here; MS_COMMAND_GET_FOLDER_LIST further on adds a linkid specifier
     * before sid, so the two differ by one argument.
     */
    public static final String MS_COMMAND_GET_ROOT_FOLDER_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=all";
    public static final String MS_COMMAND_GET_RECENT_NEW_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=recent&sid=%s";
    /**
     * Takes twelve arguments: host, port, sid, then folder, title, artist, album, genre, rating,
     * rating_operator, year, year_operator. Every filter is a specifier, so a filter the caller
     * does not use must still be supplied, or String.format throws MissingFormatArgumentException.
     * The smart-playlist save and add templates below end with these same nine filters in the same
     * order.
     */
    public static final String MS_COMMAND_GET_ADVANCE_SEARCH_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=advance_search&sid=%s&folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s&year=%s&year_operator=%s";
    /**
     * Targets search.php rather than medialist_api.php and takes sid, type and keyword. The
     * keyword is inserted raw, so spaces, & or # in it must be encoded first or the query splits
     * differently.
     */
    public static final String MS_COMMAND_GET_ADVANCED_TEXT_SEARCH = "://%s:%d/musicstation/api/search.php?sid=%s&type=%s&keyword=%s";
    /**
     * The order here is q, qt, sid, with sid last, unlike most templates where it follows the port
     * directly. The private-collection and qsync search templates below take the same three values
     * in the same order and differ only in the fixed type.
     */
    public static final String MS_COMMAND_GET_SEARCH_SONG_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=search&type=public&q=%s&qt=%s&sid=%s";
    /**
     * linkidlist has a single slot, so several link ids must be joined into one string by the
     * caller before formatting.
     */
    public static final String MS_COMMAND_GET_SONGS_INFO = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=songs_info&sid=%s&linkidlist=%s";
    public static final String MS_COMMAND_GET_SEARCH_PRIVATE_COLLECTION_SONG_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=search&type=userhome&q=%s&qt=%s&sid=%s";
    /**
     * Takes q and sid but no qt, so it needs one argument fewer than the other search templates.
     */
    public static final String MS_COMMAND_GET_SEARCH_TUNEIN_RADIO = "://%s:%d/musicstation/api/medialist_api.php?act=search&type=tunein&q=%s&sid=%s";
    public static final String MS_COMMAND_GET_QSYNC_FOLDER_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=qsync";
    public static final String MS_COMMAND_GET_QSYNC = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=qsync&sid=%s";
    public static final String MS_COMMAND_GET_SEARCH_QSYNC_SONG_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=search&type=qsync&q=%s&qt=%s&sid=%s";
    public static final String MS_COMMAND_GET_PRIVATE_COLLECTION = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=personalcollection&sid=%s";
    public static final String MS_COMMAND_GET_PRIVATE_COLLECTION_FOLDER_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=private";
    /**
     * linkid comes before sid here, so the arguments run host, port, linkid, sid, the reverse of
     * the linkid and sid order in MS_COMMAND_GET_SONGS_INFO.
     */
    public static final String MS_COMMAND_GET_FOLDER_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&linkid=%s&sid=%s&folder=all";
    public static final String MS_COMMAND_GET_MY_FAVORITE = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=myfavorite&sid=%s";
    public static final String MS_COMMAND_GET_TUNEIN_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=tunein&sid=%s";
    public static final String MS_COMMAND_GET_MY_FAVORITE_RADIO_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=radio&sid=%s";
    /**
     * Same argument order as MS_COMMAND_GET_PUBLIC_PLAYLIST: sid, then currpage, then pagesize.
     */
    public static final String MS_COMMAND_GET_USER_PLAYLIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&type=user_playlist&sid=%s&currpage=%s&pagesize=%s";
    /**
     * The h and m values are fixed text and only sid is filled, so a different schedule cannot be
     * requested through this constant without changing its text.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_SCHEDULE_MODE = "://%s:%d/musicstation/api/mediatool_api.php?act=build_data&option=schedule&h=11&m=1&sid=%s";
    /**
     * The manual scan form sets no option; the inotify and rebuild forms after it add a fixed
     * option value. All three take only host, port and sid.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_MANUAL_SCAN = "://%s:%d/musicstation/api/mediatool_api.php?act=build_data&sid=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_INOTIFY_MODE = "://%s:%d/musicstation/api/mediatool_api.php?act=build_data&option=inotify&sid=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_REBUILD_DATABASE = "://%s:%d/musicstation/api/mediatool_api.php?act=build_data&option=rebuild&sid=%s";
    /**
     * Takes twenty-two arguments: host, port, then config, count, editbyo, expire, opened, pl_id,
     * pl_type, playlistname, qtswall, shared, sid, and finally the nine filters folder through
     * year_operator in advanced-search order. The first thirteen line up with
     * MS_COMMAND_BUILD_MEDIA_LIBRARY_SAVE_PLAYLIST, so the smart form is that call with nine
     * values appended.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_SAVE_SMART_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=save&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_id=%s&pl_type=%s&playlistname=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone&folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s&year=%s&year_operator=%s";
    /**
     * Takes thirteen arguments, and sid is the eleventh value after the port, not the first;
     * passing sid straight after the port, as most templates expect, would shift every value here
     * into the wrong parameter.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_SAVE_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=save&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_id=%s&pl_type=%s&playlistname=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone";
    /**
     * Same length as the smart save form, twenty-two arguments, but pl_id is gone and postxml is
     * added: positions six to eight after the port hold pl_type, playlistname and postxml instead
     * of pl_id, pl_type and playlistname.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_SMART_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=add&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_type=%s&playlistname=%s&postxml=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone&folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s&year=%s&year_operator=%s";
    /**
     * Thirteen arguments, matching the plain save except that postxml replaces pl_id and sits
     * after playlistname. postxml is inserted as given, so markup must be URL-encoded before
     * formatting or characters such as &, # or spaces land raw in the query.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=add&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_type=%s&playlistname=%s&postxml=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone";
    /**
     * The values after the port are count, linkidlist, sid; here too sid is last.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_DELETE_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&count=%s&linkidlist=%s&sid=%s&type=playlist&from=gphone";
    /**
     * Takes count, pl_id, postxml, sid;
     * MS_COMMAND_BUILD_MEDIA_LIBRARY_CHANGE_SONG_ORDER_IN_PLAYLIST takes the same four in the same
     * order and differs only in act=sort.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_TO_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=add&count=%s&pl_id=%s&postxml=%s&sid=%s&type=playlist_songs&from=gphone";
    /**
     * Here sid comes first, followed by linkid and postxml, while the add-to-playlist form above
     * names its playlist value pl_id and puts sid last; the two cannot share an argument list.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_REMOVE_PLAYLIST_SONGS = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=playlist_songs&sid=%s&linkid=%s&postxml=%s";
    /**
     * Favorites come in two forms: this one sends its items as postxml, while the METHOD2 form
     * below sends them as linkidlist. Both take host, port, sid and one list value, and removal
     * has the same pair of forms.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_MYFAVORITE = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=myfavorite&sid=%s&postxml=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_MYFAVORITE_METHOD2 = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=myfavorite&sid=%s&linkidlist=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_REMOVE_MYFAVORITE = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=myfavorite&sid=%s&postxml=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_REMOVE_MYFAVORITE_METHOD2 = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=myfavorite&sid=%s&linkidlist=%s";
    /**
     * Takes sid, userid, playlistname, postxml, linkid; the METHOD2 form replaces postxml and
     * linkid with a single linkidlist, so it needs one argument fewer. The user-playlist pair
     * below has the same layout with type=user_playlist.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_PUBLIC_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=public_playlist&sid=%s&userid=%s&playlistname=%s&postxml=%s&linkid=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_PUBLIC_PLAYLIST_METHOD2 = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=public_playlist&sid=%s&userid=%s&playlistname=%s&linkidlist=%s";
    /**
     * Only sid and linkid are filled; the user-playlist removal below has the same shape.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_REMOVE_PUBLIC_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=public_playlist&sid=%s&linkid=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_USER_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=user_playlist&sid=%s&userid=%s&playlistname=%s&postxml=%s&linkid=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_USER_PLAYLIST_METHOD2 = "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=user_playlist&sid=%s&userid=%s&playlistname=%s&linkidlist=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_REMOVE_USER_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=user_playlist&sid=%s&linkid=%s";
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_CHANGE_SONG_ORDER_IN_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=sort&count=%s&pl_id=%s&postxml=%s&sid=%s&type=playlist_songs&from=gphone";
    /**
     * Nine values after host and port: count, postxml, playlistname, expire, addtospotlight,
     * allowdownload, pass, ssl, sid, with type and pl_type fixed. pass is inserted unencoded like
     * every other value, so special characters in it need encoding first.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_ADD_TO_SHARE_LINK = "://%s:%d/musicstation/api/mediatool_api.php?act=add&count=%s&type=playlist&postxml=%s&pl_type=sharelink&playlistname=%s&expire=%s&addtospotlight=%s&allowdownload=%s&pass=%s&ssl=%s&sid=%s";
    /**
     * Its text matches MS_COMMAND_GET_PLAYLIST exactly, so it takes count, currpage, pagesize, sid
     * and produces the same URL for the same arguments.
     */
    public static final String MS_COMMAND_BUILD_MEDIA_LIBRARY_GET_SHARE_LINK_LIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=&pagesize=%s&sid=%s&type=allplaylist&from=gphone";
    /**
     * Values after the port run sid, t, v, f, usr_id, repeat; p is sent with no value and ss=0 is
     * fixed. The stop, repeat, device-list, status and volume templates after it each take sid and
     * at most one other value.
     */
    public static final String MS_COMMAND_LOCAL_PLAYBACK_PLAY_MUSIC = "://%s:%d/musicstation/api/as_localplayback.php?a=play&p=&sid=%s&t=%s&v=%s&f=%s&ss=0&usr_id=%s&repeat=%s";
    public static final String MS_COMMAND_LOCAL_PLAYBACK_STOP_MUSIC = "://%s:%d/musicstation/api/as_localplayback.php?a=stop&sid=%s";
    public static final String MS_COMMAND_LOCAL_PLAYBACK_SET_REPEAT_MODE = "://%s:%d/musicstation/api/as_localplayback.php?a=setrepeatmode&sid=%s&repeat=%s";
    /**
     * count comes before sid here, so the arguments are host, port, count, sid.
     */
    public static final String MS_COMMAND_LOCAL_PLAYBACK_GET_DEVICE_LIST = "://%s:%d/musicstation/api/as_localplayback.php?a=getdevicelist&count=%s&sid=%s";
    public static final String MS_COMMAND_LOCAL_PLAYBACK_CHECK_PLAY_STATUS = "://%s:%d/musicstation/api/as_localplayback.php?a=checkplaystatus&sid=%s";
    public static final String MS_COMMAND_LOCAL_PLAYBACK_SET_VOLUME = "://%s:%d/musicstation/api/as_localplayback.php?a=setvolume&sid=%s&v=%s";
    public static final String MS_COMMAND_LOCAL_PLAYBACK_CHECK_STATUS = "://%s:%d/musicstation/api/as_localplayback.php?act=checkstatus&sid=%s";
    /**
     * Takes host, port, sid, f, ext, the same as MS_COMMAND_DOWNLOAD_FILE and MS_COMMAND_GET_FILE.
     * This form adds a fixed addcounts=1, the download form adds mode=dl and the plain form adds
     * neither, so the three share one argument list.
     */
    public static final String MS_COMMAND_GET_FILE_FOR_PLAY = "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&from=gphone&addcounts=1";
    public static final String MS_COMMAND_DOWNLOAD_FILE = "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&mode=dl&from=gphone";
    /**
     * Takes count, sid, postxml; the postxml value needs encoding like any other markup placed in
     * a query.
     */
    public static final String MS_COMMAND_SAVE_ID3 = "://%s:%d/musicstation/api/mediatool_api.php?act=save&type=id3&count=%s&sid=%s&postxml=%s";
    /**
     * Takes count, sid, linkid, rating, favorite; mediatype=0 is fixed text and not an argument.
     */
    public static final String MS_COMMAND_SAVE_RATING = "://%s:%d/musicstation/api/mediatool_api.php?act=save&type=rating&count=%s&sid=%s&linkid=%s&rating=%s&favorite=%s&mediatype=0";
    /**
     * The now-playing delete below uses the same act and type but has no count, so it takes only
     * sid and linkidlist.
     */
    public static final String MS_COMMAND_DELETE_FILE = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=file&count=%s&sid=%s&linkidlist=%s";
    public static final String MS_COMMAND_DELETE_MUSIC_REMOTE_NOWPLAYING_LIST = "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=file&sid=%s&linkidlist=%s";
    public static final String MS_COMMAND_GET_LYRIC = "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=get_lyric&linkid=%s";
    public static final String MS_COMMAND_GET_FILE = "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&from=gphone";
    /**
     * imagepath comes before sid, so the arguments are host, port, imagepath, sid. A path
     * containing spaces or & goes in raw unless encoded first.
     */
    public static final String MS_COMMAND_GET_AUDIO_COVER = "://%s:%d/musicstation/api/mediacover_api.php?imagepath=%s&sid=%s";
    /**
     * source=usb is fixed text and only sid is filled.
     */
    public static final String MS_COMMAND_GET_MUSIC_REMOTE_PLAYLBACKLIST = "://%s:%d/musicstation/api/medialist_api.php?&act=list&source=usb&type=nowplaying&sid=%s";
    /**
     * Takes sid, usr_id, savetoserver, postxml. savetoserver is a caller value here, whereas the
     * Bluetooth and DMC save templates fix it in their text.
     */
    public static final String MS_COMMAND_SET_MUSIC_REMOTE_PLAYBACK_LIST = "://%s:%d/musicstation/api/mediatool_api.php?act=save&type=currplaylist&sid=%s&usr_id=%s&savetoserver=%s&postxml=%s";
    public static final String MS_COMMAND_SET_MMC_SOURCE = "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=add_media_folder&dir=%s";
    /**
     * Takes count, sid, linkidlist, the same as MS_COMMAND_DELETE_FILE and
     * MS_COMMAND_CLEAR_TRASH_CAN, which differ from it only in act.
     */
    public static final String MS_COMMAND_RECOVERY_FILE = "://%s:%d/musicstation/api/mediatool_api.php?act=recovery&count=%s&sid=%s&linkidlist=%s";
    /**
     * Takes sid, then nsfn as its last value.
     */
    public static final String MS_COMMAND_CREATE_SHARE_FOLDER = "://%s:%d/musicstation/api/mediatool_api.php?sid=%s&act=create_share_folder&nsfn=%s";
    public static final String MS_COMMAND_CLEAR_TRASH_CAN = "://%s:%d/musicstation/api/mediatool_api.php?act=clean&type=file&count=%s&sid=%s&linkidlist=%s";
    /**
     * Not a full URL but a query fragment: it starts with &, so it can only follow a template that
     * already has a query string. The %d needs an integral value; formatting with 3 yields
     * &volumeValue=3. Its name matches the volumeValue response key, and the pool fragment below
     * pairs the same way with poolID.
     */
    public static final String MS_COMMAND_ADD_SHARE_FOLDER_VOL_TAG = "&volumeValue=%d";
    public static final String MS_COMMAND_ADD_SHARE_FOLDER_POOL_TAG = "&poolID=%d";
    /**
     * Has no query and takes only host and port.
     */
    public static final String MS_COMMAND_HOME_PAGE = "://%s:%d/musicstation/index.php";
    /**
     * Takes radio_name, radio_url, radio_desc, radio_image, then sid last. The radio URL itself
     * holds characters such as :, / and possibly ? or &, so it must be percent-encoded before
     * formatting or it breaks the outer query.
     */
    public static final String MS_COMMAND_ADD_MY_FAVORITE_RADIO = "://%s:%d/musicstation/api/mediatool_api.php?act=add_radio&radio_name=%s&radio_url=%s&radio_desc=%s&radio_image=%s&sid=%s";
    /**
     * Takes sid, then radio_id.
     */
    public static final String MS_COMMAND_REMOVE_MY_FAVORITE_RADIO = "://%s:%d/musicstation/api/mediatool_api.php?act=del_radio&sid=%s&radio_id=%s";
    /**
     * The two move templates take count, sid, linkidlist and differ only in the fixed type,
     * multimedia here and home below.
     */
    public static final String MS_COMMAND_MOVE_TO_PUBLIC_AREA = "://%s:%d/musicstation/api/mediatool_api.php?act=move&type=multimedia&count=%s&sid=%s&linkidlist=%s";
    public static final String MS_COMMAND_MOVE_TO_PRIVATE_COLLECTION = "://%s:%d/musicstation/api/mediatool_api.php?act=move&type=home&count=%s&sid=%s&linkidlist=%s";
    /**
     * Takes count, sid, did, postxml; savetoserver=4 is fixed text, while the Bluetooth save form
     * fixes 3, and both numbers are passed through exactly as written.
     */
    public static final String MS_COMMAND_DMC_SAVE_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=save&count=%s&sid=%s&did=%s&postxml=%s&savetoserver=4&type=currplaylist";
    //  MUSIC STATION  - Blue tooth ===================================================================================================
    public static final String MS_COMMAND_BLUETOOTH_GET_DEVICE_STATUS = "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&aid=%s&did=%s&type=get_one";
    /**
     * Every Bluetooth template takes count and then sid straight after the port. This history form
     * and the scan form below stop there, so they need four arguments in all.
     */
    public static final String MS_COMMAND_BLUETOOTH_GET_DEVIC_HISTORY = "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&type=history";
    public static final String MS_COMMAND_BLUETOOTH_SCAN_DEVICE = "://%s:%d/musicstation/api/bluetooth_api.php?act=list&count=%s&sid=%s&type=scan";
    /**
     * Takes did but no aid, with source=bluetooth fixed; MS_COMMAND_DMC_GET_PLAYLIST uses the same
     * path with source as a caller value.
     */
    public static final String MS_COMMAND_BLUETOOTH_GET_PLAYLIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=bluetooth&type=nowplaying";
    /**
     * Takes count, sid, did, postxml, with savetoserver=3 fixed.
     */
    public static final String MS_COMMAND_BLUETOOTH_SAVE_PLAYLIST = "://%s:%d/musicstation/api/mediatool_api.php?act=save&count=%s&sid=%s&did=%s&postxml=%s&savetoserver=3&type=currplaylist";
    /**
     * The controller templates from here on share the leading values count, sid, aid, did and
     * differ in the fixed type and in any trailing values.
     */
    public static final String MS_COMMAND_BLUETOOTH_CONNECT_DEVICE = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=conn";
    public static final String MS_COMMAND_BLUETOOTH_DISCONNECT_DEVICE = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=disconn";
    /**
     * Nine values after the port: count, sid, aid, did, f, r, s, v, shuffle. shuffle sits after
     * the fixed type=play in the text, and its value comes last in the argument list.
     */
    public static final String MS_COMMAND_BLUETOOTH_PLAY = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&f=%s&r=%s&s=%s&v=%s&type=play&shuffle=%s";
    public static final String MS_COMMAND_BLUETOOTH_STOP = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=stop";
    public static final String MS_COMMAND_BLUETOOTH_PAIR_CONNECT = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=pair";
    public static final String MS_COMMAND_BLUETOOTH_REMOVE = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=remove";
    /**
     * The volume, repeat and shuffle setters each add a single value after did: v, r and shuffle
     * respectively.
     */
    public static final String MS_COMMAND_BLUETOOTH_SET_VOLUME = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&v=%s&type=setvolume";
    public static final String MS_COMMAND_BLUETOOTH_SET_REPEAT = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&r=%s&type=setrepeatmode";
    public static final String MS_COMMAND_BLUETOOTH_SET_SHUFFLE = "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&shuffle=%s&type=setshufflemode";
    // DMC =====================================
    public static final String MS_COMMAND_DMC_GET_PLAYER_LIST = "://%s:%d/musicstation/api/dmc.php?a=listPlayers&count=%s&sid=%s";
    /**
     * The DMC templates take count and then sid after the port, and the player-level ones add the
     * device as d. This renderer list and the player list above stop after sid.
     */
    public static final String MS_COMMAND_DMC_GET_RENDER_LIST = "://%s:%d/musicstation/api/dmc.php?a=listRenderers&count=%s&sid=%s";
    /**
     * Takes count, sid, did, source, so the caller picks the source, unlike the Bluetooth playlist
     * form where it is fixed.
     */
    public static final String MS_COMMAND_DMC_GET_PLAYLIST = "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=%s&type=nowplaying";
    public static final String MS_COMMAND_DMC_GET_PLAYER_STATUS = "://%s:%d/musicstation/api/dmc.php?a=getPlayerStatus&count=%s&sid=%s&d=%s";
    /**
     * The mode, repeat, volume, seek and jump templates each add one value after d: m, r, v, s and
     * o respectively.
     */
    public static final String MS_COMMAND_DMC_SET_PLAY_MODE = "://%s:%d/musicstation/api/dmc.php?a=setPlayMode&count=%s&sid=%s&d=%s&m=%s";
    public static final String MS_COMMAND_DMC_SET_REPEAT_MODE = "://%s:%d/musicstation/api/dmc.php?a=setRepeatMode&count=%s&sid=%s&d=%s&r=%s";
    public static final String MS_COMMAND_DMC_SET_VOLUME = "://%s:%d/musicstation/api/dmc.php?a=setVolume&count=%s&sid=%s&d=%s&v=%s";
    public static final String MS_COMMAND_DMC_SEEK = "://%s:%d/musicstation/api/dmc.php?a=seek&count=%s&sid=%s&d=%s&s=%s";
    public static final String MS_COMMAND_DMC_JUMP = "://%s:%d/musicstation/api/dmc.php?a=jump&count=%s&sid=%s&d=%s&o=%s";
    /**
     * Takes count, sid, d, f, r, s, v: the same f, r, s, v tail as the Bluetooth play form,
     * without its trailing shuffle.
     */
    public static final String MS_COMMAND_DMC_PLAY_NOW_PLAYING = "://%s:%d/musicstation/api/dmc.php?a=playNowplaying&count=%s&sid=%s&d=%s&f=%s&r=%s&s=%s&v=%s";
    /**
     * The play, pause, stop, next and prev templates take the same three values, count, sid, d,
     * and differ only in the fixed a value.
     */
    public static final String MS_COMMAND_DMC_PLAY = "://%s:%d/musicstation/api/dmc.php?a=play&count=%s&sid=%s&d=%s";
    public static final String MS_COMMAND_DMC_PAUSE = "://%s:%d/musicstation/api/dmc.php?a=pause&count=%s&sid=%s&d=%s";
    public static final String MS_COMMAND_DMC_STOP = "://%s:%d/musicstation/api/dmc.php?a=stop&count=%s&sid=%s&d=%s";
    public static final String MS_COMMAND_DMC_NEXT = "://%s:%d/musicstation/api/dmc.php?a=next&count=%s&sid=%s&d=%s";
    public static final String MS_COMMAND_DMC_PREVIOUS = "://%s:%d/musicstation/api/dmc.php?a=prev&count=%s&sid=%s&d=%s";
    //Music Remote ================================
    public static final String MS_COMMON_RETURNKEY_DATA_ELEMENT = "data";
    /**
     * From here on the constants are keys for reading responses, not URL templates: they hold no
     * specifiers and are used as plain strings. The volume keys include volumeValue and poolID,
     * the same names used by the two query fragments above.
     */
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_VOLUME_ELEMENT = "volume";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_VOLUME_VALUE = "volumeValue";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_VOLUME_LABEL = "volumeLabel";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_FREE_SIZE = "freeSize";
    /**
     * freeSize and freesize_bytes differ in case and suffix; Java string comparison is exact, so
     * they name two separate fields.
     */
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_FREE_SIZE_BYTES = "freesize_bytes";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_POOL_ELEMENT = "pool";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_POOL_ID = "poolID";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_FOLDER_COUNTER = "FolderCounter";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_IS_DEFAULT_VOLUME = "is_default_volume";
    public static final String MS_GET_VOLUME_LIST_RETURNKEY_CAPACITY_BYTES = "capacity_bytes";
    public static final String MS_GET_LYRIC_RETURNKEY_LYRIC = "lyric";
    /**
     * The media-tool and media-list status keys hold the same literal, as do many per-command
     * status keys below; each is its own constant, so changing one leaves the others as they are.
     */
    public static final String MS_GET_MEDIA_TOOL_RETURNKEY_STATUS = "status";
    public static final String MS_GET_MEDIA_TOOL_RETURNKEY_ERRORCODE = "errorcode";
    public static final String MS_GET_MEDIA_TOOL_RETURNKEY_PLAYLISTID = "playlistid";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_STATUS = "status";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_MEDIA_TYPE = "MediaType";
    /**
     * LinkID differs in case from the linkid query parameter in the templates, so neither string
     * can stand in for the other.
     */
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_LINK_ID = "LinkID";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_USE_COUNT = "UseCount";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_AUDIO_PLAYTIME = "audio_playtime";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_RATING = "Rating";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_FAVORITE = "favorite";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_FILE_TYPE = "FileType";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_EXTENSION = "Extension";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_DID = "did";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_PATH = "Path";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_TITLE = "Title";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_ARTIST = "Artist";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_ALBUM = "Album";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_GENRE = "Genre";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_ORDER = "Order";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_IMAGE_PATH = "ImagePath";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_IMAGE_PATH_ORIGINAL = "ImagePathOrg";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_FORMAT_ID = "Formatid";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SONG_ID = "SongID";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SHARED = "shared";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_EDITBYO = "editbyo";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_OWNER = "owner";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_URL = "url";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_TRACK_NUMBER = "Tracknumber";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_EXPIRATION = "expiration";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_PLID = "pl_id";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_PLTYPE = "pl_type";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_PASSWORD = "password";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_PUBLIC = "Public";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_FILE_NAME = "FileName";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_FILE_PATH = "FilePath";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_FILE_SIZE = "FileSize";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_ALBUMARTIST = "Albumartist";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_DISC = "Disc";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_YEAR = "Year";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_IORDER_NR = "iOrderNr";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_DATECREATED = "DateCreated";
    /**
     * The nine Smart_ keys match, in order, the nine filter parameters of the advanced-search and
     * smart-playlist templates, from folder to year_operator.
     */
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_FOLDER = "Smart_Folder";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_TITLE = "Smart_Title";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_ARTIST = "Smart_Artist";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_ALBUM = "Smart_Album";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_GENRE = "Smart_Genre";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_RATING = "Smart_Rating";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_RATING_OPERATOR = "Smart_Rating_Operator";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_YEAR = "Smart_Year";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SMART_FILTER_YEAR_OPERATOR = "Smart_Year_Operator";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_REALPATH = "realpath";
    /**
     * These paging fields pair with the currpage and pagesize query parameters of the paged list
     * templates; the keys are capitalised and the parameters are not, so one set cannot be reused
     * for the other.
     */
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_TOTAL_COUNTS = "TotalCounts";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_CURRENT_PAGE = "CurrPage";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_PAGE_SIZE = "PageSize";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SONG_COUNT = "song_count";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_ALLOW_DOANLOAD = "AllowDownload";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_ISEXPIRED = "isExpired";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_PREFIX = "prefix";
    public static final String MS_SHARE_FOLDER_RETURNKEY_FOLDER_ELEMENT = "folder";
    public static final String MS_SHARE_FOLDER_RETURNKEY_ENCODE_PATH = "encode_path";
    public static final String MS_SHARE_FOLDER_RETURNKEY_NAME = "name";
    public static final String MS_SHARE_FOLDER_RETURNKEY_READ_PATH = "read_path";
    /**
     * Keys for a login response, starting with sid, which is the same literal as the query
     * parameter most templates fill; status repeats the shared status literal.
     */
    public static final String MS_AUTHENTICATION_RETURNKEY_SID = "sid";
    public static final String MS_AUTHENTICATION_RETURNKEY_STATUS = "status";
    public static final String MS_AUTHENTICATION_RETURNKEY_AUTH = "auth";
    public static final String MS_AUTHENTICATION_RETURNKEY_ACCOUNT = "account";
    public static final String MS_AUTHENTICATION_RETURNKEY_CUID = "cuid";
    public static final String MS_AUTHENTICATION_RETURNKEY_MSVERSION = "MSVersion";
    public static final String MS_AUTHENTICATION_RETURNKEY_SCAN_MODE = "scanMode";
    public static final String MS_AUTHENTICATION_RETURNKEY_API_VERSION = "api_version";
    public static final String MS_AUTHENTICATION_RETURNKEY_HOMES = "homes";
    public static final String MS_AUTHENTICATION_RETURNKEY_DLNA = "dlna";
    public static final String MS_AUTHENTICATION_RETURNKEY_UPNP = "upnp";
    public static final String MS_AUTHENTICATION_RETURNKEY_ID3TAGEDITOR = "id3tageditor";
    public static final String MS_AUTHENTICATION_RETURNKEY_QSYNC = "qsync";
    public static final String MS_AUTHENTICATION_RETURNKEY_INTERNETRADIO = "internetradio";
    public static final String MS_AUTHENTICATION_RETURNKEY_MEDIA_FOLDER_COUNTS = "mediafoder_counts";
    public static final String MS_AUTHENTICATION_RETURNKEY_LOST_PHONE = "lost_phone";
    public static final String MS_AUTHENTICATION_RETURNKEY_RECYCLE = "recycle";
    public static final String MS_AUTHENTICATION_RETURNKEY_APPVERSION = "appVersion";
    public static final String MS_AUTHENTICATION_RETURNKEY_CAYIN_INSTALL = "cayin_install";
    public static final String MS_AUTHENTICATION_RETURNKEY_CAYIN_LICENSE = "cayin_license";
    public static final String MS_AUTHENTICATION_RETURNKEY_NEED_2_STEP_VERIVICATION = "need_2sv";
    public static final String MS_AUTHENTICATION_RETURNKEY_PERSONAL_EMAIL = "personal_email";
    public static final String MS_AUTHENTICATION_RETURNKEY_USRID = "usr_id";
    public static final String MS_AUTHENTICATION_RETURNKEY_QDMS_ENABLE = "qdms_enable";
    public static final String MS_AUTHENTICATION_RETURNKEY_USEDSYSTEMACCOUNT = "usedsystemaccount";
    public static final String MS_AUTHENTICATION_RETURNKEY_CREATE_SHARE_FOLDER = "createsharefolder";
    public static final String MS_AUTHENTICATION_RETURNKEY_BUILDINFIRMWAREVERSION = "builtinFirmwareVersion";
    public static final String MS_AUTHENTICATION_RETURNKEY_SOCIALSHARING = "socialsharing";
    public static final String MS_AUTHENTICATION_RETURNKEY_EMAIL = "email";
    public static final String MS_AUTHENTICATION_RETURNKEY_MEDIA_LIBRARY_ENABLE = "medialib";
    public static final String MS_AUTHENTICATION_RETURNKEY_SYSTEM_MODEL_NAME = "systemModelName";
    public static final String MS_AUTHENTICATION_RETURNKEY_ISADMIN = "is_admin";
    public static final String MS_AUTHENTICATION_RETURNKEY_DEFAULT_UPLOAD = "defaultUpload";
    public static final String MS_AUTHENTICATION_RETURNKEY_PLAYLISTMANAGER = "playlistmanager";
    public static final String MS_AUTHENTICATION_RETURNKEY_WRITABLE = "writable";
    public static final String MS_AUTHENTICATION_RETURNKEY_BLUETOOTH = "bluetooth";
    public static final String MS_AUTHENTICATION_RETURNKEY_LOCALPLAYBACK = "localplayback";
    public static final String MS_GET_MEDIA_LIST_RETURNKEY_SSL = "ssl";
    /**
     * Keys for the DMC player list, with player as its element name and status again as a separate
     * constant.
     */
    public static final String MS_DMC_GET_PLAYER_LIST_PLAYER_ELEMENT = "player";
    public static final String MS_DMC_GET_PLAYER_LIST_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_GET_PLAYER_LIST_RETURNKEY_DEVICE_NAME = "deviceName";
    public static final String MS_DMC_GET_PLAYER_LIST_RETURNKEY_RENDER_ID = "renderID";
    public static final String MS_DMC_GET_PLAYER_LIST_RETURNKEY_PLAYER_COUNT = "playerCount";
    /**
     * device is the element name for the renderer list; several keys after it, such as deviceName,
     * volume and repeatmode, also appear in the player-status group with the same literals but in
     * their own constants.
     */
    public static final String MS_DMC_GET_RENDER_LIST_DEVICE_ELEMENT = "device";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_NAME = "deviceName";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_TYPE = "deviceType";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_LOCATION = "location";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_MODEL = "model";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_MAC = "mac";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_ICON = "icon";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_COUNT = "deviceCount";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_IP = "ip";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_PLAYER_STATE = "playerState";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_PLAYER_TYPE = "playerType";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_VOLUME = "volume";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_REPEATE_MODE = "repeatmode";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_TYPE = "type";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_PROTOVERS = "protovers";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_ALLOW_VALUE = "allow_value";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_SETTING_VALUE = "setting_value";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_ACTIVE = "active";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_MAX_VOLUME = "maxVolume";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_PLAYER_STATUS = "playerStatus";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_TRACK_TYPE = "trackType";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_SAMPLE_RATE = "sample_rate";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_DSD_PASS = "dsd_pass";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_CURR_TIME = "currTime";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_DEVICE_ID = "deviceId";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_TRACK_CONTENT_TYPE = "trackContentType";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_APP_TYPE = "appType";
    public static final String MS_DMC_GET_RENDER_LIST_RETURNKEY_API_TYPE = "api_type";
    /**
     * currTime appears here and as MS_DMC_GET_RENDER_LIST_RETURNKEY_CURR_TIME with the same
     * literal, as do playerType, playerState and trackContentType.
     */
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_DEVICE_NAME = "deviceName";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_TOTAL_TIME = "totalTime";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_CURRTIME = "currTime";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_PLAYER_TYPE = "playerType";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_PLAYER_STATE = "playerState";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_PLAY_MODE = "playMode";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_CURRTRACK = "currTrack";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_TOTAL_TRACKS = "totalTracks";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_REPEAT_MODE = "repeatmode";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_VOLUME = "volume";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_MSG = "msg";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_TRACK_CONTENT_TYPE = "trackContentType";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_PLAYLIST_TITLE = "playlistTitle";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_TRACK_TYPE = "trackType";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_APPTYPE = "appType";
    public static final String MS_DMC_GET_PLAYER_STATUS_RETURNKEY_TRACK_CONTENT = "trackContent";
    public static final String MS_DMC_SAVE_PLAYLIST_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_SAVE_PLAYLIST_RETURNKEY_PLAYLIST_ID = "playlistid";
    public static final String MS_DMC_DMC_SET_PLAY_MODE_RETURNKEY_STATUS = "status";
    /**
     * Keys for the text search response: Song and datas.
     */
    public static final String MS_ADV_TEXT_SEARCH_SONG = "Song";
    public static final String MS_ADV_TEXT_SEARCH_DATAS = "datas";
    /**
     * One status key per DMC command, all holding the same literal, so code keyed by any of them
     * reads the same field name.
     */
    public static final String MS_DMC_STOP_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_NEXT_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_PREVIOUS_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_PAUSE_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_PLAY_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_PLAY_NOW_PLAYING_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_JUMP_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_SEEK_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_SET_REPEAT_MODE_RETURNKEY_STATUS = "status";
    public static final String MS_DMC_SET_VOLUME_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_GET_PLAYLIST_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_STATUS = "status";
    /**
     * The capitalised names such as Adapterid, Deviceid and State recur in the history, scan and
     * pair groups, while volume, shufflemode, sourcepath and repeatmode are lower case; each must
     * keep its case exactly.
     */
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_ADAPTER_ID = "Adapterid";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_DEVICE_ID = "Deviceid";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_STATE = "State";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_CHECK_BLUETOOTH_ENABLE = "checkbluetoothenable";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_PLAYING = "Playing";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_VOLUME = "volume";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_SHUFFLE_MODE = "shufflemode";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_AUTO = "Auto";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_PAIRED = "Paired";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_DEVICE_NAME = "Name";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_CONNECTED = "Connected";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_SOURCE_PATH = "sourcepath";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_REPEAT_MODE = "repeatmode";
    public static final String MS_BLUETOOTH_GET_DEVICE_STATUS_RETURNKEY_LAST_PLAYED_TIME = "lastplayedtime";
    /**
     * data here matches MS_COMMON_RETURNKEY_DATA_ELEMENT and the scan element. The history and
     * scan groups add Total, which the device-status and pair groups lack.
     */
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_ELEMENT = "data";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_ADAPTER_ID = "Adapterid";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_DEVICE_ID = "Deviceid";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_STATE = "State";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_CHECK_BLUETOOTH_ENABLE = "checkbluetoothenable";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_PLAYING = "Playing";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_AUTO = "Auto";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_TOTAL = "Total";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_PAIRED = "Paired";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_DEVICE_NAME = "Name";
    public static final String MS_BLUETOOTH_GET_DEVIC_HISTORY_RETURNKEY_CONNECTED = "Connected";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_ELEMENT = "data";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_ADAPTER_ID = "Adapterid";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_DEVICE_ID = "Deviceid";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_STATE = "State";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_CHECK_BLUETOOTH_ENABLE = "checkbluetoothenable";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_PLAYING = "Playing";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_AUTO = "Auto";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_TOTAL = "Total";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_PAIRED = "Paired";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_DEVICE_NAME = "Name";
    public static final String MS_BLUETOOTH_SCAN_DEVICE_RETURNKEY_CONNECTED = "Connected";
    /**
     * The pair keys repeat the device-status set except shufflemode and lastplayedtime, which this
     * group does not define.
     */
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_ADAPTER_ID = "Adapterid";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_DEVICE_ID = "Deviceid";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_STATE = "State";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_CHECK_BLUETOOTH_ENABLE = "checkbluetoothenable";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_PLAYING = "Playing";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_VOLUME = "volume";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_AUTO = "Auto";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_PAIRED = "Paired";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_DEVICE_NAME = "Name";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_CONNECTED = "Connected";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_SOURCE_PATH = "sourcepath";
    public static final String MS_BLUETOOTH_PAIR_CONNECT_RETURNKEY_REPEAT_MODE = "repeatmode";
    /**
     * One status key per Bluetooth command, all holding the literal status.
     */
    public static final String MS_BLUETOOTH_CONNECT_DEVICE_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_DISCONNECT_DEVICE_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_PLAY_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_STOP_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_REMOVE_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_SET_VOLUME_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_SET_REPEAT_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_SET_SHUFFLE_RETURNKEY_STATUS = "status";
    public static final String MS_BLUETOOTH_SAVE_PLAYLIST_RETURNKEY_STATUS = "status";
    /*
     * COMMON
     */
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_ELEMENT = "service";
    /**
     * The service keys pair a flag with a number for each kind of port: portEnabled with port, and
     * sslEnable with sslPort.
     */
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_SUPPORTED = "supported";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_ICON_SHOW_UP = "iconShowUp";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_INSTALLED = "installed";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_ENABLED = "enabled";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_REMOVED = "removed";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_ALLOWED = "allowed";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_UPGRADED = "upgraded";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_PORT_ENABLED = "portEnabled";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_PORT = "port";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_SSL_PORT = "sslPort";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_SSL_ENABLED = "sslEnable";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_ID = "id";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SERVICE_URL = "url";
    /**
     * Four model-name keys; modelName, displayModelName and internalModelName reappear among the
     * authLogin keys below with the same literals.
     */
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_MODEL_MODEL_NAME = "modelName";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_MODEL_CUSTOM_MODEL_NAME = "customModelName";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_MODEL_DISPLAY_MODEL_NAME = "displayModelName";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_MODEL_INTERNAL_MODEL_NAME = "internalModelName";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_MODEL_PLATFORM = "platform";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_SPEC_VERSION = "specVersion";
    /**
     * build and version also appear as authLogin keys with identical literals, held in separate
     * constants.
     */
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_FIRMWARE_BUILD = "build";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_FIRMWARE_BUILD_TIME = "buildTime";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_FIRMWARE_VERSION = "version";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_HOST_NAME = "hostname";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_DEMO_SITE_SUPPORT = "DemoSiteSuppurt";
    public static final String COMMAND_SYSINFOREQ_RETURNKEY_PROXY = "proxy";
    /*
     *  GET HOST NAME AND EXTERNAL IP ADDRESS
     */
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_STATUS = "status";
    /**
     * Upper-case keys for the host and IP response; INNERPORT and EXTPORT each have an _SSL twin,
     * giving four port fields.
     */
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_INNERPORT = "INNERPORT";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_INNERPORT_SSL = "INNERPORT_SSL";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_EXTPORT = "EXTPORT";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_EXTPORT_SSL = "EXTPORT_SSL";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_EXTERNAL_IP = "EXTIP";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_LOCAL_IP = "LANIP";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_MYCLOUDNAS = "MyCloudNAS";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_DDNS = "DDNS";
    /**
     * DDNS and LANIP each have a _LIST companion key, so a reader can find both a single value and
     * a list under separate names.
     */
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_DDNS_LIST = "DDNS_LIST";
    public static final String GET_HOSTNAME_AND_EXTERNAL_IP_ADDRESS_RETURNKEY_LOCAL_IP_LIST = "LANIP_LIST";
    /*
     * authLogin response keys
     */
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_FIRMWARE_BUILD = "build";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_FIRMWARE_VERSION = "version";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_INTERNAL_DEVICE_MODEL_NAME = "DeviceModelName";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_INTERNAL_DISPLAY_MODEL_NAME = "displayModelName";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_INTERNAL_MODEL_NAME = "internalModelName";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_MODEL_NAME = "modelName";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_PLATFORM = "platform";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_MULTIMEDIA_STATION_ENABLE = "QMultimediaEnabled";
    /**
     * The web-server ports use QWebPort and QWebSSLPort with flags QWebEnabled and QWebSSLEnabled,
     * while the system ports use different names, webAccessPort and stunnelPort.
     */
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_WEB_SERVER_PORT = "QWebPort";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_WEB_SSL_ENABLE = "QWebSSLEnabled";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_WEB_SERVER_SSL_PORT = "QWebSSLPort";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_WEB_ENABLE = "QWebEnabled";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_MUSIC_ENABLE = "QMusicsEnabled";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_MSV2_WEB_ENABLE = "MSV2WebEnabled";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_SYSTEM_PORT = "webAccessPort";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_SYSTEM_SSL_PORT = "stunnelPort";
    /**
     * isAdmin here is a different literal from is_admin among the login keys above, so the two
     * responses need different constants.
     */
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_AUTH_PASSED = "authPassed";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_AUTH_SID = "authSid";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_IS_ADMIN = "isAdmin";
    public static final String SYSTEM_AUTHLOGIN_RETURNKEY_ERROR_VALUE = "errorValue";
    /*
     * LocalPlayback
     */
    public static final String LOCAL_PLAYBACKT_RETURNKEY_SOURCE_PATH = "sourcepath";
    /**
     * sourcepath and repeatmode match the Bluetooth device-status literals, and errorcode below
     * matches MS_GET_MEDIA_TOOL_RETURNKEY_ERRORCODE.
     */
    public static final String LOCAL_PLAYBACKT_RETURNKEY_REPEAT_MODE = "repeatmode";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_ACTION = "action";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_VOLUME = "volume";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_STATUS = "status";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_FILE_PATH = "filepath";
    /**
     * totaltime is all lower case, unlike the DMC totalTime key, so one cannot stand in for the
     * other.
     */
    public static final String LOCAL_PLAYBACKT_RETURNKEY_TOTAL_TIME = "totaltime";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_PAUSE_TIME = "pausetime";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_ERROR_CODE = "errorcode";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_NEXT_MUSIC = "nextmusic";
    /**
     * lastplayedtime is the same literal as the Bluetooth device-status key, kept in a separate
     * constant.
     */
    public static final String LOCAL_PLAYBACKT_RETURNKEY_LAST_PLAYED_TIME = "lastplayedtime";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_ERROR_MSG = "errormsg";
    public static final String LOCAL_PLAYBACKT_RETURNKEY_CHECK_SOUND_ENABLE = "checksoundenable";
}
