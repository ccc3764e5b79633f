/*
 * Turns the sorting enums into the text tags used in requests, with one static method per enum.
 * Each method is a switch that starts from "" and picks a constant from
 * QtsMusicStationDefineValue. A value with no tag, such as MusicSortingType.DEFAULT, gives ""
 * rather than null. A null enum argument makes the switch throw NullPointerException. The album,
 * artist, genre and playlist methods share the title tag, so TITLE yields "Title" in each of them.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

public class QtsMusicStationUtil {
    /**
     * Most values map to a capitalised word, such as TITLE to "Title", but DURATION gives
     * "audio_playtime" and DEFAULT gives "".
     */
    public static String transferMusicSortTypeIntToString(QtsMusicStationDefineValue.MusicSortingType musicSortingTypeInt){
        String musicSortingTypeString = "";
        switch(musicSortingTypeInt){
            case TITLE:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_TITLE;
                break;
            case ALBUM:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_ALBUM;
                break;
            case ARTIST:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_ARTIST;
                break;
            case ALBUM_ARTIST:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_ALBUMARTIST;
                break;
            case DURATION:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_DURATION;
                break;
            case GENRE:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_GENRE;
                break;
            case DISC:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_DISC;
                break;
            case TRACK:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_TRACK;
                break;
            case YEAR:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_YEAR;
                break;
            // FILE_TYPE sends "Extension", a tag that differs from its enum name.
            case FILE_TYPE:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_FILE_TYPE;
                break;
            case RATING:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_RATING;
                break;
            case FILE_NAME:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_FILE_NAME;
                break;
            case EXPIRE:
                musicSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_EXPIRE;
                break;
            // DEFAULT has its own case but the same result as the default branch: the empty
            // string.
            case DEFAULT:
                break;
            // Every current constant is named above, so only a constant added to the enum later
            // would land here and return "".
            default:
                break;
        }
        return musicSortingTypeString;
    }

    /**
     * ALBUM_ARTIST uses the same "Albumartist" tag as the song version of this mapping.
     */
    public static String transferAlbumSortTypeIntToString(QtsMusicStationDefineValue.AlbumSortingType albumSortingTypeInt){
        String albumSortingTypeString = "";
        switch(albumSortingTypeInt){
            case TITLE:
                albumSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_TITLE;
                break;
            case ALBUM_ARTIST:
                albumSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_ALBUMARTIST;
                break;
            default:
                break;
        }
        return albumSortingTypeString;
    }

    /**
     * ArtistSortingType has only TITLE, so any non-null input gives "Title".
     */
    public static String transferArtistSortTypeIntToString(QtsMusicStationDefineValue.ArtistSortingType artistSortingTypeInt){
        String artistSortingTypeString = "";
        switch(artistSortingTypeInt){
            case TITLE:
                artistSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_TITLE;
                break;
            default:
                break;
        }
        return artistSortingTypeString;
    }

    /**
     * GenreSortingType has only TITLE, so any non-null input gives "Title".
     */
    public static String transferGenreSortTypeIntToString(QtsMusicStationDefineValue.GenreSortingType genreSortingTypeInt){
        String genreSortingTypeString = "";
        switch(genreSortingTypeInt){
            case TITLE:
                genreSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_TITLE;
                break;
            default:
                break;
        }
        return genreSortingTypeString;
    }

    /**
     * PlaylistSortingType has only TITLE, so any non-null input gives "Title".
     */
    public static String transferPlaylistSortTypeIntToString(QtsMusicStationDefineValue.PlaylistSortingType playlistSortingTypeInt){
        String playlistSortingTypeString = "";
        switch(playlistSortingTypeInt){
            case TITLE:
                playlistSortingTypeString = QtsMusicStationDefineValue.SORTING_TYPE_NAME_TAG_TITLE;
                break;
            default:
                break;
        }
        return playlistSortingTypeString;
    }

    /**
     * ASC gives "asc" and DESC gives "desc", in lower case, unlike the sort-type tags.
     */
    public static String transferSortDirectionIntToString(QtsMusicStationDefineValue.SortingDirection sortDirectionInt){
        String sortDirectionString = "";
        switch(sortDirectionInt){
            case ASC:
                sortDirectionString = QtsMusicStationDefineValue.SORTING_DIRECTION_TAG_ASC;
                break;
            case DESC:
                sortDirectionString = QtsMusicStationDefineValue.SORTING_DIRECTION_TAG_DESC;
                break;
            default:
                break;
        }
        return sortDirectionString;
    }
}
