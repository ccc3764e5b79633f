/*
 * Holds one job schedule as string fields with get/set pairs, plus constants naming the schedule
 * types. Every field is a String defaulting to empty, including repeat_every_minutes, so a caller
 * must parse it before doing arithmetic, for example "30" to 30.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

public class HBS30JobSchedule {
    //schedules
    public final static String TYPE_REPEAT = "repeat";
    /**
     * Values for type; the field defaults to an empty string, which matches none of them.
     */
    public final static String TYPE_CRON = "cron";
    public final static String TYPE_AT = "at";
    public final static String TYPE_AFTER = "after";
    public final static String TYPE_DORMANT = "dormant";
    public final static String TYPE_CONTINUOUS = "continuous";
    public final static String TYPE_EXTERNAL_DEVICE = "external_device";
    public final static String TYPE_MANUALLY = "manually";


    /**
     * Only the repeat, cron and at types have start fields here; valid_until is a single field
     * shared by all types.
     */
    private String repeat_every_minutes = "";
    /**
     * Start times stay raw strings; no format check happens on set.
     */
    private String repeat_start = "";
    private String valid_until = "";
    private String cron_start = "";
    private String at_start = "";
    private String type = "";
    /**
     * A free string; neither this class nor HBS30JobEntry.setSchedules fills it in.
     */
    private String job_id = "";

    /**
     * repeat_every_minutes
     * @return the repeat_every_minutes field
     */
    public String getRepeat_every_minutes(){return this.repeat_every_minutes;}
    /**
     * repeat_every_minutes*/
    public void setRepeat_every_minutes(String value){this.repeat_every_minutes = value;}

    /**
     * repeat_start
     * @return the repeat_start field
     */
    public String getRepeat_start(){return this.repeat_start;}
    /**
     * repeat_start*/
    public void setRepeat_start(String value){this.repeat_start = value;}

    /**
     * valid_until
     * @return the valid_until field
     */
    public String getValid_until(){return this.valid_until;}
    /**
     * valid_until*/
    public void setValid_until(String value){this.valid_until = value;}

    /**
     * cron_start
     * @return the cron_start field
     */
    public String getCron_start(){return this.cron_start;}
    /**
     * cron_start*/
    public void setCron_start(String value){this.cron_start = value;}

    /**
     * at_start
     * @return the at_start field
     */
    public String getAt_start(){return this.at_start;}
    /**
     * at_start*/
    public void setAt_start(String value){this.at_start = value;}

    /**
     * type
     * @return the type field
     */
    public String getType(){return this.type;}
    /**
     * type*/
    public void setType(String value){this.type = value;}

    /**
     * job_id
     * @return the job_id field
     */
    public String getJob_id(){return this.job_id;}
    /**
     * job_id*/
    public void setJob_id(String value){this.job_id = value;}
}
