package com.zendavel.qdk.qtshttp.videostationpro;
import android.os.Parcelable;
import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VideoStation implements VideoStationInterface , ExtraStationInterface, Parcelable {

    private QtsHttpSession mSession;
    private boolean isGetListWithoutThumbIndex=false;

    private String getGeneralMediaListCountResponse(int dataType, int listMode, boolean sort, boolean filter, String view_mode, String videoType,String image_type, String onedrive_id,String onedrivePath, int sort_option, int descending, int filter_option, String mediaType, String genre, String year, String director, String actor, String sn, int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        String protocol = "http://";
        int portnum=mSession.getPortNum();
        if (mSession.isSecureConnection())
        {
            protocol = "https://";
            portnum = mSession.getSSLPortNum();
        }
        String xmlString;
        String destUrl = String.format("%s%s:%s", protocol, mSession.getHostName(), portnum);
        destUrl = String.format("%s/video/api/list.php?",destUrl);
        destUrl = destUrl + "sid=" + mSession.getSID();

        // data type 4: trash list
        if(dataType==4)
        {
            destUrl += "&t=trash";
        }
        else
        {
            // list mode 1: folder view
            if (listMode == 1)
                destUrl += "&t=folderItems";
            else {
                // album ids -2 and -3 are built-in albums
                if(image_type.equals((Integer.toString(-2))) || image_type.equals((Integer.toString(-3))))
                {
                    if(compareNASFWversion("4.2.0", mSession.getFiremwareVersion()) >= 0)
                    {
                        destUrl += "&t=albumVideos";
                    }
                    else
                    {
                        destUrl += "&t=videos";
                    }
                }
                else
                {
                    destUrl += "&t=videos";
                }

            }

            switch (dataType) {
                case 0:
                    destUrl += "&h=0";
                    break;
                case 1:
                    destUrl += "&h=1";
                    break;
                case 2:
                    destUrl += "&h=2";
                    break;
                case 3:
                    if(image_type.equals((Integer.toString(-2))) || image_type.equals((Integer.toString(-3))))
                    {
                        destUrl += "&h=0";
                        if(compareNASFWversion("4.2.0", mSession.getFiremwareVersion()) >= 0)
                        {
                            destUrl += "&a=" + image_type;
                        }
                    }
                    else
                    {
                        destUrl += "&a=" + image_type;
                    }
                    break;
                case 5:
                    destUrl += "&h=3";
                    destUrl += "&vt=" + videoType;
                    break;
                case 6:
                    destUrl += "&h=3";
                    destUrl += "&vt=" + videoType;
                    destUrl += "&e=" + view_mode;
                    destUrl += "&sn=" + sn;
                    break;
                default:
                    break;
            }
        }

        if (listMode == 1) {
            destUrl += "&dir=" + URLEncoder.encode(onedrivePath,"UTF-8");
        } else if (listMode == 0) {
            destUrl += "&d=" + onedrive_id;
        }

        if (sort) {
            /* &s= */
            switch (sort_option) {
                case 0:
                    destUrl += "&s=time";
                    break;
                case 1:
                    destUrl += "&s=name";
                    break;
                case 2:
                    destUrl += "&s=dbtime";
                    break;
                case 3:
                    destUrl += "&s=create";
                    break;
                case 4:
                    destUrl += "&s=modify";
                    break;
                case 5:
                    destUrl += "&s=color";
                    break;
                case 6:
                    destUrl += "&s=rating";
                    break;
                case 7:
                    destUrl += "&s=timeline";
                    break;
                case 8:
                    destUrl += "&s=filesize";
                    break;
                case 9:
                    destUrl += "&s=mime";
                    break;
                case 10:
                    destUrl += "&s=custom";
                    break;
                case 11:
                    destUrl += "&s=duration";
                    break;
                case 12:
                    destUrl += "&s=dimensions";
                    break;
                case 13:
                    destUrl += "&s=tv_episodeOrder";
                    break;
                case 14:
                    destUrl += "&s=watch";
                    break;
                case 15:
                    destUrl += "&s=air_date";
                    break;
                case 16:
                    destUrl += "&s=classification";
                    break;
                case 17:
                    destUrl += "&s=path";
                    break;
                case 18:
                    destUrl += "&s=random";
                    break;
                default:
                    break;
            }

            // The TV episode-order sort takes no sort direction
            if (sort_option != 13) {
                /* &sd= */
                switch (descending) {
                    case 0:
                        destUrl += "&sd=ASC";
                        break;
                    case 1:
                        destUrl += "&sd=DESC";
                        break;
                    default:
                        break;
                }
            }

        }

        if (filter) {
            /* filter */
            switch (filter_option) {
                case 1:
                    destUrl += "&mt=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 2:
                    destUrl += "&r=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 4:
                    destUrl += "&m=" + mediaType;
                    break;
                case 3:
                    destUrl += "&k=" + mediaType;
                    break;
                case 5:
                    destUrl += "&l=" + mediaType;
                    break;
                default:
                    break;
            }
        }

        if (genre.isEmpty() == false) {
            destUrl += "&genre=" + URLEncoder.encode(genre,"UTF-8");
        }

        if (year.isEmpty() == false) {
            destUrl += "&year=" + URLEncoder.encode(year,"UTF-8");
        }

        if (director.isEmpty() == false) {
            destUrl += "&director=" + URLEncoder.encode(director,"UTF-8");
        }

        if (actor.isEmpty() == false) {
            destUrl += "&actor=" + URLEncoder.encode(actor,"UTF-8");
        }

        destUrl += "&p=" + page_index;
        destUrl += "&c=" + page_size;
        if(isGetListWithoutThumbIndex){
            destUrl += "&show_all=1";
        }
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralMediaListCountResponse destUrl:" + destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, CancelObject);
        int errorCode = response.getResponseCode();
        if(errorCode == 84 || errorCode == 96)
        {
            throw (new QtsHttpException());
        }
        else if(errorCode == 101)
        {
            throw (new QtsHttpServerNotExistException());
        }
        else if(errorCode == 102)
        {
            throw (new QtsHttpSSLCertificateException());
        }
        xmlString = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralMediaListCountResponse xmlstring:" + xmlString);
        return xmlString;
    }

    private VSMediaCount getGeneralMediaCount(int dataType, int listMode, boolean sort, boolean filter, String view_mode, String videoType, String image_type, String onedrive_id,String onedrivePath, int sort_option, int descending, int filter_option, String mediaType, int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        VSMediaCount Media_Count;
        String xmlstring;
        if (!isLogin()) {
            throw (new QtsHttpNotAuthorizedException());
        }
        xmlstring = getGeneralMediaListCountResponse(dataType, listMode, sort, filter, view_mode,videoType, image_type, onedrive_id,onedrivePath, sort_option, descending, filter_option, mediaType, "","","","","",page_index,page_size,CancelObject);
        QCL_CommonFunctions cf = new QCL_CommonFunctions(xmlstring);
        Media_Count = new VSMediaCount();
        String temp1 = cf.getTagValue("videoCount");
        String temp2 = cf.getTagValue("folderCount");
        if(temp1.isEmpty() == false)
            Media_Count.setVideoCount(Integer.parseInt(cf.getTagValue("videoCount")));
        if(temp2.isEmpty() == false)
        Media_Count.setFolderCount(Integer.parseInt(cf.getTagValue("folderCount")));
        return Media_Count;
    }

    private String getGeneralCollectionResponse(int dataType, int listMode, boolean sort, boolean filter, int sort_option, int descending, int filter_option, String mediaType,int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        String protocol = "http://";
        String xmlString;
        int portnum=mSession.getPortNum();
        if(mSession.isSecureConnection()==true){
            protocol = "https://";
            portnum = mSession.getSSLPortNum();
        }
        String destUrl = String.format("%s%s:%s", protocol, mSession.getHostName(), portnum);
        destUrl = String.format("%s/video/api/list.php?",destUrl);
        destUrl = destUrl + "sid=" + mSession.getSID();

        switch(listMode) {
            case 0:
                destUrl += "&t=albums";
                break;
            case 1:
                destUrl += "&t=smartAlbums";
                break;
            default:
                break;
        }

        if (sort) {
            /* &s= */
            switch (sort_option) {
                case 0:
                    destUrl += "&s=time";
                    break;
                case 1:
                    destUrl += "&s=name";
                    break;
                case 2:
                    destUrl += "&s=dbtime";
                    break;
                case 3:
                    destUrl += "&s=create";
                    break;
                case 4:
                    destUrl += "&s=modify";
                    break;
                case 5:
                    destUrl += "&s=color";
                    break;
                case 6:
                    destUrl += "&s=rating";
                    break;
                case 7:
                    destUrl += "&s=timeline";
                    break;
                case 8:
                    destUrl += "&s=filesize";
                    break;
                case 9:
                    destUrl += "&s=mime";
                    break;
                case 10:
                    destUrl += "&s=custom";
                    break;
                default:
                    break;
            }

            /* &sd= */
            switch(descending) {
                case 0:
                    destUrl += "&sd=ASC";
                    break;
                case 1:
                    destUrl += "&sd=DESC";
                    break;
                default:
                    break;
            }

        }

        if (filter) {
            /* filter */
            switch (filter_option) {
                case 1:
                    destUrl += "&mt=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 2:
                    destUrl += "&r=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 4:
                    destUrl += "&m=" + mediaType;
                    break;
                case 3:
                    destUrl += "&k=" + mediaType;
                    break;
                case 5:
                    destUrl += "&l=" + mediaType;
                    break;
                default:
                    break;
            }
        }

        // data type 0 lists without paging
        if(dataType!=0){
            destUrl += "&p=" + page_index;
            destUrl += "&c=" + page_size;
        }
        if(isGetListWithoutThumbIndex){
            destUrl += "&show_all=1";
        }
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralCollectionResponse destUrl:" + destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, CancelObject);
        int errorCode = response.getResponseCode();
        if(errorCode == 84 || errorCode == 96)
        {
            throw (new QtsHttpException());
        }
        else if(errorCode == 101)
        {
            throw (new QtsHttpServerNotExistException());
        }
        else if(errorCode == 102)
        {
            throw (new QtsHttpSSLCertificateException());
        }
        xmlString = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralCollectionResponse xmlstring:" + xmlString);
        return xmlString;
    }

    private VSMediaInfo getGeneralMediaList(int dataType, int listMode, boolean sort, boolean filter, String view_mode, String videoType, String image_type, String onedrive_id,String onedrivePath, int sort_option, int descending, int filter_option, String mediaType, String genre, String year,String director,String actor,String sn, int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        VSMediaInfo Videos_entries;
        VSMediaCount Media_Count;
        String xmlstring;
        if (!isLogin()) {
            throw (new QtsHttpNotAuthorizedException());
        }
        Videos_entries = new VSMediaInfo();
        xmlstring = getGeneralMediaListCountResponse(dataType, listMode, sort, filter, view_mode,videoType, image_type, onedrive_id,onedrivePath, sort_option, descending, filter_option, mediaType, genre, year, director, actor, sn, page_index, page_size,CancelObject);
        ByteArrayInputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        XMLReader xr;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        xr = parser.getXMLReader();
        if (xr == null)
            return Videos_entries;
        VSXmlMediaListParser VS_MediaParser = new VSXmlMediaListParser();
        xr.setContentHandler(VS_MediaParser);
        InputSource is2 = new InputSource();
        is2.setByteStream(is);
        xr.parse(is2);
        VSXmlMediaListResult Result = VS_MediaParser.getXMLData();
        if (Result.getStatus().equals("0")) {
            int entry_size = Result.getItemCount();
            Media_Count = new VSMediaCount();
            Media_Count.setFolderCount((Result.getFolderCount().size() > 0 && !Result.getFolderCount().get(0).equals(""))?Integer.parseInt(Result.getFolderCount().get(0)):0); // Fetch Media Entry Count for Folders
            Media_Count.setVideoCount((Result.getVideoCount().size() > 0 && !Result.getVideoCount().get(0).equals(""))?Integer.parseInt(Result.getVideoCount().get(0)):0); // Fetch Media Entry Count for Videos
            Videos_entries.setMediaCount(Media_Count);
            if (entry_size > 0) {
                ArrayList<VSMediaEntry> entry_list = new ArrayList<VSMediaEntry>();
                int index = 0;
                while (index < entry_size) {
                    VSMediaEntry mediaentry = new VSMediaEntry();
                    mediaentry.setAddToDbTime((Result.getAddToDbTime().size() > 0) ? Result.getAddToDbTime().get(index) :"");
                    mediaentry.setColorLevel((Result.getColorLevel().size() > 0 && !Result.getColorLevel().get(index).equals("")) ? Integer.parseInt(Result.getColorLevel().get(index)) : 0);
                    mediaentry.setComment((Result.getComment().size() > 0) ? Result.getComment().get(index) : "");
                    mediaentry.setDateCreated((Result.getDateCreated().size() > 0) ? Result.getDateCreated().get(index) : "");
                    mediaentry.setDateModified((Result.getDateModified().size() > 0) ? Result.getDateModified().get(index) : "");
                    mediaentry.setDateTime((Result.getDateTime().size() > 0) ? Result.getDateTime().get(index) : "");
                    mediaentry.setDuration((Result.getDuration().size() > 0) ? Result.getDuration().get(index) : "");
                    mediaentry.setFilename((Result.getFileName().size() > 0) ? Result.getFileName().get(index) : "");
                    mediaentry.setFileSize((Result.getFileSize().size() > 0 && !Result.getFileSize().get(index).equals(""))?Long.parseLong(Result.getFileSize().get(index)):0);
                    mediaentry.setHeight((Result.getHeight().size() > 0 && !Result.getHeight().get(index).equals(""))?Integer.parseInt(Result.getHeight().get(index)):0);
                    mediaentry.setMediaId((Result.getId().size() > 0) ? Result.getId().get(index) : "");
                    mediaentry.setImportYearMonthDay((Result.getImportYearMonthDay().size() > 0) ? Result.getImportYearMonthDay().get(index) : "");
                    mediaentry.setKeywords((Result.getKeywords().size() > 0) ? Result.getKeywords().get(index) : "");
                    // media type 1: folder, 2: video
                    if (Result.getMediaType().size() > 0 &&  Result.getMediaType().get(index).equals("folder"))
                        mediaentry.setMediaType(1);
                    else if (Result.getMediaType().size() > 0 && Result.getMediaType().get(index).equals("video"))
                        mediaentry.setMediaType(2);
                    mediaentry.setMime((Result.getMime().size() > 0) ? Result.getMime().get(index) : "");
                    mediaentry.setOrientation((Result.getOrientation().size() > 0) ? Result.getOrientation().get(index) : "");
                    mediaentry.setMask((Result.getMask().size() > 0 && !Result.getMask().get(index).equals("")) ? Integer.parseInt(Result.getMask().get(index)) : 0);
                    mediaentry.setPath((Result.getPrefix().size() > 0 && Result.getFileName().size() > 0) ? (Result.getPrefix().get(index) + Result.getFileName().get(index)) : "");
                    mediaentry.setPictureTitle((Result.getPictureTitle().size() > 0) ? Result.getPictureTitle().get(index) : "");
                    mediaentry.setPrefix((Result.getPrefix().size() > 0) ? Result.getPrefix().get(index) : "");
                    mediaentry.setRating((Result.getRating().size() > 0 && !Result.getRating().get(index).equals("")) ? Integer.parseInt(Result.getRating().get(index)) : 0);
                    mediaentry.setUid((Result.getUid().size() > 0) ? Result.getUid().get(index) : "");
                    mediaentry.setWidth((Result.getWidth().size() > 0 && !Result.getWidth().get(index).equals("")) ? Integer.parseInt(Result.getWidth().get(index)) : 0);
                    mediaentry.setYearMonth((Result.getYearMonth().size() > 0) ? Result.getYearMonth().get(index) : "");
                    mediaentry.setYearMonthDay((Result.getYearMonthDay().size() > 0) ? Result.getYearMonthDay().get(index) : "");
                    mediaentry.setHasV240p((Result.getV240P().size() <= 0 || !Result.getV240P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV360p((Result.getV360P().size() <= 0 || !Result.getV360P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV480p((Result.getV480P().size() <= 0 || !Result.getV480P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV720p((Result.getV720P().size() <= 0 || !Result.getV720P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV1080p((Result.getV1080P().size() <= 0 || !Result.getV1080P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasVoriginalRTT((Result.getVoriginalRTT().size() <= 0 || !Result.getVoriginalRTT().get(index).equals("0")) ? true : false);
                    mediaentry.setRealPath((Result.getRealPath().size() > 0) ? Result.getRealPath().get(index) : "");
                    mediaentry.setPosterPath((Result.getPosterPath().size() > 0) ? Result.getPosterPath().get(index) : "");
                    mediaentry.setVideoCodec((Result.getVideoCodec().size() > 0) ? Result.getVideoCodec().get(index) : "");
                    mediaentry.setAudioCodec((Result.getAudioCodec().size() > 0) ? Result.getAudioCodec().get(index) : "");
                    mediaentry.setEpisodeOrder((Result.getEpisodeOrder().size() > 0 && !Result.getEpisodeOrder().get(index).equals("")) ? Integer.parseInt(Result.getEpisodeOrder().get(index)) : 0);
                    mediaentry.setExtSeason((Result.getExtSeason().size() > 0 && !Result.getExtSeason().get(index).equals("")) ? Integer.parseInt(Result.getExtSeason().get(index)) : -1);
                    mediaentry.setProjectionType((Result.getProjectionType().size() <= 0 || !Result.getProjectionType().get(index).equals("0")) ? true : false);
                    mediaentry.setExtYear((Result.getExtYear().size() > 0) ? Result.getExtYear().get(index) : "");
                    mediaentry.setExtOutline((Result.getExtOutline().size() > 0) ? Result.getExtOutline().get(index) : "");
                    mediaentry.setExtRating((Result.getExtRating().size() > 0) ? Result.getExtRating().get(index) : "");


                    entry_list.add(mediaentry);
                    index++;
                }
                Videos_entries.setList(entry_list);
            }
        }
        return Videos_entries;
    }
}
