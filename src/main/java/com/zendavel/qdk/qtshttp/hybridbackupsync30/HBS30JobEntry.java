/*
 * Holds one backup, sync or restore job as private fields with get/set pairs, with string
 * constants for allowed commands, job kinds, sync directions and job types. It nests an
 * HBS30AccountEntry, an HBS30JobIncoming, an HBS30JobStatistics, and lists of HBS30JobSyncPairs
 * and HBS30JobSchedule. Most fields start non-null, but backup_source and restore_source start as
 * null. Setters store references as given, and the getters for nested objects and lists return
 * those same objects, so changes made through them change the job.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

import java.util.ArrayList;

/**
 * Setters check nothing against the constants or against each other. A fresh job's incoming object
 * has permission -1, which matches neither HBS30JobIncoming.INCOMING_PERMISSION_ENABLE (1) nor
 * DISABLE (0) until setPermission is called.
 */
public class HBS30JobEntry {
    //root
    private HBS30AccountEntry account = new HBS30AccountEntry();

    /**
     * Returns the stored account object itself. It defaults to a new HBS30AccountEntry, so a fresh
     * job yields an account whose fields are empty strings, false or an empty list, never null.
     */
    public HBS30AccountEntry getAccount()
    {
        return this.account;
    }

    /**
     * Replaces the whole account but leaves account_id alone, so keeping account_id equal to the
     * account's get_id() is up to the caller. Passing null makes getAccount return null.
     */
    public void setAccount(HBS30AccountEntry value)
    {
        this.account = value;
    }
    //root

    //allowed_command
    public final static String COMMAND_LIST_BACKUP_VERSIONS = "list_backup_versions";
    /**
     * Command strings for the allowed_commands list; contains() on that list matches only exact,
     * case-sensitive text, for example "start" but not "Start".
     */
    public final static String COMMAND_LIST_BACKUP_ITEMS = "list_backup_items";
    public final static String COMMAND_START = "start";
    public final static String COMMAND_STOP = "stop";
    public final static String COMMAND_ACCESS_PERMISSION_ENABLE = "access_permission_enable";
    public final static String COMMAND_ACCESS_PERMISSION_DISABLE = "access_permission_disable";

    //job


    public final static String TYPE_INBOUND_JOB = "inbound_job";
    /**
     * Same strings as HBS30AccountEntry.ACCOUNT_TYPE_NAS and ACCOUNT_TYPE_CLOUD, so one comparison
     * serves either class.
     */
    public final static String TYPE_NAS = "nas";
    public final static String TYPE_CLOUD = "cloud";

    /**
     * Values for sync_direction; setSync_direction accepts any string, so a value outside these
     * three is stored unchanged.
     */
    public final static String SYNC_DIRECTION_TWOWAY = "twoway";
    public final static String SYNC_DIRECTION_LOCAL2REMOTE= "local2remote";
    public final static String SYNC_DIRECTION_REMOTE2LOCAL = "remote2local";
    /**
     * Values for job_type; they share no value with the TYPE_ constants, which describe a
     * different field.
     */
    public final static String JOB_TYPE_SYNC = "sync";
    public final static String JOB_TYPE_BACKUP = "backup";
    public final static String JOB_TYPE_RESTORE = "restore";


    /**
     * _id and _type default to empty strings; _type is separate from job_type, and nothing here
     * keeps the two consistent.
     */
    private String _id = "";
    private String _type = "";
    private String account_id = "";
    /**
     * Empty list by default; after setAllowed_commands(null), getAllowed_commands returns null.
     */
    private ArrayList<String> allowed_commands = new ArrayList<>();

    //incoming
    private HBS30JobIncoming incoming = new HBS30JobIncoming();
    /**
     * Has no initializer, so it stays null until set; unlike the list fields, callers must check
     * for null before reading its length.
     */
    private String[] backup_source;
    private boolean backup_transmission_compress = false;
    private String backup_type = "";

    /**
     * Kept as an opaque string; this class does not interpret the rotation scheme.
     */
    private String backup_version_rotation_scheme = "";
    private String create_time = "";
    /**
     * enable and encrypt_enable default to false, so a job built here starts disabled and
     * unencrypted in this object.
     */
    private boolean enable = false;
    private boolean encrypt_enable = false;
    private String job_type = "";
    //job
    private int log_file_size_mb = 0;

    private String name = "";
    /**
     * Defaults to a new HBS30JobStatistics rather than null, so getStatistics returns null only
     * after setStatistics(null).
     */
    private HBS30JobStatistics statistics = new HBS30JobStatistics();
    /**
     * The only camelCase field here. Under the bean naming rule, getSyncPairs maps to syncPairs,
     * not sync_pairs, which matters to any mapper that derives names from accessors.
     */
    private ArrayList<HBS30JobSyncPairs> syncPairs = new ArrayList<>();
    private String remote_container = "";
    private String remote_root = "";

    /**
     * restore_destination defaults to an empty string while restore_source defaults to null, so
     * the two need different emptiness checks (isEmpty versus a null check).
     */
    private String restore_destination = "";
    private ArrayList<String> restore_source;
    /**
     * restore_from and restore_from_backup_job_id are independent strings; neither setter checks
     * that the other is set.
     */
    private String restore_from = "";
    private String restore_from_backup_job_id = "";
    /**
     * Starts empty; each HBS30JobSchedule carries its own job_id, which nothing here sets to this
     * job's _id when schedules are stored.
     */
    private ArrayList<HBS30JobSchedule> schedules = new ArrayList<>();
    private String sync_direction = "";

    /**
     * _id
     * @return the _id field
     */
    public String get_id(){return this._id;}
    /**
     * _id*/
    public void set_id(String value){this._id = value;}

    /**
     * _type
     * @return the _type field
     */
    public String get_type(){return this._type;}
    /**
     * _type*/
    public void set_type(String value){this._type = value;}

    /**
     * account_id
     * @return the account_id field
     */
    public String getAccount_id(){return this.account_id;}
    /**
     * account_id*/
    public void setAccount_id(String value){this.account_id = value;}

    /**
     * allowed_commands
     * @return the allowed_commands field
     */
    public ArrayList<String> getAllowed_commands(){return this.allowed_commands;}
    /**
     * allowed_commands*/
    public void setAllowed_commands(ArrayList<String> value){this.allowed_commands = value;}

    /**
     * incoming
     * @return the incoming field
     */
    public HBS30JobIncoming getIncoming(){return this.incoming;}
    /**
     * incoming*/
    public void setIncoming(HBS30JobIncoming value){this.incoming = value;}

    /**
     * backup_source
     * @return the backup_source field
     */
    public String[] getBackup_source(){return this.backup_source;}
    /**
     * backup_source*/
    public void setBackup_source(String[] value){this.backup_source = value;}

    /**
     * backup_transmission_compress
     * @return the backup_transmission_compress field
     */
    public boolean isBackup_transmission_compress(){return this.backup_transmission_compress;}
    /**
     * backup_transmission_compress*/
    public void setBackup_transmission_compress(boolean value){this.backup_transmission_compress = value;}

    /**
     * backup_type
     * @return the backup_type field
     */
    public String getBackup_type(){return this.backup_type;}
    /**
     * backup_type*/
    public void setBackup_type(String value){this.backup_type = value;}

    /**
     * backup_version_rotation_scheme
     * @return the backup_version_rotation_scheme field
     */
    public String getBackup_version_rotation_scheme(){return this.backup_version_rotation_scheme;}
    /**
     * backup_version_rotation_scheme*/
    public void setBackup_version_rotation_scheme(String value){this.backup_version_rotation_scheme = value;}

    /**
     * create_time
     * @return the create_time field
     */
    public String getCreate_time(){return this.create_time;}
    /**
     * create_time*/
    public void setCreate_time(String value){this.create_time = value;}

    /**
     * enable
     * @return the enable field
     */
    public boolean isEnable(){return this.enable;}
    /**
     * enable*/
    public void setEnable(boolean value){this.enable = value;}

    /**
     * encrypt_enable
     * @return the encrypt_enable field
     */
    public boolean isEncrypt_enable(){return this.encrypt_enable;}
    /**
     * encrypt_enable*/
    public void setEncrypt_enable(boolean value){this.encrypt_enable = value;}

    /**
     * job_type
     * @return the job_type field
     */
    public String getJob_type(){return this.job_type;}
    /**
     * job_type*/
    public void setJob_type(String value){this.job_type = value;}

    /**
     * log_file_size_mb
     * @return the log_file_size_mb field
     */
    public int getLog_file_size_mb(){return this.log_file_size_mb;}
    /**
     * log_file_size_mb*/
    public void setLog_file_size_mb(int value){this.log_file_size_mb = value;}

    /**
     * name
     * @return the name field
     */
    public String getName(){return this.name;}
    /**
     * name*/
    public void setName(String value){this.name = value;}

    /**
     * statistics
     * @return the statistics field
     */
    public HBS30JobStatistics getStatistics(){return this.statistics;}
    /**
     * statistics*/
    public void setStatistics(HBS30JobStatistics value){this.statistics = value;}

    /**
     * syncPairs
     * @return the syncPairs field
     */
    public ArrayList<HBS30JobSyncPairs> getSyncPairs(){return this.syncPairs;}
    /**
     * syncPairs*/
    public void setSyncPairs(ArrayList<HBS30JobSyncPairs> value){this.syncPairs = value;}

    /**
     * remote_container
     * @return the remote_container field
     */
    public String getRemote_container(){return this.remote_container;}
    /**
     * remote_container*/
    public void setRemote_container(String value){this.remote_container = value;}

    /**
     * remote_root
     * @return the remote_root field
     */
    public String getRemote_root(){return this.remote_root;}
    /**
     * remote_root*/
    public void setRemote_root(String value){this.remote_root = value;}

    /**
     * restore_source
     * @return the restore_source field
     */
    public ArrayList<String> getRestore_source(){return this.restore_source;}
    /**
     * restore_source*/
    public void setRestore_source(ArrayList<String> value){this.restore_source = value;}

    /**
     * restore_destination
     * @return the restore_destination field
     */
    public String getRestore_destination(){return this.restore_destination;}
    /**
     * restore_destination*/
    public void setRestore_destination(String value){this.restore_destination = value;}

    /**
     * restore_from
     * @return the restore_from field
     */
    public String getRestore_from(){return this.restore_from;}
    /**
     * restore_from*/
    public void setRestore_from(String value){this.restore_from = value;}

    /**
     * restore_from_backup_job_id
     * @return the restore_from_backup_job_id field
     */
    public String getRestore_from_backup_job_id(){return this.restore_from_backup_job_id;}
    /**
     * restore_from_backup_job_id*/
    public void setRestore_from_backup_job_id(String value){this.restore_from_backup_job_id = value;}

    /**
     * schedules
     * @return the schedules field
     */
    public ArrayList<HBS30JobSchedule> getSchedules(){return this.schedules;}
    /**
     * schedules*/
    public void setSchedules(ArrayList<HBS30JobSchedule> value){this.schedules = value;}

    /**
     * sync_direction
     * @return the sync_direction field
     */
    public String getSync_direction(){return this.sync_direction;}
    /**
     * sync_direction*/
    public void setSync_direction(String value){this.sync_direction = value;}
}
