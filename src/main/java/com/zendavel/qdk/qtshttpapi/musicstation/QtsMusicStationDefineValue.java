package com.zendavel.qdk.qtshttpapi.musicstation;

/**
 * Holds the string tags and enums used in music API requests.
 */
public class QtsMusicStationDefineValue {
    /**
     * Duration sorts by "audio_playtime", a field name unlike the other capitalised tags.
     */
    public static final String SORTING_TYPE_NAME_TAG_DURATION = "audio_playtime";
    public static final String SORTING_TYPE_NAME_TAG_EXPIRE = "Expire";
    public static final String SORTING_TYPE_NAME_TAG_TITLE = "Title";
    public static final String SORTING_TYPE_NAME_TAG_ALBUM = "Album";
    public static final String SORTING_TYPE_NAME_TAG_ARTIST = "Artist";
    public static final String SORTING_TYPE_NAME_TAG_ALBUMARTIST = "Albumartist";
    public static final String SORTING_TYPE_NAME_TAG_GENRE = "Genre";
    public static final String SORTING_TYPE_NAME_TAG_DISC = "Disc";
    public static final String SORTING_TYPE_NAME_TAG_TRACK = "Tracknumber";
    public static final String SORTING_TYPE_NAME_TAG_YEAR = "Year";
    public static final String SORTING_TYPE_NAME_TAG_FILE_TYPE = "Extension";
    public static final String SORTING_TYPE_NAME_TAG_RATING = "Rating";
    public static final String SORTING_TYPE_NAME_TAG_FILE_NAME = "FileName";

    /**
     * Lower-case sort direction tags that QtsMusicStationUtil maps from SortingDirection.
     */
    public static final String SORTING_DIRECTION_TAG_ASC = "asc";
    public static final String SORTING_DIRECTION_TAG_DESC = "desc";

    /**
     * These mode strings match the PlayMode enum names one for one.
     */
    public static final String PLAY_MODE_NORMAL = "NORMAL";
    public static final String PLAY_MODE_SHUFFLE = "SHUFFLE";
    public static final String PLAY_MODE_REPEAT = "REPEAT";
    public static final String PLAY_MODE_REPEAT_ONE = "REPEAT_ONE";
    public static final String PLAY_MODE_SHUFFLE_REPEAT = "SHUFFLE_REPEAT";
    public static final String PLAY_MODE_SHUFFLE_REPEAT_ONE = "SHUFFLE_REPEAT_ONE";


    /**
     * Music API version that supports Advanced Text Search in all ranges.
     */
    public static final String ADVANCED_TEXT_SEARCH_SUPPORT_ALL_RANGE_API_VERSION = "2.1";
    /**
     * text type for music API : advanced text search;
     * full text search
     */
    public static final String ADVANCED_TEXT_SEARCH_TYPE_KEYWORD = "keyword";
    /**
     * text type for music API : advanced text search;
     * songs search
     */
    public static final String ADVANCED_TEXT_SEARCH_TYPE_SONGS = "songs";
    /**
     * text type for music API : advanced text search;
     * album search
     */
    public static final String ADVANCED_TEXT_SEARCH_TYPE_ALBUM = "album";
    /**
     * text type for music API : advanced text search;
     * artist search
     */
    public static final String ADVANCED_TEXT_SEARCH_TYPE_ARTIST = "artist";

    /**
     * The sorting enums below are turned into tag strings by QtsMusicStationUtil.
     */
    public enum SortingDirection {
        ASC,
        DESC;
    }
    /**
     * DEFAULT has no tag and maps to "", which callers can read as no sort field.
     */
    public enum MusicSortingType {
        DEFAULT,
        TITLE,
        ALBUM,
        ARTIST,
        ALBUM_ARTIST,
        DURATION,
        GENRE,
        DISC,
        TRACK,
        YEAR,
        FILE_TYPE,
        RATING,
        FILE_NAME,
        EXPIRE;
    }

    /**
     * Albums sort only by title or album artist.
     */
    public enum AlbumSortingType {
        TITLE,
        ALBUM_ARTIST;
    }

    public enum ArtistSortingType {
        TITLE;
    }

    public enum GenreSortingType {
        TITLE;
    }

    public enum PlaylistSortingType {
        TITLE;
    }

    /**
     * The names equal the PLAY_MODE_* strings, so name() yields the same text.
     */
    public enum PlayMode {
        NORMAL,
        SHUFFLE,
        REPEAT,
        REPEAT_ONE,
        SHUFFLE_REPEAT,
        SHUFFLE_REPEAT_ONE;
    }

    /**
     * Music API : advanced text search , type parameter
     */
    public enum AdvancedTextSearchType {
        /**
         * full text search
         */
        KEYWORD,
        /**
         * search songs name
         */
        SONGS,
        /**
         * search album name
         */
        ALBUM,
        /**
         * search artist name
         */
        ARTIST,
        /**
         * search within an album's detail
         */
        ALBUM_DETAIL,
        /**
         * search within an artist's detail
         */
        ARTIST_DETAIL,
        /**
         * search within an artist's songs
         */
        ARTIST_DETAIL_SONGS;
    }
}
