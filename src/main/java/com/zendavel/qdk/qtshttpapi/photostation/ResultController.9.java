package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;
import android.os.SystemClock;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Issues Photo Station list requests for one session and reports each outcome once through a
 * ResultEventObjectListener code: 1 success with a result, 6 no XML reader, 7 reply lacks
 * QDocRoot, 8 transport or command failure, 9 the reply's status is not "0". A cancelled request
 * returns without calling the listener at all.
 */
public class ResultController {
    /**
     * Never set in this class, so the TV-remote routing flag passed to Command_Execution stays
     * false unless other code changes it.
     */
    private boolean isTVRemoteServer = false;
    /**
     * Never assigned here; Command_Execution receives whatever value this holds, which stays null
     * until set elsewhere.
     */
    private Context context;

    /**
     * Builds one XMLFileItem per row, for rows 0 to index-1, and appends each to xmlGetListData.
     * Every per-field list is treated as either empty (field absent, default kept) or at least
     * index long; a list that is non-empty but shorter throws IndexOutOfBoundsException.
     */
    private void tranferGetsetlistToFileItemList(int index, XMLGettersSettersListV2 xmlgsList, XMLGetListData xmlGetListData) {
        for (int j = 0; j < index; j++) {
            // Every text field defaults to "" so the setters below never receive a value the
            // parser did not supply.
            String id = "", fileName = "", pictureTitle = "", fileSize = "", width = "", height = "", yearMonth = "", yearMonthDay = "", duration = "", dateTime = "", dateCreated = "", dateModified = "";
            String addToDbTime = "", colorLevel = "", orientation = "", protectionStatus = "", longitude = "", latitude = "", maker = "", model = "", focalLength = "";
            String lensInfo = "", aperture = "", exposure = "", iso = "", whiteBalance = "", flashFiring = "", meteringMode = "", prefix = "", mediaType = "", uid = "";
            String importYearMonthDay = "", mime = "", keywords = "", comment = "", rating = "";
            String codeString = "", dimension = "", realPath = "";
            String scannedString = "";
            // Resolution flags default to "0" rather than "" so that an absent field goes through
            // hasVideoResolution as an explicit zero.
            String v1080 = "0", v720 = "0", v480 = "0", v360 = "0", v240 = "0";

            if (xmlgsList.getId().size() > 0) {
                id = xmlgsList.getId().get(j);
            }

            if (xmlgsList.getFileName().size() > 0) {
                fileName = xmlgsList.getFileName().get(j);
            }

            if (xmlgsList.getPictureTitle().size() > 0) {
                pictureTitle = xmlgsList.getPictureTitle().get(j);
            }

            if (xmlgsList.getFileSize().size() > 0) {
                fileSize = xmlgsList.getFileSize().get(j);
            }

            if (xmlgsList.getWidth().size() > 0) {
                width = xmlgsList.getWidth().get(j);
            }

            if (xmlgsList.getHeight().size() > 0) {
                height = xmlgsList.getHeight().get(j);
            }

            if (xmlgsList.getYearMonth().size() > 0) {
                yearMonth = xmlgsList.getYearMonth().get(j);
            }

            if (xmlgsList.getYearMonthDay().size() > 0) {
                yearMonthDay = xmlgsList.getYearMonthDay().get(j);
            }

            if (xmlgsList.getDuration().size() > 0) {
                duration = xmlgsList.getDuration().get(j);
            }

            if (xmlgsList.getDateTime().size() > 0) {
                dateTime = xmlgsList.getDateTime().get(j);
            }

            if (xmlgsList.getDateCreated().size() > 0) {
                dateCreated = xmlgsList.getDateCreated().get(j);
            }

            if (xmlgsList.getDateModified().size() > 0) {
                dateModified = xmlgsList.getDateModified().get(j);
            }

            if (xmlgsList.getAddToDbTime().size() > 0) {
                addToDbTime = xmlgsList.getAddToDbTime().get(j);
            }

            if (xmlgsList.getColorLevel().size() > 0) {
                colorLevel = xmlgsList.getColorLevel().get(j);
            }

            if (xmlgsList.getOrientation().size() > 0) {
                orientation = xmlgsList.getOrientation().get(j);
            }

            if (xmlgsList.getProtectionStatus().size() > 0) {
                protectionStatus = xmlgsList.getProtectionStatus().get(j);
            }

            if (xmlgsList.getLongitude().size() > 0) {
                longitude = xmlgsList.getLongitude().get(j);
            }

            if (xmlgsList.getLatitude().size() > 0) {
                latitude = xmlgsList.getLatitude().get(j);
            }

            if (xmlgsList.getLensInfo().size() > 0) {
                lensInfo = xmlgsList.getLensInfo().get(j);
            }

            if (xmlgsList.getMaker().size() > 0) {
                maker = xmlgsList.getMaker().get(j);
            }

            if (xmlgsList.getModel().size() > 0) {
                model = xmlgsList.getModel().get(j);
            }

            if (xmlgsList.getFocalLength().size() > 0) {
                focalLength = xmlgsList.getFocalLength().get(j);
            }

            if (xmlgsList.getAperture().size() > 0) {
                aperture = xmlgsList.getAperture().get(j);
            }

            if (xmlgsList.getExposure().size() > 0) {
                exposure = xmlgsList.getExposure().get(j);
            }

            if (xmlgsList.getISO().size() > 0) {
                iso = xmlgsList.getISO().get(j);
            }

            if (xmlgsList.getWhiteBalance().size() > 0) {
                whiteBalance = xmlgsList.getWhiteBalance().get(j);
            }

            if (xmlgsList.getFlashFiring().size() > 0) {
                flashFiring = xmlgsList.getFlashFiring().get(j);
            }

            if (xmlgsList.getMeteringMode().size() > 0) {
                meteringMode = xmlgsList.getMeteringMode().get(j);
            }

            if (xmlgsList.getPrefix().size() > 0) {
                prefix = xmlgsList.getPrefix().get(j);
            }

            if (xmlgsList.getMediaType().size() > 0) {
                mediaType = xmlgsList.getMediaType().get(j);
            }

            if (xmlgsList.getUid().size() > 0) {
                uid = xmlgsList.getUid().get(j);
            }

            if (xmlgsList.getImportYearMonthDay().size() > 0) {
                importYearMonthDay = xmlgsList.getImportYearMonthDay().get(j);
            }

            if (xmlgsList.getMime().size() > 0) {
                mime = xmlgsList.getMime().get(j);
            }

            if (xmlgsList.getKeywords().size() > 0) {
                keywords = xmlgsList.getKeywords().get(j);
            }

            // colorLevel is read a second time from the same list and row, so it ends up with the
            // same value as the earlier read.
            if (xmlgsList.getColorLevel().size() > 0) {
                colorLevel = xmlgsList.getColorLevel().get(j);
            }

            if (xmlgsList.getComment().size() > 0) {
                comment = xmlgsList.getComment().get(j);
            }

            if (xmlgsList.getRating().size() > 0) {
                rating = xmlgsList.getRating().get(j);
            }

            if (xmlgsList.getV1080P().size() > 0) {
                v1080 = xmlgsList.getV1080P().get(j);
            }

            if (xmlgsList.getV720P().size() > 0) {
                v720 = xmlgsList.getV720P().get(j);
            }

            if (xmlgsList.getV480P().size() > 0) {
                v480 = xmlgsList.getV480P().get(j);
            }

            if (xmlgsList.getV360P().size() > 0) {
                v360 = xmlgsList.getV360P().get(j);
            }

            if (xmlgsList.getV240P().size() > 0) {
                v240 = xmlgsList.getV240P().get(j);
            }

            if (xmlgsList.getCode().size() > 0) {
                codeString = xmlgsList.getCode().get(j);
            }

            // Absent scan data counts as scanned; only an explicit value other than "1" marks the
            // item unscanned.
            scannedString = "1"; // default is scanned
            if (xmlgsList.getScanned().size() > 0) {
                scannedString = xmlgsList.getScanned().get(j);
            }

            if (xmlgsList.getDimension().size() > 0) {
                dimension = xmlgsList.getDimension().get(j);
            }

            if (xmlgsList.getRealPath().size() > 0) {
                realPath = xmlgsList.getRealPath().get(j);
            }

            XMLFileItem xmlFileItem = new XMLFileItem();
            xmlFileItem.setId(id);
            xmlFileItem.setFileName(fileName);
            xmlFileItem.setPictureTitle(pictureTitle);
            xmlFileItem.setFileSize(fileSize);
            xmlFileItem.setWidth(width);
            xmlFileItem.setHeight(height);
            xmlFileItem.setYearMonth(yearMonth);
            xmlFileItem.setYearMonthDay(yearMonthDay);
            xmlFileItem.setDuration(duration);
            xmlFileItem.setDateTime(dateTime);
            xmlFileItem.setDateCreated(dateCreated);
            xmlFileItem.setDateModified(dateModified);
            xmlFileItem.setAddToDbTime(addToDbTime);
            xmlFileItem.setColorLevel(colorLevel);
            xmlFileItem.setOrientation(orientation);
            xmlFileItem.setProtectionStatus(protectionStatus);
            xmlFileItem.setLongitude(longitude);
            xmlFileItem.setLatitude(latitude);
            xmlFileItem.setMaker(maker);
            xmlFileItem.setModel(model);
            xmlFileItem.setFocalLength(focalLength);
            xmlFileItem.setLensInfo(lensInfo);
            xmlFileItem.setAperture(aperture);
            xmlFileItem.setExposure(exposure);
            xmlFileItem.setISO(iso);
            xmlFileItem.setFlashFiring(flashFiring);
            xmlFileItem.setMeteringMode(meteringMode);
            xmlFileItem.setWhiteBalance(whiteBalance);
            xmlFileItem.setPrefix(prefix);
            xmlFileItem.setMediaType(mediaType);
            xmlFileItem.setUid(uid);
            xmlFileItem.setImportYearMonthDay(importYearMonthDay);
            xmlFileItem.setMime(mime);
            xmlFileItem.setKeywords(keywords);
            xmlFileItem.setColorLevel(colorLevel);
            xmlFileItem.setComment(comment);
            xmlFileItem.setRating(rating);
            xmlFileItem.setV1080P(hasVideoResolution(v1080));
            xmlFileItem.setV720P(hasVideoResolution(v720));
            xmlFileItem.setV480P(hasVideoResolution(v480));
            xmlFileItem.setV360P(hasVideoResolution(v360));
            xmlFileItem.setV240P(hasVideoResolution(v240));
            xmlFileItem.setCode(codeString);
            // A null entry in the scanned list also counts as scanned.
            if (scannedString == null || scannedString.equals("1")) {
                xmlFileItem.setScanned(true);
            } else {
                xmlFileItem.setScanned(false);
            }
            xmlFileItem.setDimension(dimension);
            xmlFileItem.setRealPath(realPath);

            // Folders show their title as the name: this overwrites the fileName set above.
            // mediaType is "" when absent, so this equals call cannot throw on a missing field.
            if (mediaType.equals("folder")) {
                xmlFileItem.setFileName(pictureTitle);
            }

            xmlGetListData.setList(xmlFileItem);

        }
    }

    /**
     * Fetches the camera maker list (t=maker). The listener is always called exactly once unless
     * the request is cancelled, either before the URL is built or just before it is sent.
     */
    public void getCameraBrand(QCL_Session qshSession, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController resultController) {
        if (resultController != null && resultController.isCancelled()) {
            return;
        }


        try {
            boolean useSSL = false;
            if (qshSession.getSSL().equals("https://")) {
                useSSL = true;
            }

            // The URL starts at "://" with no scheme; the useSSL flag tells Command_Execution
            // which scheme to add.
            String cgiString = String.format("://%s:%s/photo/api/list.php?t=maker&sid=%s", qshSession.getServerHost(), qshSession.getPortInt(), qshSession.getSid());
            if (resultController != null && resultController.isCancelled()) {
                return;
            }

            String[] cmdResult = HelperFunction.Command_Execution(cgiString, useSSL, context, 30000, resultController, qshSession.getServer(), (qshSession.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer));
            if (cmdResult != null) {
                // Error code 81 is the only value accepted as success; anything else reports 8
                // even though a reply body exists. resultController is dereferenced here without a
                // null check, so a null controller throws into the outer catch, which then reports
                // 8.
                if (resultController.getErrorCode() != 81) {
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                // The "QDocRoot" check only confirms the expected XML root is present before
                // parsing; a reply without it reports 7.
                if (cmdResult[0] != null && cmdResult[0].contains("QDocRoot")) {
                    InputStream mInputStream = new ByteArrayInputStream(cmdResult[0].getBytes());
                    QTSHttpQphotoAPIResult qtsQphotoAPIResult = new QTSHttpQphotoAPIResult();
                    XMLHandlerCameraBrand xmlHandlerCameraBrand = new XMLHandlerCameraBrand();
                    try {
                        // A new parser is made per call, so no parser state is shared between
                        // requests.
                        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(xmlHandlerCameraBrand);
                        } else {
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                        // If the parser does not support these features it keeps its default
                        // entity handling; the SAXException is swallowed so parsing still goes
                        // ahead.
                        try {
                            // the response needs no external entities
                            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (SAXException ignored) {
                        }

                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(mInputStream);
                        // The return value is discarded, so this call has no effect on the result.
                        SystemClock.uptimeMillis();
                        xmlReader.parse(inputSource);

                        // The server signals success with status "0"; any other status reports 9
                        // and drops the parsed data.
                        if (!xmlHandlerCameraBrand.getStatus().equals("0")) {
                            resultEventObjectListener.executeFinished(9, null);
                            return;
                        }
                        ArrayList<XMLCameraBrandItem> arrayList_xmlCameraBrandItem = xmlHandlerCameraBrand.getDataList();
                        qtsQphotoAPIResult.setXmlCameraBrandList(arrayList_xmlCameraBrandItem);
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // Parse errors caught above still fall through to here and report 1 with a
                    // result whose camera brand list was never set.
                    resultEventObjectListener.executeFinished(1, qtsQphotoAPIResult);
                    return;
                } else {
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        // Reached when cmdResult is null or any exception escapes the outer try; both cases report
        // 8.
        resultEventObjectListener.executeFinished(8, null);
        return;
    }

    /**
     * Always returns false without sending a request.
     */
    public boolean logout(QCL_Session qshSession, QBW_CommandResultController resultController) {
        return false;
    }

    /**
     * Fetches the keyword list (t=keywords) and reduces each TagItem to its keyword string. The
     * success and failure codes, the handling of 81, and the cancellation behaviour are the same
     * as in getCameraBrand.
     */
    public void getTagList(QCL_Session qshSession, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController resultController) {
        if (resultController != null && resultController.isCancelled()) {
            return;
        }

        try {
            boolean useSSL = false;
            if (qshSession.getSSL().equals("https://")) {
                useSSL = true;
            }

            String cgiString = String.format("://%s:%s/photo/api/list.php?t=keywords&sid=%s", qshSession.getServerHost(), qshSession.getPortInt(), qshSession.getSid());
            if (resultController != null && resultController.isCancelled()) {
                return;
            }

            String[] cmdResult = HelperFunction.Command_Execution(cgiString, useSSL, context, 30000, resultController, qshSession.getServer(), (qshSession.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer));
            if (cmdResult != null) {
                // Same rule as above: only error code 81 counts as success, and a null
                // resultController reaches this line and ends in the outer catch with code 8.
                if (resultController.getErrorCode() != 81) {
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                if (cmdResult[0] != null && cmdResult[0].contains("QDocRoot")) {
                    InputStream mInputStream = new ByteArrayInputStream(cmdResult[0].getBytes());
                    QTSHttpQphotoAPIResult qtsQphotoAPIResult = new QTSHttpQphotoAPIResult();
                    XMLHandleTagList xmlHandlerTagList = new XMLHandleTagList();
                    try {
                        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(xmlHandlerTagList);
                        } else {
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                        try {
                            // the response needs no external entities
                            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (SAXException ignored) {
                        }

                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(mInputStream);
                        SystemClock.uptimeMillis();
                        xmlReader.parse(inputSource);

                        if (!xmlHandlerTagList.getStatus().equals("0")) {
                            resultEventObjectListener.executeFinished(9, null);
                            return;
                        }
                        // The tag list keeps the server's order; duplicate keywords are not
                        // removed.
                        ArrayList<String> tagNameList = new ArrayList<String>();
                        ArrayList<XMLHandleTagList.TagItem> tagItems = xmlHandlerTagList.getTagList();
                        for (XMLHandleTagList.TagItem tagItem : tagItems) {
                            tagNameList.add(tagItem.getKeyword());
                        }
                        qtsQphotoAPIResult.setXmlTagList(tagNameList);
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // As in getCameraBrand, a parse failure still reports 1, here with the tag
                    // list left unset.
                    resultEventObjectListener.executeFinished(1, qtsQphotoAPIResult);
                    return;
                } else {
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        resultEventObjectListener.executeFinished(8, null);
        return;
    }

}
