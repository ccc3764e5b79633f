/*
 * Collects a filter reply's status and, as separate string lists, the ids and names of genres,
 * years, actors and directors, plus a temporary id/name pair of lists that can be emptied and
 * refilled. Each setter appends one value and each getter hands out the live list, so later
 * appends show through references obtained earlier.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSXmlFilterResult {
    /**
     * Starts at -1 until setStatus replaces it; unlike the lists, status is overwritten rather
     * than appended to.
     */
    private String status = "-1";
    private ArrayList<String> tmpIdList = new ArrayList<String>();
    private ArrayList<String> tmpNameList = new ArrayList<String>();
    private ArrayList<String> genreIdList = new ArrayList<String>();
    private ArrayList<String> genreNameList = new ArrayList<String>();
    private ArrayList<String> yearIdList = new ArrayList<String>();
    private ArrayList<String> yearNameList = new ArrayList<String>();
    private ArrayList<String> actorIdList = new ArrayList<String>();
    private ArrayList<String> actorNameList = new ArrayList<String>();
    private ArrayList<String> directorIdList = new ArrayList<String>();
    private ArrayList<String> directorNameList = new ArrayList<String>();

    public String getStatus(){
        return status;
    }

    public void setStatus(String item){
        this.status = item;
    }

    /**
     * Empties only the two temporary lists; the genre, year, actor and director lists keep
     * everything added so far.
     */
    public void resetTmpList(){
        tmpIdList.clear();
        tmpNameList.clear();
    }
    public ArrayList<String> getTmpIdList() {
        return tmpIdList;
    }

    /**
     * Appends rather than replaces, so calling it twice leaves two entries.
     */
    public void setTmpIdList(String value) {
        this.tmpIdList.add(value);
    }

    public ArrayList<String> getTmpNameList() {
        return tmpNameList;
    }

    public void setTmpNameList(String value) {
        this.tmpNameList.add(value);
    }


    public ArrayList<String> getGenreIdList() {
        return genreIdList;
    }

    /**
     * Id and name lists are filled by separate calls; nothing here keeps their lengths equal, so
     * pairing by index depends on the caller adding to both.
     */
    public void setGenreIdList(String value) {
        this.genreIdList.add(value);
    }

    public ArrayList<String> getGenreNameList() {
        return genreNameList;
    }

    public void setGenreNameList(String value) {
        this.genreNameList.add(value);
    }

    public ArrayList<String> getYearIdList() {
        return yearIdList;
    }

    public void setYearIdList(String value) {
        this.yearIdList.add(value);
    }

    public ArrayList<String> getYearNameList() {
        return yearNameList;
    }

    public void setYearNameList(String value) {
        this.yearNameList.add(value);
    }

    public ArrayList<String> getActorIdList() {
        return actorIdList;
    }

    public void setActorIdList(String value) {
        this.actorIdList.add(value);
    }

    public ArrayList<String> getActorNameList() {
        return actorNameList;
    }

    public void setActorNameList(String value) {
        this.actorNameList.add(value);
    }

    public ArrayList<String> getDirectorIdList() {
        return directorIdList;
    }

    public void setDirectorIdList(String value) {
        this.directorIdList.add(value);
    }

    public ArrayList<String> getDirectorNameList() {
        return directorNameList;
    }

    public void setDirectorNameList(String value) {
        this.directorNameList.add(value);
    }

}
