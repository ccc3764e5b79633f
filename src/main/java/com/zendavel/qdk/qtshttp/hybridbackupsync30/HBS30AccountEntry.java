/*
 * Holds one backup account as private fields with get/set pairs, plus string constants for the
 * account type and the remote provider type. Each field starts non-null (an empty string, false or
 * an empty list), so a fresh entry reads without null checks until a setter stores null. Setters
 * store what they are given without checking it against the constants. getAllowed_commands returns
 * the live list, so edits to it show in the entry. HBS30JobEntry holds one of these as its
 * account.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

import java.util.ArrayList;

/**
 * Under the bean naming rule (drop get, set or is and lower the next letter), each accessor pair
 * yields its field's name; for example, getRemote_host gives remote_host and get_id gives _id.
 */
public class HBS30AccountEntry {
    //account
    public final static String ACCOUNT_TYPE_CLOUD = "cloud";
    public final static String ACCOUNT_TYPE_NAS = "nas";
    /**
     * Provider type strings, matched exactly; the constant names use RENOTE as written. Several
     * values differ from their names, such as REMOTE_NAS holding "rtrr" and LOCAL_NAS holding
     * "local".
     */
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_DRIVE = "amazonclouddrive";
    /**
     * Suffixed variants such as _fips, _china and _gov are separate strings, so an equals check
     * for amazons3 matches none of them.
     */
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_S3_FIPS = "amazons3_fips";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_BACKBLAZE_B2 = "backblaze";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_BOX = "box";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_DROPBOX = "dropbox";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_GOOGLE_DRIVE = "googledrive";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_HICLOUD = "hiclouds3";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_HIDRIVE = "hidrive";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_HKT_OBJECT_STORAGE = "hkt";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_HUBIC = "hubic";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_LOCAL_NAS = "local";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_ONEDRIVE = "onedrive";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_ONEDRIVE_FOR_BUSINESS = "onedriveforbusiness";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_OPENSTACK_SWIFT = "swift";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_RACKSPACE = "rackspace";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_REMOTE_CIFS_SMB_SERVER = "smb";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_REMOTE_FTP_SERVER = "ftp";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_REMOTE_NAS = "rtrr";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_REMOTE_RSYNC_SERVER = "rsync";
    /**
     * S3_COMPATIBLE holds "s3", distinct from AMAZON_S3's "amazons3", so treating both alike takes
     * two comparisons.
     */
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_S3_COMPATIBLE = "s3";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_SFR = "sfr";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_SHARE_FILE = "sharefile";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_SOFTLAYER = "softlayer";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_WEBDAV = "webdav";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_YANDEX_DISK = "yandexdisk";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_ALIBABA_CLOUD = "aliyun";
    /**
     * ALIBABA_CLOUD and ALIBABA_CLOUD_OSS are two different values, aliyun and alibabacloudoss.
     */
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_ALIBABA_CLOUD_OSS = "alibabacloudoss";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_S3 = "amazons3";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_S3_CHINA = "amazons3_china";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_S3_GOV = "amazons3_gov";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_GLACIER = "glacier";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_GLACIER_CHINA = "glacier_china";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AMAZON_GLACIER_GOV = "glacier_gov";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_DREAMOBJECTS = "dreamobjects";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_AZURE_STORAGE = "azure";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_GOOGLE_CLOUD_STORAGE = "googlecloudstorage";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_HUAWEI_CLOUD = "huaweicloudobs";
    public final static String ACCOUNT_RENOTE_PROVIDER_TYPE_CCIS = "ccis";
    //account
    private  String _id = "";
    private  String _type = "";
    /**
     * Starts as an empty list; setAllowed_commands(null) replaces it, and later
     * getAllowed_commands calls return null.
     */
    private ArrayList<String> allowed_commands = new ArrayList<>();
    /**
     * Timestamp kept as a plain string; nothing here parses it or checks its format.
     */
    private String create_time = "";
    /**
     * Both flags default to false and change only through their own setters; nothing in this class
     * ties one to the other.
     */
    private boolean encrypt_cloud_password_exist = false;
    private boolean encrypt_is_password_set = false;
    private String name = "";
    private String remote_host = "";
    /**
     * Compare against the constants with equals, not ==, because a value set from parsed data is a
     * different String object even when its text matches.
     */
    private String remote_provider_type = "";
    private String remote_unique_id = "";
    private String user_id = "";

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
     * allowed_commands
     * @return the allowed_commands field
     */
    public ArrayList<String> getAllowed_commands(){return this.allowed_commands;}
    /**
     * allowed_commands*/
    public void setAllowed_commands(ArrayList<String> value){this.allowed_commands = value;}

    /**
     * create_time
     * @return the create_time field
     */
    public String getCreate_time(){return this.create_time;}
    /**
     * create_time*/
    public void setCreate_time(String value){this.create_time = value;}

    /**
     * encrypt_cloud_password_exist
     * @return the encrypt_cloud_password_exist field
     */
    public boolean isEncrypt_cloud_password_exist(){return this.encrypt_cloud_password_exist;}
    /**
     * encrypt_cloud_password_exist*/
    public void setEncrypt_cloud_password_exist(boolean value){this.encrypt_cloud_password_exist = value;}

    /**
     * encrypt_is_password_set
     * @return the encrypt_is_password_set field
     */
    public boolean isEncrypt_is_password_set(){return this.encrypt_is_password_set;}
    /**
     * encrypt_is_password_set*/
    public void setEncrypt_is_password_set(boolean value){this.encrypt_is_password_set = value;}

    /**
     * name
     * @return the name field
     */
    public String getName(){return this.name;}
    /**
     * name*/
    public void setName(String value){this.name = value;}

    /**
     * remote_host
     * @return the remote_host field
     */
    public String getRemote_host(){return this.remote_host;}
    /**
     * remote_host*/
    public void setRemote_host(String value){this.remote_host = value;}

    /**
     * remote_provider_type
     * @return the remote_provider_type field
     */
    public String getRemote_provider_type(){return this.remote_provider_type;}
    /**
     * remote_provider_type*/
    public void setRemote_provider_type(String value){this.remote_provider_type = value;}

    /**
     * remote_unique_id
     * @return the remote_unique_id field
     */
    public String getRemote_unique_id(){return this.remote_unique_id;}
    /**
     * remote_unique_id*/
    public void setRemote_unique_id(String value){this.remote_unique_id = value;}

    /**
     * user_id
     * @return the user_id field
     */
    public String getUser_id(){return this.user_id;}
    /**
     * user_id*/
    public void setUser_id(String value){this.user_id = value;}
}
