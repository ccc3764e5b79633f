package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The JSON answers of the Photo Station list requests (list.php). Each entry of a "data" list is
 * an object holding one item under the name of its kind; Wrapper keeps that item whatever the name.
 */
public class PSResponse {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Wrapper<T> {
        public T content;

        @JsonAnySetter
        public void setContent(String kind, T item) {
            content = item;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WrapperTimeline<T> {
        public T content;

        @JsonAnySetter
        public void setContent(String kind, T item) {
            content = item;
        }
    }

    /**
     * Files, folders and albums of one list page, with the counts of each kind.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GeneralListResponse {
        public int status;
        public int dataCount;
        public int videoCount;
        public int photoCount;
        public int folderCount;
        public int albumCount;
        public List<Wrapper<PSFileItem>> data;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AlbumListResponse {
        public int status;
        public int dataCount;
        public List<Wrapper<PSAlbumItem>> data;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FaceAlbumResponse {
        public int status;
        public int dataCount;
        public List<Wrapper<PSFaceAlbum>> data;
    }

    /**
     * Only the number of albums in the tree is read.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AlbumTreeResponse {
        public int status;
        public int dataCount;
    }

    /**
     * Photo counts per month and day.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TimelineDateCountResponse {
        public int status;
        public List<WrapperTimeline<PSTimelineData>> data;
    }
}
