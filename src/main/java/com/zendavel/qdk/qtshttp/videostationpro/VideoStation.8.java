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
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {
    private QtsHttpSession mSession = null;
    private boolean isGetListWithoutThumbIndex = false;

    @Override
    public void cleanTrashCan(QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String destURL, method, protocol;
        int portNum;
        method = "cleanAll";
        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/video.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID();
        destURL += "&a="+method;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanTrashCan destUrl:"+destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();
        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanTrashCan xmlstring:" + xmlstring);
        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        if(status != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public void cleanMediaFromTrashCan(ArrayList<VSMediaEntry> list, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String destURL, protocol;
        int portNum;
        String method = "cleanFile";
        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/video.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID();
        destURL += "&a="+method;
        String fString = "";
        int counter = 0;
        for(int i=0;i<list.size();i++)
        {
            counter++;
            if(counter == list.size())
                fString += "f[]="+list.get(i).getMediaId();
            else
                fString += "f[]="+list.get(i).getMediaId()+"&";
        }
        destURL += "&"+fString;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanMediaFromTrashCan destUrl:"+destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();
        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanMediaFromTrashCan xmlstring:" + xmlstring);
        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        if(status != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public void recoverMediaFromTrashCan(ArrayList<VSMediaEntry> list, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String destURL, protocol;
        int portNum;
        String method = "recover";
        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/video.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID();
        destURL += "&a="+method;
        String fString = "";
        int counter = 0;
        for(int i=0;i<list.size();i++)
        {
            counter++;
            if(counter == list.size())
                fString += "f[]="+list.get(i).getMediaId();
            else
                fString += "f[]="+list.get(i).getMediaId()+"&";
        }
        destURL += "&"+fString;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] recoverMediaFromTrashCan destUrl:"+destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();
        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] recoverMediaFromTrashCan xmlstring:" + xmlstring);
        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        if(status != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public VSMediaInfo getTrashCanMediaList(int listType, int pageIndex, int sortType, int sortOrder, QtsHttpCancelController cancelController) throws Exception {
        return getGeneralMediaList(4, 2, true, false, "", "", "", "", "", listType, pageIndex, 0, "", "", "", "", "", "", sortType, sortOrder, cancelController);
    }

    @Override
    public VSMediaCount getTrashCanMediaCount(QtsHttpCancelController cancelController) throws Exception {
        return getGeneralMediaCount(4, 2, true, false, "", "", "", "", "", 1, 0, 0, "", 1, 1, cancelController);
    }

    @Override
    public VSMediaInfo getTrashCanSearchMediaList(int listType, int pageIndex, int searchType, String searchValue, int sortType, int sortOrder, QtsHttpCancelController cancelController) throws Exception {
        return getGeneralMediaList(4, 2, true, true, "", "", "", "", "", listType, pageIndex, searchType, searchValue, "", "", "", "", "", sortType, sortOrder, cancelController);
    }

    @Override
    public VSMediaCount getTrashCanSearchMediaCount(int searchType, String searchValue, QtsHttpCancelController cancelController) throws Exception {
        return getGeneralMediaCount(4, 2, true, true, "", "", "", "", "", 1, 0, searchType, searchValue, 1, 1, cancelController);
    }

    @Override
    public VSMediaCount getClassificationMediaCountByGridListView(String classType, String classValue, QtsHttpCancelController cancelController) throws Exception {
        return getGeneralMediaCount(5, 2, true, false, classType, classValue, "", "", "", 1, 0, 0, "", 1, 1, cancelController);
    }

    @Override
    public VSMediaInfo getClassificationMediaListByGridListView(String classType, String classValue, int listType, int pageIndex, int sortType, int sortOrder, String genre, String year, String director, String actor, String sessionId, QtsHttpCancelController cancelController) throws Exception {
        int list_type;
        if(sessionId == null)
            list_type = 5;
        else
        {
            listType = 13;
            list_type = 6;
        }

        return getGeneralMediaList(list_type, 2, true, false, classType, classValue, "", "", "", listType, pageIndex, 0, "", genre, year, director, actor, sessionId, sortType, sortOrder, cancelController);
    }

    @Override
    public VSMediaInfo getClassificationSearchMediaListByGridListView(String classType, String classValue, int listType, int pageIndex, int searchType, String searchValue, int sortType, int sortOrder, String genre, String year, String director, String actor, String sessionId, QtsHttpCancelController cancelController) throws Exception {
        int list_type;

        if(sessionId == null || sessionId.isEmpty())
            list_type = 5;
        else
        {
            listType = 13;
            list_type = 6;
        }

        //get classification media list
        return getGeneralMediaList(list_type, 2, true, true, classType, classValue, "", "", "", listType, pageIndex, searchType, searchValue, genre, year, director, actor, sessionId, sortType, sortOrder, cancelController);
    }


    private VSTVshowInfo getGeneralTVshowList(String tvShowId, boolean isSortFormula, boolean isKeyword, int sortType, int sortOrder, int keywordType, String keywordValue, String genre, String year, String director, String actor, int listType, int pageIndex, QtsHttpCancelController cancelController) throws Exception{
        VSTVshowInfo info = new VSTVshowInfo();
        QtsHttpResponse response;
        String xmlstring = "";
        String destURL = "";
        String param = "&t=TV_shows";
        String protocol;
        int portNum;
        if(tvShowId != null)
        if(!tvShowId.isEmpty()) param += "&vt="+ tvShowId;

        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/list.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID()+param;

        if(isSortFormula)
        {
            switch(sortType)
            {
                case 0:
                    destURL+="&s=time";
                    break;
                case 1:
                    destURL+="&s=name";
                    break;
                case 3:
                    destURL+="&s=create";
                    break;
                case 2:
                    destURL+="&s=dbtime";
                    break;
                case 4:
                    destURL+="&s=modify";
                    break;
                case 8:
                    destURL+="&s=filesize";
                    break;
                case 7:
                    destURL+="&s=timeline";
                    break;
                case 14:
                    destURL+="&s=watch";
                    break;
                case 9:
                    destURL+="&s=mime";
                    break;
                case 6:
                    destURL+="&s=rating";
                    break;
                case 18:
                    destURL+="&s=random";
                    break;
                case 5:
                    destURL+="&s=color";
                    break;
                case 15:
                    destURL+="&s=air_date";
                    break;
                case 10:
                    destURL+="&s=custom";
                    break;
            }

            switch(sortOrder)
            {
                case 0:
                    destURL+="&sd=ASC";
                    break;
                case 1:
                    destURL+="&sd=DESC";
                    break;
            }
        }



        if(isKeyword)
        {
            switch(keywordType)
            {
                case 3:
                    destURL+="&k="+keywordValue;
                    break;
                case 4:
                    destURL+="&m="+keywordValue;
                    break;
                case 5:
                    destURL+="&l="+keywordValue;
                    break;
                case 2:
                    destURL+="&r="+ URLEncoder.encode(keywordValue,"UTF-8");
                    break;
                case 1:
                    destURL+="&mt="+URLEncoder.encode(keywordValue,"UTF-8");
                    break;
            }
        }

        if(!genre.isEmpty())
        {
            destURL+="&genre="+URLEncoder.encode(genre,"UTF-8");
        }

        if(!year.isEmpty())
        {
            destURL+="&year="+URLEncoder.encode(year,"UTF-8");
        }

        if(!director.isEmpty())
        {
            destURL+="&director="+URLEncoder.encode(director,"UTF-8");
        }

        if(!actor.isEmpty())
        {
            destURL+="&actor="+URLEncoder.encode(actor,"UTF-8");
        }

        destURL += "&p="+listType;
        destURL += "&c="+pageIndex;
        if(isGetListWithoutThumbIndex == true)
            destURL += "&show_all=1";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralTVshowList destUrl:"+destURL);
        response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();

        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralTVshowList xmlstring:" + xmlstring);


        ByteArrayInputStream bai = new ByteArrayInputStream(xmlstring.getBytes());
        SAXParserFactory spf = SAXParserFactory.newInstance();
        javax.xml.parsers.SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        if(xr == null) return info;
        VSXmlTVshowListParser handler = new VSXmlTVshowListParser();
        xr.setContentHandler(handler);
        InputSource is = new InputSource();
        is.setByteStream(bai);
        xr.parse(is);
        VSXmlTVshowListResult dataObject = VSXmlTVshowListParser.getXMLData();
        String checkStatus = dataObject.getStatus();
        if(!checkStatus.equals("0"))
            return info;
        int tvShowCount = dataObject.getItemCount();
        info.setTvShowCount(dataObject.getTVshowCount().size() > 0 ? (dataObject.getTVshowCount().get(0).equals("") ? 0 : Integer.parseInt(dataObject.getTVshowCount().get(0))) : 0);
        if(tvShowCount > 0)
        {
            ArrayList<VSTVshowEntry> list = new ArrayList<>();
            for(int i=0;i<tvShowCount;i++)
            {
                VSTVshowEntry entry = new VSTVshowEntry();
                entry.setMediaType(3);
                entry.setTvName(dataObject.getTVname().size() > 0 ? dataObject.getTVname().get(i) : "");
                entry.setTvId(dataObject.getId().size() > 0 ? dataObject.getId().get(i) : "");
                if(dataObject.getSeasonList().size() > 0)
                {
                    String seasonlist[] = dataObject.getSeasonList().get(i).split(",");
                    for(int j=0;j<seasonlist.length;j++)
                    {
                        entry.setSeasonList(seasonlist[j]);
                    }
                }
                entry.setImdbId(dataObject.getImdbId().size() > 0 ? dataObject.getImdbId().get(i) : "");
                entry.setOutline(dataObject.getOutline().size() > 0 ? dataObject.getOutline().get(i) : "");
                entry.setActors(dataObject.getActors().size() > 0 ? dataObject.getActors().get(i) : "");
                entry.setGenre(dataObject.getGenre().size() > 0 ? dataObject.getGenre().get(i) : "");
                entry.setCreators(dataObject.getCreators().size() > 0 ? dataObject.getCreators().get(i) : "");
                entry.setRating(dataObject.getRating().size() > 0 ? dataObject.getRating().get(i) : "");
                entry.setMaxSeason(dataObject.getMaxSeason().size() > 0 ? (dataObject.getMaxSeason().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getMaxSeason().get(i))) : 0);
                entry.setFirstVideoMediaId(dataObject.getFirstVideoMediaId().size() > 0 ? dataObject.getFirstVideoMediaId().get(i) : "");
                entry.setRecentlyPlayMediaId(dataObject.getRecentlyPlayMediaId().size() > 0 ? dataObject.getRecentlyPlayMediaId().get(i) : "");
                entry.setRecentlyPlaySeason(dataObject.getRecentlyPlaySeason().size() > 0 ? (dataObject.getRecentlyPlaySeason().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getRecentlyPlaySeason().get(i))) : 0);
                entry.setRecentlyPlaySeasonOrder(dataObject.getRecentlyPlaySeasonOrder().size() > 0 ? (dataObject.getRecentlyPlaySeasonOrder().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getRecentlyPlaySeasonOrder().get(i))) : 0);
                entry.setRecentlyPlayProgress(dataObject.getRecentlyPlayProgress().size() > 0 ? (dataObject.getRecentlyPlayProgress().get(i).equals("") ? 0 : Float.parseFloat(dataObject.getRecentlyPlayProgress().get(i))) : 0);
                entry.setRecentlyPlayLastUpdate(dataObject.getRecentlyPlayLastUpdate().size() > 0 ? dataObject.getRecentlyPlayLastUpdate().get(i) : "");
                entry.setVideoCount(dataObject.getVideoCount().size() > 0 ? (dataObject.getVideoCount().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getVideoCount().get(i))) : 0);
                entry.setPosterPath(dataObject.getPosterPath().size() > 0 ? dataObject.getPosterPath().get(i) : "");
                entry.setAirDate(dataObject.getAirDate().size() > 0 ? dataObject.getAirDate().get(i) : "");
                list.add(entry);
            }
            info.setList(list);
        }
        return info;
    }

    @Override
    public VSTVshowInfo getTVshowListByGridListView(String tvShowId, int sortType, int sortOrder, int listType, int pageIndex, String genre, String year, String director, String actor, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String keywordValue = "";
        int keywordType = 0;

        return getGeneralTVshowList(tvShowId, true, false, sortType, sortOrder, keywordType, keywordValue, genre, year, director, actor, listType, pageIndex, cancelController);
    }

    @Override
    public VSTVshowInfo getTVshowSearchListByGridListView(String tvShowId, int sortType, int sortOrder, int keywordType, String keywordValue, int listType, int pageIndex, String genre, String year, String director, String actor, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        return getGeneralTVshowList(tvShowId, true, true, sortType, sortOrder, keywordType, keywordValue, genre, year, director, actor, listType, pageIndex, cancelController);
    }

    @Override
    public VSMovieImdbInfo getMovieImdbInfo(VSMediaEntry entry, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        QtsHttpResponse response;
        String xmlstring = "";
        String destURL = "";
        String param = "";
        String method = "get_imdb_info";
        String protocol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ?  mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/utility.php?", String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        param = String.format("a=%s&sid=%s&v=%s", method, mSession.getSID(), entry.getMediaId());
        destURL += param;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getMovieImdbInfo destUrl:"+destURL);
        response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();

        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getMovieImdbInfo xmlstring:" + xmlstring);

        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        VSMovieImdbInfo info = new VSMovieImdbInfo();
        if(status == 0)
        {
            info.setMediaId(myXmlParseModel.getTagValue("id"));
            info.setPrefix(myXmlParseModel.getTagValue("prefix"));
            info.setFilename(myXmlParseModel.getTagValue("cFilename"));
            info.setTitle(myXmlParseModel.getTagValue("Title"));
            info.setRating(myXmlParseModel.getTagValue("Rating"));
            info.setYear(!myXmlParseModel.getTagValue("Year").equals("") ? Integer.parseInt(myXmlParseModel.getTagValue("Year")) : 0);
            info.setImdbId(myXmlParseModel.getTagValue("IDBId"));
            info.setCreators(myXmlParseModel.getTagValue("Director"));
            info.setGenre(myXmlParseModel.getTagValue("Genre"));
            info.setActors(myXmlParseModel.getTagValue("Actor"));
            info.setOutline(myXmlParseModel.getTagValue("Outline"));
        }
        else
        {
            throw new QtsHttpParameterInvalidException();
        }
        return info;
    }
}
