package com.zendavel.qdk.qtshttp.videostationpro;

import android.os.Parcelable;
import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Client for the video list, count and timeline requests. It talks through mSession, and every
 * request here is built as a GET URL on the session's host.
 */
public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {
    private QtsHttpSession mSession;
    /**
     * When set, list requests append show_all=1. When unset, that parameter is left off and the
     * server's default applies.
     */
    private boolean isGetListWithoutThumbIndex = false;

    @Override
    public ArrayList<VSTimeLineEntry> getSystemCollectionTimelineList(int of, int lang, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        // This is the non-search timeline, so the search flag is false and the keyword is empty.
        // lang takes the sort slot here, while the search variant passes sb and lang separately.
        return getGeneralTimelineList(ct, false, "", lang, 0, "", qtsHttpCancelController);
    }

    @Override
    public VSMediaInfo getSystemCollectionSearchMediaListByTimeline(int of, String tl, int cl, int sb, String keyword, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct ;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        // The second argument selects the view: 0 is timeline, 1 is folder, 2 is grid/list. The
        // two booleans read as (true, search). Here the view is timeline with search on, and tl is
        // passed where the other views leave it empty.
        return getGeneralMediaList(ct, 0, true, true, "", "", "", tl, "", 7, cl, sb, keyword, "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    @Override
    public VSMediaCount getSystemCollectionSearchMediaCountByTimeline(int of, String tl, int sb, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        // Count requests use the same view and search flags as the matching list call, with fixed
        // 1 values in the ordering and paging slots.
        return getGeneralMediaCount(ct, 0, true, true, "", "", "", tl, "", 7, 1, sb, keyword, 1, 1, qtsHttpCancelController);
    }

    @Override
    public ArrayList<VSTimeLineEntry> getSystemCollectionSearchTimelineList(int of, int sb, int lang, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralTimelineList(ct, true, "", sb, lang, keyword, qtsHttpCancelController);
    }

    @Override
    public VSMediaInfo getSystemCollectionMediaListByFolderView(int of, String nid, int lo, int lso, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaList(ct, 1, true, false, "", "", "", "", nid, lo, lso, 0, "", "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    @Override
    public VSMediaCount getSystemCollectionMediaCountByFolderView(int of, String nid, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 1, true, false, "", "", "", "", nid, 1, 0, 0, "", 1, 1, qtsHttpCancelController);
    }

    @Override
    public VSMediaInfo getSystemCollectionSearchMediaListByFolderView(int of, String nid, int lo, int lso, int sb, String keyword, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        // Folder view with search on. This differs from the non-search call only by the search
        // flag, sb and keyword.
        return getGeneralMediaList(ct, 1, true, true, "", "", "", "", nid, lo, lso, sb, keyword, "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    @Override
    public VSMediaCount getSystemCollectionSearchMediaCountByFolderView(int of, String nid, int sb, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 1, true, true, "", "", "", "", nid, 1, 0, sb, keyword, 1, 1, qtsHttpCancelController);
    }

    @Override
    public VSMediaInfo getSystemCollectionMediaListByGridListView(int of, int lo, int lso, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        // Grid/list view (code 2) has no tl or nid, so both are passed as empty strings.
        return getGeneralMediaList(ct, 2, true, false, "", "", "", "", "", lo, lso, 0, "", "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    @Override
    public VSMediaCount getSystemCollectionMediaCountByGridListView(int of, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 2, true, false, "", "", "", "", "", 1, 0, 0, "", 1, 1, qtsHttpCancelController);
    }

    @Override
    public VSMediaInfo getSystemCollectionSearchMediaListByGridListView(int of, int lo, int lso, int sb, String keyword, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaList(ct, 2, true, true, "", "", "", "", "", lo, lso, sb, keyword, "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    @Override
    public VSMediaCount getSystemCollectionSearchMediaCountByGridListView(int of, int sb, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 2, true, true, "", "", "", "", "", 1, 0, sb, keyword, 1, 1, qtsHttpCancelController);
    }

    @Override
    public VSMediaInfo getAdvancedSearchMediaListByGridListView(int sort, int order, int shift, int offset, VSAdvancedSearchEntry advancedsearchEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        if(!isLogin()){
            throw new QtsHttpNotAuthorizedException();
        }

        VSMediaInfo vsMediaInfo = new VSMediaInfo();
        String preAddress =  "http://";

        // The scheme and the port must agree. A secure session uses https together with the SSL
        // port; otherwise it uses http with the plain port.
        if (mSession.isSecureConnection()) {
            preAddress = "https://";
        }
        int portNumber = mSession.getPortNum();

        if (mSession.isSecureConnection()) {
            portNumber = mSession.getSSLPortNum();
        }

        String ipAddress = String.format("%s%s:%s", preAddress, mSession.getHostName(), portNumber);
        String timeLineAPI = String.format("%s/video/api/list.php?", ipAddress);
        String getSessionParam = "sid" + "=" + mSession.getSID();
        String getURL = timeLineAPI + getSessionParam;
        // Every filter is appended after sid and t=videos, so each one is added as an &-separated
        // pair. Free-text values are URL-encoded in UTF-8, while numeric values are added raw.
        getURL += "&t=videos";
        
        //mt (media title)
        if(!advancedsearchEntry.getTitle().isEmpty()){
            getURL +="&mt="+URLEncoder.encode(advancedsearchEntry.getTitle(), "UTF-8");
        }
        //md (media description)
        if(!advancedsearchEntry.getDescription().isEmpty()){
            getURL +="&md="+URLEncoder.encode(advancedsearchEntry.getDescription(), "UTF-8");
        }
        //h (source)
        if(advancedsearchEntry.getSource()!=-1){
            getURL +="&h="+advancedsearchEntry.getSource();
        }else{
            getURL +="&h=3";
        }
        //vt (classification)
        if(advancedsearchEntry.getClassification()!=-1){
            getURL +="&vt="+advancedsearchEntry.getClassification();
        }
        //r (date taken)
        if(!advancedsearchEntry.getDateTaken().isEmpty()){
            getURL +="&r="+URLEncoder.encode(advancedsearchEntry.getDateTaken(), "UTF-8");
        }
        //fh (resolution)
        if(!advancedsearchEntry.getResolution().isEmpty()){
            getURL +="&fh="+URLEncoder.encode(advancedsearchEntry.getResolution(), "UTF-8");
        }
        //dur (duration)
        if(!advancedsearchEntry.getDuration().isEmpty()){
            getURL +="&dur="+URLEncoder.encode(advancedsearchEntry.getDuration(), "UTF-8");
        }
        //fs (file size)
        if(!advancedsearchEntry.getFileSize().isEmpty()){
            getURL +="&fs="+URLEncoder.encode(advancedsearchEntry.getFileSize(), "UTF-8");
        }
        //l (color label)
        if(advancedsearchEntry.getColorLabel()!=-1){
            getURL +="&l="+advancedsearchEntry.getColorLabel();
        }

        //m (rating)
        if(advancedsearchEntry.getRating()!=-1){
            getURL +="&m="+advancedsearchEntry.getRating();
        }

        //w (watched)
        if(advancedsearchEntry.getWatched()!=-1){
            getURL +="&w="+advancedsearchEntry.getWatched();
        }
        //tag
        tag:
        switch (advancedsearchEntry.getTagType()){
            case 0:
                getURL +="&k="+URLEncoder.encode("//tagged", "UTF-8");
                break;
            case 1:
                getURL +="&k="+URLEncoder.encode("//untagged", "UTF-8");
                break;
            case 2:
                switch (advancedsearchEntry.getTagMatchType()){
                    case 0:
                        getURL +="&km=OR";
                        break;
                    case 1:
                        getURL +="&km=AND";
                        break;
                    default:
                        // an unknown match type sends no tags
                        break tag;
                }

                // If the match mode is valid but the tags are empty, only km is sent, with no k.
                if(!advancedsearchEntry.getTags().isEmpty()){
                    getURL +="&k="+URLEncoder.encode(advancedsearchEntry.getTags(), "UTF-8");
                }
                break;
        }

        //sort
        switch (sort){
            case 1:
                getURL +="&s=name";
                break;
            case 0:
                getURL +="&s=time";
                break;
            case 2:
                getURL +="&s=dbtime";
                break;
            case 3:
                getURL +="&s=create";
                break;
            case 7:
                getURL +="&s=timeline";
                break;
            case 4:
                getURL +="&s=modify";
                break;
            case 16:
                getURL +="&s=classification";
                break;
            case 11:
                getURL +="&s=duration";
                break;
            case 12:
                getURL +="&s=dimensions";
                break;
            case 8:
                getURL +="&s=filesize";
                break;
            case 5:
                getURL +="&s=color";
                break;
            case 6:
                getURL +="&s=rating";
                break;
            case 14:
                getURL +="&s=watch";
                break;
            case 9:
                getURL +="&s=mime";
                break;
            case 17:
                getURL +="&s=path";
                break;
            case 15:
                getURL +="&s=air_date";
                break;
            case 13:
                getURL +="&s=tv_episodeOrder";
                break;
            case 10:
                getURL +="&s=custom";
        }
        //order
        if(sort != 13) {
            switch (order) {
                case 0:
                    getURL += "&sd=ASC";
                    break;
                case 1:
                    getURL += "&sd=DESC";
                    break;
            }
        }
        //p (page)
        getURL +="&p="+shift;
        //c (count)
        getURL +="&c="+offset;

        if(isGetListWithoutThumbIndex){
            getURL +="&show_all=1";
        }

        // The full URL is logged, and it includes the session id.
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getAdvancedSearchMediaListByGridListView destUrl:"+getURL);
        QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(mSession, getURL, qtsHttpCancelController);
        int status = qtsHttpResponse.getResponseCode();
        // These response codes are mapped to exceptions before the body is read. 84 and 96 give a
        // generic error, 101 gives server-not-exist, and 102 gives an SSL certificate error. Any
        // other code goes on to parsing.
        if ((status == 84) || (status == 96)) {
            throw new QtsHttpException();
        } else if (status == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (status == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getAdvancedSearchMediaListByGridListView xmlstring:" + xmlstring);

        // getBytes() uses the platform default charset. The parser then decodes these bytes
        // according to the XML declaration, or as UTF-8 when there is none.
        InputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();

        XMLReader xr = sp.getXMLReader();
        if(xr != null) {
            // the server response must not pull in external entities
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // parser without these features
            }
            VSXmlMediaListParser xmlParser = new VSXmlMediaListParser();
            xr.setContentHandler(xmlParser);
            InputSource tempParserSource = new InputSource();
            tempParserSource.setByteStream(is);
            xr.parse(tempParserSource);
            VSXmlMediaListResult xmlResult = xmlParser.getXMLData();
            String resultStatus = xmlResult.getStatus();
            // Only status "0" fills the result. Any other status returns the VSMediaInfo with no
            // count and no list.
            if (resultStatus.equals("0")) {
                int itemCount = xmlResult.getItemCount();

                VSMediaCount mediaCount = new VSMediaCount();
                // A missing or empty count tag gives 0. A non-numeric value throws
                // NumberFormatException from parseInt.
                mediaCount.setFolderCount(xmlResult.getFolderCount().size() > 0 && !xmlResult.getFolderCount().get(0).equals("") ? Integer.parseInt(xmlResult.getFolderCount().get(0)) : 0);
                mediaCount.setVideoCount(xmlResult.getVideoCount().size() > 0 && !xmlResult.getVideoCount().get(0).equals("") ? Integer.parseInt(xmlResult.getVideoCount().get(0)) : 0);
                vsMediaInfo.setMediaCount(mediaCount);

                if (itemCount > 0) {
                    ArrayList<VSMediaEntry> vsMediaEntryArrayList = new ArrayList<>();

                    // Each field list is either empty, in which case the default is used, or
                    // indexed by i up to itemCount. A non-empty list shorter than itemCount throws
                    // IndexOutOfBoundsException.
                    for (int i = 0; i < itemCount; i++) {
                        VSMediaEntry vsMediaEntry = new VSMediaEntry();
                        vsMediaEntry.setAddToDbTime(xmlResult.getAddToDbTime().size() > 0 ? xmlResult.getAddToDbTime().get(i) : "");
                        vsMediaEntry.setColorLevel(xmlResult.getColorLevel().size() > 0 && !xmlResult.getColorLevel().get(i).equals("") ? Integer.parseInt(xmlResult.getColorLevel().get(i)) : 0);
                        vsMediaEntry.setComment(xmlResult.getComment().size() > 0 ? xmlResult.getComment().get(i) : "");
                        vsMediaEntry.setDateCreated(xmlResult.getDateCreated().size() > 0 ? xmlResult.getDateCreated().get(i) : "");
                        vsMediaEntry.setDateModified(xmlResult.getDateModified().size() > 0 ? xmlResult.getDateModified().get(i) : "");
                        vsMediaEntry.setDateTime(xmlResult.getDateTime().size() > 0 ? xmlResult.getDateTime().get(i) : "");
                        vsMediaEntry.setDuration(xmlResult.getDuration().size() > 0 ? xmlResult.getDuration().get(i) : "");
                        vsMediaEntry.setFilename(xmlResult.getFileName().size() > 0 ? xmlResult.getFileName().get(i) : "");
                        vsMediaEntry.setFileSize(xmlResult.getFileSize().size() > 0 && !xmlResult.getFileSize().get(i).equals("") ? Long.parseLong(xmlResult.getFileSize().get(i)) : 0);
                        vsMediaEntry.setHeight(xmlResult.getHeight().size() > 0 && !xmlResult.getHeight().get(i).equals("") ? Integer.parseInt(xmlResult.getHeight().get(i)) : 0);
                        vsMediaEntry.setMediaId(xmlResult.getId().size() > 0 ? xmlResult.getId().get(i) : "");
                        vsMediaEntry.setImportYearMonthDay(xmlResult.getImportYearMonthDay().size() > 0 ? xmlResult.getImportYearMonthDay().get(i) : "");
                        vsMediaEntry.setKeywords(xmlResult.getKeywords().size() > 0 ? xmlResult.getKeywords().get(i) : "");

                        // The media type becomes 1 for "folder" and 2 for "video". Any other value
                        // leaves the entry's default media type unset.
                        if(xmlResult.getMediaType().size() > 0 && xmlResult.getMediaType().get(i).equals("folder")){
                            vsMediaEntry.setMediaType(1);
                        }else if(xmlResult.getMediaType().size() > 0 && xmlResult.getMediaType().get(i).equals("video")){
                            vsMediaEntry.setMediaType(2);
                        }

                        vsMediaEntry.setMime(xmlResult.getMime().size() > 0 ? xmlResult.getMime().get(i) : "");
                        vsMediaEntry.setOrientation(xmlResult.getOrientation().size() > 0 ? xmlResult.getOrientation().get(i) : "");
                        vsMediaEntry.setMask(xmlResult.getMask().size() > 0 && !xmlResult.getMask().get(i).equals("") ? Integer.parseInt(xmlResult.getMask().get(i)) : 0);
                        // The path is prefix + filename. It is used only when both lists are
                        // present; otherwise it is empty.
                        vsMediaEntry.setPath(xmlResult.getPrefix().size() > 0 && xmlResult.getFileName().size() > 0 ? xmlResult.getPrefix().get(i) + xmlResult.getFileName().get(i) : "");
                        vsMediaEntry.setPictureTitle(xmlResult.getPictureTitle().size() > 0 ? xmlResult.getPictureTitle().get(i) : "");
                        vsMediaEntry.setPrefix(xmlResult.getPrefix().size() > 0 ? xmlResult.getPrefix().get(i) : "");
                        vsMediaEntry.setRating(xmlResult.getRating().size() > 0 && !xmlResult.getRating().get(i).equals("") ? Integer.parseInt(xmlResult.getRating().get(i)) : 0);
                        vsMediaEntry.setUid(xmlResult.getUid().size() > 0 ? xmlResult.getUid().get(i) : "");
                        vsMediaEntry.setWidth(xmlResult.getWidth().size() > 0 && !xmlResult.getWidth().get(i).equals("") ? Integer.parseInt(xmlResult.getWidth().get(i)) : 0);
                        vsMediaEntry.setYearMonth(xmlResult.getYearMonth().size() > 0 ? xmlResult.getYearMonth().get(i) : "");
                        vsMediaEntry.setYearMonthDay(xmlResult.getYearMonthDay().size() > 0 ? xmlResult.getYearMonthDay().get(i) : "");
                        // The resolution flags default to true when the tag list is absent. They
                        // are false only when the value is exactly "0". The projection type below
                        // follows the same rule.
                        vsMediaEntry.setHasV240p(xmlResult.getV240P().size() <= 0 || !xmlResult.getV240P().get(i).equals("0"));
                        vsMediaEntry.setHasV360p(xmlResult.getV360P().size() <= 0 || !xmlResult.getV360P().get(i).equals("0"));
                        vsMediaEntry.setHasV480p(xmlResult.getV480P().size() <= 0 || !xmlResult.getV480P().get(i).equals("0"));
                        vsMediaEntry.setHasV720p(xmlResult.getV720P().size() <= 0 || !xmlResult.getV720P().get(i).equals("0"));
                        vsMediaEntry.setHasV1080p(xmlResult.getV1080P().size() <= 0 || !xmlResult.getV1080P().get(i).equals("0"));
                        vsMediaEntry.setHasVoriginalRTT(xmlResult.getVoriginalRTT().size() <= 0 || !xmlResult.getVoriginalRTT().get(i).equals("0"));
                        vsMediaEntry.setRealPath(xmlResult.getRealPath().size() > 0 ? xmlResult.getRealPath().get(i) : "");
                        vsMediaEntry.setPosterPath(xmlResult.getPosterPath().size() > 0 ? xmlResult.getPosterPath().get(i) : "");
                        vsMediaEntry.setVideoCodec(xmlResult.getVideoCodec().size() > 0 ? xmlResult.getVideoCodec().get(i) : "");
                        vsMediaEntry.setAudioCodec(xmlResult.getAudioCodec().size() > 0 ? xmlResult.getAudioCodec().get(i) : "");
                        vsMediaEntry.setEpisodeOrder(xmlResult.getEpisodeOrder().size() > 0 && !xmlResult.getEpisodeOrder().get(i).equals("") ? Integer.parseInt(xmlResult.getEpisodeOrder().get(i)) : 0);
                        // A missing season becomes -1, unlike the other numeric fields, which
                        // default to 0.
                        vsMediaEntry.setExtSeason(xmlResult.getExtSeason().size() > 0 && !xmlResult.getExtSeason().get(i).equals("") ? Integer.parseInt(xmlResult.getExtSeason().get(i)) : -1);
                        vsMediaEntry.setProjectionType(xmlResult.getProjectionType().size() <= 0 || !xmlResult.getProjectionType().get(i).equals("0"));

                        vsMediaEntryArrayList.add(vsMediaEntry);
                    }
                    vsMediaInfo.setList(vsMediaEntryArrayList);
                }
            }
        }
        return vsMediaInfo;
    }

}
