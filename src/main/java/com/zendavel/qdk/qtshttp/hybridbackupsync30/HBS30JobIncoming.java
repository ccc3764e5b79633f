package com.zendavel.qdk.qtshttp.hybridbackupsync30;

/**
 * Incoming job details; the -1 defaults mark values the reply did not supply.
 */
public class HBS30JobIncoming {
    //incoming
    public final static int INCOMING_PERMISSION_ENABLE = 1;
    public final static int INCOMING_PERMISSION_DISABLE = 0;
    /**
     * -1 stays apart from any real status until a value is set.
     */
    private int delete_status = -1;
    private String hbs_version = "";
    private String nas_host_name = "";
    private String nas_name = "";
    /**
     * Starts at -1, so it matches neither permission constant until set.
     */
    private int permission = -1;

    /**
     * delete_status
     * @return the delete_status field
     */
    public int getDelete_status(){return this.delete_status;}
    /**
     * delete_status*/
    public void setDelete_status(int value){this.delete_status = value;}

    /**
     * hbs_version
     * @return the hbs_version field
     */
    public String getHbs_version(){return this.hbs_version;}
    /**
     * hbs_version*/
    public void setHbs_version(String value){this.hbs_version = value;}

    /**
     * nas_host_name
     * @return the nas_host_name field
     */
    public String getNas_host_name(){return this.nas_host_name;}
    /**
     * nas_host_name*/
    public void setNas_host_name(String value){this.nas_host_name = value;}

    /**
     * nas_name
     * @return the nas_name field
     */
    public String getNas_name(){return this.nas_name;}
    /**
     * nas_name*/
    public void setNas_name(String value){this.nas_name = value;}

    /**
     * permission
     * @return the permission field
     */
    public int getPermission(){return this.permission;}
    /**
     * permission*/
    public void setPermission(int value){this.permission = value;}
}
