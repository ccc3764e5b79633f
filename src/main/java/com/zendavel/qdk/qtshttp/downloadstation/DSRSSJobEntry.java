package com.zendavel.qdk.qtshttp.downloadstation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class DSRSSJobEntry.
 */
public class DSRSSJobEntry implements Parcelable {

    /** The jobHash. */
    private String   jobHash 			= "";

    /** The rssHash. */
    private String   rssHash 			= "";

    /** The title. */
    private String   title       		= "";

    /** The include. */
    private String   include       		= "";

    /** The exclusion. */
    private String   exclusion			= "";

    /** The episode. */
    private String   episode 			= "";

    /** The episode filter enable. */
    private boolean  episodeFilterEnable = false;

    /** The quality. */
    private int      quality              = 0;

    /** The interval. */
    private int      interval          	= 12;

    /** The owner UID. */
    private int      ownerUID          	= 0;


    /**
     * Instantiates a new dSRSS job entry.
     */
    public DSRSSJobEntry() {
    }



    /**
     * Instantiates a new dSRSS job entry.
     * @param in the in
     */
    public DSRSSJobEntry(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them: six strings, one
        // byte, then three ints. Reordering, adding or removing a field on only one side shifts
        // every later read and yields wrong values.
        this.jobHash    			     = in.readString();
        this.rssHash    			     = in.readString();
        this.title   				     = in.readString();
        this.include   				     = in.readString();
        this.exclusion   				 = in.readString();
        this.episode 			         = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        this.episodeFilterEnable         = (in.readByte() !=0);
        this.quality              		 = in.readInt();
        this.interval  				     = in.readInt();
        // Every field is overwritten here, so the defaults set at declaration (empty strings,
        // interval 12) apply only to entries built with the no-argument constructor.
        this.ownerUID  				     = in.readInt();
    }


    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {return 0;}

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format shared with the Parcel constructor; keep both lists in
        // step.
        dest.writeString(jobHash);
        dest.writeString(rssHash);
        dest.writeString(title);
        dest.writeString(include);
        dest.writeString(exclusion);
        dest.writeString(episode);
        // Parcel has no boolean write here, so the flag is packed into one byte and decoded on
        // read by comparing it with zero.
        dest.writeByte( (byte) (episodeFilterEnable?1:0) );
        dest.writeInt(quality);
        dest.writeInt(interval);
        dest.writeInt(ownerUID);
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<DSRSSJobEntry> CREATOR = new Parcelable.Creator<DSRSSJobEntry>(){

        @Override
        public DSRSSJobEntry createFromParcel(Parcel source) {
            // Rebuilds the entry by reading fields in the same order writeToParcel wrote them.
            return new DSRSSJobEntry(source);
        }

        @Override
        public DSRSSJobEntry[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new DSRSSJobEntry[size];
        }
    };

    /**
     * Gets the jobHash.
     *
     * @return the jobHash
     */
    public String getJobHash() {
        return jobHash;
    }

    /**
     * Sets the jobHash.
     *
     * @param jobHash the new jobHash
     */
    public void setJobHash(String jobHash) {
        this.jobHash = jobHash;
    }

    /**
     * Gets the rssHash.
     *
     * @return the rssHash
     */
    public String getRssHash() {
        return rssHash;
    }

    /**
     * Sets the rssHash.
     *
     * @param rssHash the new rssHash
     */
    public void setRssHash(String rssHash) {
        this.rssHash = rssHash;
    }


    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }




    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        this.title = title;
    }




    /**
     * Gets the include.
     *
     * @return the include
     */
    public String getInclusion() {
        return include;
    }




    /**
     * Sets the include.
     *
     * @param include the new include
     */
    public void setInclusion(String include) {
        this.include = include;
    }




    /**
     * Gets the exclusion.
     *
     * @return the exclusion
     */
    public String getExclusion() {
        return exclusion;
    }




    /**
     * Sets the exclusion.
     *
     * @param exclusion the new exclusion
     */
    public void setExclusion(String exclusion) {
        this.exclusion = exclusion;
    }




    /**
     * Gets the episode.
     *
     * @return the episode
     */
    public String getEpisode() {
        return episode;
    }




    /**
     * Sets the episode.
     *
     * @param episode the new episode
     */
    public void setEpisode(String episode) {
        this.episode = episode;
    }



    /**
     * Checks if the episode filter is enabled.
     *
     * @return true, if is enabled
     */
    public boolean isEpisodeFilterEnable() {
        return episodeFilterEnable;
    }


    /**
     * Sets the episode filter enable.
     *
     * @param episodeFilterEnable the new episode filter enable
     */
    public void setEpisodeFilterEnable(boolean episodeFilterEnable) {
        this.episodeFilterEnable = episodeFilterEnable;
    }



    /**
     * Gets the quality.
     *
     * @return the quality
     */
    public int getQuality() {
        return quality;
    }




    /**
     * Sets the quality.
     *
     * @param quality the new quality
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }




    /**
     * Gets the interval.
     *
     * @return the interval
     */
    public int getInterval() {
        return interval;
    }



    /**
     * Sets the interval.
     *
     * @param interval the new interval
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }


    /**
     * Gets the owner UID.
     *
     * @return the owner UID
     */
    public int getOwnerUID() {
        return ownerUID;
    }



    /**
     * Sets the owner UID.
     *
     * @param ownerUID the new owner UID
     */
    public void setOwnerUID(int ownerUID) {
        this.ownerUID = ownerUID;
    }


}
