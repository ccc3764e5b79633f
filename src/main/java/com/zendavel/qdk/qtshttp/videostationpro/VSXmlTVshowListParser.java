/*
 * Parses a TV show list reply rooted at QDocRoot into a shared static VSXmlTVshowListResult. Each
 * closing leaf element, such as tv_name, season_list or the ext and recently_play fields, passes
 * its text to a matching setter on the result. Closing FileItem counts one show and pads every
 * per-show field up to that count. status and showCount are read from anywhere in the reply, and
 * nothing is recorded until QDocRoot has opened and created the result. getXMLData repeats the
 * padding before handing the result out.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import com.zendavel.qdk.qtshttpapi.photostation.XMLGettersSettersListV2;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerListV2;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VSXmlTVshowListParser extends DefaultHandler {

    /**
     * Static and shared by all instances. A new QDocRoot replaces it, so one parse must finish and
     * be read before the next begins.
     */
    public static VSXmlTVshowListResult data;
    String elementValue = null;
    /**
     * Collects all character chunks of the current element, since characters may deliver one
     * element's text over several calls.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Null when no QDocRoot has been parsed yet.
     */
    public static VSXmlTVshowListResult getXMLData() {
        if (data != null) {
            fillEmptyString();
        }
        return data;
    }

    public static void setXMLData(XMLGettersSettersListV2 xmldata) {
        XMLHandlerListV2.data = xmldata;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Cleared on every opening tag, so at a leaf's close the buffer holds just that leaf's
        // text.
        sb.delete(0, sb.length());
        if (localName.equals("QDocRoot")) {
            data = new VSXmlTVshowListResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (data != null) {
            elementValue = sb.toString();
            // Element names are matched ignoring case here, while QDocRoot in startElement must
            // match exactly.
            if (localName.equalsIgnoreCase("status")) {
                data.setStatus(elementValue);
            } else if (localName.equalsIgnoreCase("showCount")) {
                data.setTVshowCount(elementValue);
            } else if (localName.equalsIgnoreCase("FileItem")) {
                data.increaseItemCount();
                fillEmptyString();
            } else if (localName.equalsIgnoreCase("MediaType")) {
                data.setMediaType(elementValue);
            } else if (localName.equalsIgnoreCase("tv_name")) {
                data.setTVname(elementValue);
            } else if (localName.equalsIgnoreCase("season_list")) {
                data.setSeasonList(elementValue);
            } else if (localName.equalsIgnoreCase("tv_id")) {
                data.setId(elementValue);
            } else if (localName.equalsIgnoreCase("extIDBId")) {
                data.setImdbId(elementValue);
            } else if (localName.equalsIgnoreCase("extOutline")) {
                data.setOutline(elementValue);
            } else if (localName.equalsIgnoreCase("extActors")) {
                data.setActors(elementValue);
            } else if (localName.equalsIgnoreCase("extGenre")) {
                data.setGenre(elementValue);
            } else if (localName.equalsIgnoreCase("extCreators")) {
                data.setCreators(elementValue);
            } else if (localName.equalsIgnoreCase("extRating")) {
                data.setRating(elementValue);
            } else if (localName.equalsIgnoreCase("maxSeason")) {
                data.setMaxSeason(elementValue);
            } else if (localName.equalsIgnoreCase("first_video")) {
                data.setFirstVideoMediaId(elementValue);
            } else if (localName.equalsIgnoreCase("recently_play_id")) {
                data.setRecentlyPlayMediaId(elementValue);
            } else if (localName.equalsIgnoreCase("recently_play_season")) {
                data.setRecentlyPlaySeason(elementValue);
            } else if (localName.equalsIgnoreCase("recently_play_season_order")) {
                data.setRecentlyPlaySeasonOrder(elementValue);
            } else if (localName.equalsIgnoreCase("recently_play_progress")) {
                data.setRecentlyPlayProgress(elementValue);
            } else if (localName.equalsIgnoreCase("recently_play_lastUpdate")) {
                data.setRecentlyPlayLastUpdate(elementValue);
            } else if (localName.equalsIgnoreCase("videoCount")) {
                // videoCount is passed on as text, like every field here, with no number parsing.
                data.setVideoCount(elementValue);
            } else if (localName.equalsIgnoreCase("PosterPath")) {
                data.setPosterPath(elementValue);
            } else if (localName.equalsIgnoreCase("AirDate")) {
                data.setAirDate(elementValue);
            }
            // Reset after each close; the buffer itself is cleared by the next opening tag.
            elementValue = "";
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        sb.append(ch, start, length);
    }

    /**
     * Keeps the per-show lists aligned with the item count. Example: two FileItems where only the
     * first has AirDate. After the first, AirDate holds one entry and the count is 1. After the
     * second, the count is 2 and AirDate still has 1 entry, so "" is added at index 1. The indexes
     * line up only if each field appears at most once per FileItem.
     */
    private static void fillEmptyString() {
        int itemCount = data.getItemCount();
        if (data.getMediaType().size() < itemCount)
            data.setMediaType("");
        if (data.getTVname().size() < itemCount)
            data.setTVname("");
        if (data.getId().size() < itemCount)
            data.setId("");
        if (data.getSeasonList().size() < itemCount)
            data.setSeasonList("");
        if (data.getImdbId().size() < itemCount)
            data.setImdbId("");
        if (data.getOutline().size() < itemCount)
            data.setOutline("");
        if (data.getActors().size() < itemCount)
            data.setActors("");
        if (data.getGenre().size() < itemCount)
            data.setGenre("");
        if (data.getCreators().size() < itemCount)
            data.setCreators("");
        if (data.getRating().size() < itemCount)
            data.setRating("");
        if (data.getMaxSeason().size() < itemCount)
            data.setMaxSeason("");
        if (data.getFirstVideoMediaId().size() < itemCount)
            data.setFirstVideoMediaId("");
        if (data.getRecentlyPlayMediaId().size() < itemCount)
            data.setRecentlyPlayMediaId("");
        if (data.getRecentlyPlaySeason().size() < itemCount)
            data.setRecentlyPlaySeason("");
        if (data.getRecentlyPlaySeasonOrder().size() < itemCount)
            data.setRecentlyPlaySeasonOrder("");
        if (data.getRecentlyPlayProgress().size() < itemCount)
            data.setRecentlyPlayProgress("");
        if (data.getRecentlyPlayLastUpdate().size() < itemCount)
            data.setRecentlyPlayLastUpdate("");
        if (data.getVideoCount().size() < itemCount)
            data.setVideoCount("");
        if (data.getPosterPath().size() < itemCount)
            data.setPosterPath("");
        if (data.getAirDate().size() < itemCount)
            data.setAirDate("");
    }

}
