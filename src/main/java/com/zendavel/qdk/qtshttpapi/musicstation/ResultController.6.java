package com.zendavel.qdk.qtshttpapi.musicstation;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersMediaList_Playlist;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_AudioListInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;
import java.util.Locale;


/**
 * Builds the Music Station medialist request and turns the XML reply into audio entries, reporting
 * the outcome through a numeric error code.
 */
public class ResultController {

    /**
     * Get playlist.
     *
     * @param session            the information of server
     * @param resultController   receives the error code, may be null
     * @param page_number        the page number to request; ignored when not positive
     * @param page_size          the number of entries per page; ignored when not positive
     * @param sortBy             Sorting method
     * @param sortDesc           Descending or Ascending
     * @param smartList          true:smart list, false:normal list
     * @param shareLink          true: share link list, false;normal list
     * @param requestNumber      passed on to Command_Execution
     * @return result
     */
    public QTSHttpMusicAPIResult getPlaylist(QCL_Session session, QBW_CommandResultController resultController, int page_number, int page_size, String sortBy,
                                             String sortDesc, boolean smartList, boolean shareLink, int requestNumber) {
        QTSHttpMusicAPIResult result = null;
        // Without a session no request is made. Code 90 goes to the controller when there is one,
        // and null is returned.
        if (session == null) {
            if (resultController != null)
                resultController.setErrorCode(90);
            return null;
        }
        String page_size_str = "";
        String page_number_str = "";
        // The count parameter takes its value from getMathRandom on every call.
        String count = this.getMathRandom();
        int error_code = 80;

        // A zero or negative page number or size is sent as an empty value rather than omitted, so
        // the currpage= and pagesize= keys are always present.
        if (page_number > 0) {//Use the parameter, if there is any parameter can be use
            page_number_str = Integer.toString(page_number);
        }
        if (page_size > 0) {
            page_size_str = Integer.toString(page_size);
        }

        // Placeholders are filled in order: host, port, count, current page, page size, sid.
        // Locale.US keeps the port digits ASCII under any default locale. For example, host "nas",
        // port 8080, count "0.5", page "", size "" and sid "abc" give
        // "://nas:8080/musicstation/api/medialist_api.php?act=list&count=0.5&currpage=&linkid=&pagesize=&sid=abc&type=allplaylist&from=gphone".
        String tmpMsg = "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=&pagesize=%s&sid=%s&type=allplaylist&from=gphone";
        String request_msg_no_http = String.format(Locale.US, tmpMsg, session.getServerHost(), Integer.valueOf(session.getPortInt()),
                count, page_number_str, page_size_str, session.getSid());

        // sortBy and sortDesc are appended as they are, without URL encoding, and only when
        // non-null. An empty string still adds the key with no value.
        if (sortBy != null) {
            request_msg_no_http = request_msg_no_http + "&sortBy" + "=" + sortBy;
        }
        if (sortDesc != null) {
            request_msg_no_http = request_msg_no_http + "&desc" + "=" + sortDesc;
        }

        // Smart list takes precedence, so when both flags are true only pl_type=smartlist is sent.
        // Further down, the smart-list filters and share-link fields are still read separately for
        // each flag.
        if (smartList) {
            request_msg_no_http = request_msg_no_http + "&pl_type=smartlist";
        } else if (shareLink) {
            request_msg_no_http = request_msg_no_http + "&pl_type=sharelink";
        }

        try {
            boolean useHttps = session.getSSL().equals("https://");
            String request_msg = request_msg_no_http;
            DebugLog.log("Command msg -> " + request_msg);
            String[] get_result = this.Command_Execution(request_msg, requestNumber, resultController, useHttps, session.getServer());
            if (get_result != null) {
                String Msg = "result[0]: " + get_result[0];
                DebugLog.log(Msg);

                if (get_result[0] != null) {
                    // The reply must contain the QDocRoot marker before it is parsed. Anything
                    // else, such as an HTML error page, gives code 91 and a null result.
                    if (get_result[0].contains("QDocRoot") == true) {
                        result = new QTSHttpMusicAPIResult();
                        XMLGettersSettersMediaList_Playlist Data = new XMLGettersSettersMediaList_Playlist();
                        // getBytes uses the platform default charset, so the parser receives the
                        // reply in that encoding.
                        byte[] file_bytes = get_result[0].getBytes();

                        QCL_SaxXMLParser parser = new QCL_SaxXMLParser(file_bytes, Data);

                        Data = (XMLGettersSettersMediaList_Playlist) parser.getParseData();

                        // Only a status of exactly "1" counts as success. Any other value leaves
                        // the result created above without data and reports code 89. A null status
                        // throws and is reported as 88.
                        if (Data.getStatus().equals("1")) {
                            int count_size = Data.getDataCount();
                            QCL_AudioListInfo resultData = new QCL_AudioListInfo();
                            // Totals, page and size are parsed only when at least one entry
                            // exists. A malformed number throws NumberFormatException, which the
                            // catch below turns into code 88.
                            if (count_size > 0) {

                                int totalCounts = 0;
                                // A missing or empty total, page or page size leaves the value at
                                // 0 instead of failing.
                                if (Data.getTotalCounts() != null && Data.getTotalCounts().equals("") == false) {
                                    totalCounts = Integer.parseInt(Data.getTotalCounts());
                                }
                                int curPage = 0;
                                if (Data.getCurrentPage() != null && Data.getCurrentPage().equals("") == false) {
                                    curPage = Integer.parseInt(Data.getCurrentPage());
                                }
                                int pageSize = 0;
                                if (Data.getPageSize() != null && Data.getPageSize().equals("") == false) {
                                    pageSize = Integer.parseInt(Data.getPageSize());
                                }
                                ArrayList<QCL_AudioEntry> audioList = new ArrayList<QCL_AudioEntry>();
                                for (int i = 0; i < count_size; i++) {
                                    String fileName = "";
                                    // Each field list is read at index i only when it is
                                    // non-empty. A non-empty list shorter than the data count
                                    // throws inside the try, which ends with code 88 and whatever
                                    // result was built so far.
                                    if (Data.getFileName().size() > 0) {
                                        fileName = Data.getFileName().get(i);
                                    }

                                    String fileType = "";
                                    if (Data.getFileType().size() > 0) {
                                        fileType = Data.getFileType().get(i);
                                    }

                                    String title = "";
                                    if (Data.getTitle().size() > 0) {
                                        title = Data.getTitle().get(i);
                                    }

                                    String linkID = "";
                                    if (Data.getLinkID().size() > 0) {
                                        linkID = Data.getLinkID().get(i);
                                    }

                                    // The full image URL is formatted but not kept; the entry gets the raw image path
                                    String imagePath = "";
                                    String imagePathTmp = "";
                                    if (Data.getImagePath().size() > 0) {
                                        imagePathTmp = Data.getImagePath().get(i);
                                    }
                                    String protocol = useHttps ? "https" : "http";
                                    imagePathTmp = protocol + "://%s:%d/musicstation/" + imagePathTmp;
                                    String.format(Locale.US, imagePathTmp, session.getServerHost(), Integer.valueOf(session.getPortInt()));
                                    if (Data.getImagePath().size() > 0) {
                                        imagePath = Data.getImagePath().get(i);
                                    }

                                    String expiration = "";
                                    if (Data.getExpiration().size() > 0) {
                                        expiration = Data.getExpiration().get(i);
                                    }

                                    String isexpired = "";
                                    if (Data.getIsExpired().size() > 0) {
                                        isexpired = Data.getIsExpired().get(i);
                                    }

                                    String owner = "";
                                    if (Data.getOwner().size() > 0) {
                                        owner = Data.getOwner().get(i);
                                    }

                                    String shared = "";
                                    if (Data.getShared().size() > 0) {
                                        shared = Data.getShared().get(i);
                                    }

                                    String publicValue = "";
                                    if (Data.getPublicValue().size() > 0) {
                                        publicValue = Data.getPublicValue().get(i);
                                    }

                                    String editbyo = "";
                                    if (Data.getEditbyo().size() > 0) {
                                        editbyo = Data.getEditbyo().get(i);
                                    }

                                    String pl_type = "";
                                    if (Data.getPlType().size() > 0) {
                                        pl_type = Data.getPlType().get(i);
                                    }

                                    String dateCreated = "";
                                    if (Data.getDateCreated().size() > 0) {
                                        dateCreated = Data.getDateCreated().get(i);
                                    }

                                    QCL_AudioEntry audioEntry = new QCL_AudioEntry();
                                    audioEntry.setFileName(fileName);
                                    audioEntry.setFileType(fileType);
                                    audioEntry.setTitle(title);
                                    audioEntry.setLinkID(linkID);
                                    audioEntry.setImagePath(imagePath);
                                    audioEntry.setExpiration(expiration);
                                    audioEntry.setIsExpired(isexpired);
                                    audioEntry.setOwner(owner);
                                    audioEntry.setShared(shared);
                                    audioEntry.setPublicValue(publicValue);
                                    audioEntry.setEditbyo(editbyo);
                                    audioEntry.setPlType(pl_type);
                                    audioEntry.setDateCreated(dateCreated);

                                    // Filter fields are filled only for smart lists. The year and
                                    // rating operators default to "=" when the reply lacks them,
                                    // while the other filters default to "".
                                    if (smartList) {
                                        String filterFolder = "";
                                        String filterTitle = "";
                                        String filterArtist = "";
                                        String filterAlbum = "";
                                        String filterGenre = "";
                                        String filterYear = "";
                                        String filterRating = "";
                                        String filterYearOperator = "=";
                                        String filterRatingOperator = "=";

                                        if (Data.getFilterFolder().size() > 0) {
                                            filterFolder = Data.getFilterFolder().get(i);
                                        }

                                        if (Data.getFilterTitle().size() > 0) {
                                            filterTitle = Data.getFilterTitle().get(i);
                                        }

                                        if (Data.getFilterArtist().size() > 0) {
                                            filterArtist = Data.getFilterArtist().get(i);
                                        }

                                        if (Data.getFilterAlbum().size() > 0) {
                                            filterAlbum = Data.getFilterAlbum().get(i);
                                        }

                                        if (Data.getFilterGenre().size() > 0) {
                                            filterGenre = Data.getFilterGenre().get(i);
                                        }

                                        if (Data.getFilterYear().size() > 0) {
                                            filterYear = Data.getFilterYear().get(i);
                                        }

                                        if (Data.getFilterRating().size() > 0) {
                                            filterRating = Data.getFilterRating().get(i);
                                        }

                                        if (Data.getFilterYearOperator().size() > 0) {
                                            filterYearOperator = Data.getFilterYearOperator().get(i);
                                        }

                                        if (Data.getFilterRatiogOperator().size() > 0) {
                                            filterRatingOperator = Data.getFilterRatiogOperator().get(i);
                                        }

                                        audioEntry.setFilterFolder(filterFolder);
                                        audioEntry.setFilterTitle(filterTitle);
                                        audioEntry.setFilterArtist(filterArtist);
                                        audioEntry.setFilterAlbum(filterAlbum);
                                        audioEntry.setFilterGenre(filterGenre);
                                        audioEntry.setFilterYear(filterYear);
                                        audioEntry.setFilterRating(filterRating);
                                        audioEntry.setFilterYearOperator(filterYearOperator);
                                        audioEntry.setFilterRatingOperator(filterRatingOperator);
                                    }

                                    // Share-link fields, including the password string from the
                                    // reply, are copied onto the entry only when shareLink was
                                    // requested.
                                    if (shareLink) {
                                        String allowDownload = "";
                                        String songCount = "";
                                        String password = "";
                                        String ssl = "";

                                        if (Data.getAllowDownload().size() > 0) {
                                            allowDownload = Data.getAllowDownload().get(i);
                                        }

                                        if (Data.getSongCount().size() > 0) {
                                            songCount = Data.getSongCount().get(i);
                                        }

                                        if (Data.getPassword().size() > 0) {
                                            password = Data.getPassword().get(i);
                                        }

                                        if (Data.getSsl().size() > 0) {
                                            ssl = Data.getSsl().get(i);
                                        }

                                        audioEntry.setAllowDownload(allowDownload);
                                        audioEntry.setSongCount(songCount);
                                        audioEntry.setPassword(password);
                                        audioEntry.setSsl(ssl);
                                    }

                                    audioList.add(audioEntry);
                                }
                                resultData.setTotalCounts(totalCounts);
                                resultData.setCurPage(curPage);
                                resultData.setPageSize(pageSize);
                                resultData.setAudioEntryList(audioList);
                            }

                            // The result data is set even when the count is zero, so a successful
                            // empty listing gives a result holding a fresh QCL_AudioListInfo with
                            // its totals and list left unset, and code 81.
                            result.setResultData(resultData);
                            error_code = 81;
                        } else {
                            error_code = 89;
                        }
                    } else {
                        error_code = 91;
                    }
                }

            }
        } catch (Exception e) {
            // Any exception from the request, the parsing or the entry building ends with code 88.
            // A result object created before the failure is still returned.
            DebugLog.log(e);
            error_code = 88;
        }
        // Code 80 is the starting value and is left unchanged when Command_Execution returns null
        // or its first element is null, so the controller gets no code in those cases and the
        // caller only sees a null result.
        if (resultController != null && error_code != 80)
            resultController.setErrorCode(error_code);
        return result;
    }

}
