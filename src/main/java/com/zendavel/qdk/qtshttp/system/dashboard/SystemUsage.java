/*
 * Holds a server name, CPU and memory usage as floats, and a growing list of SYSRexpInfo entries.
 */
package com.zendavel.qdk.qtshttp.system.dashboard;

import java.util.ArrayList;

public class SystemUsage {

    private String str_servername = "";
    /**
     * Both usage values are 0 until set, and no range is enforced on them.
     */
    private float cpuUsage;
    private float memoryUsage;

    private ArrayList<SYSRexpInfo>  rexpInfoList = new ArrayList<>();
    public String getStr_servername(){return str_servername;}
    public void setStr_servername(String str_servername){this.str_servername = str_servername;}

    public float getCpuUsage(){return cpuUsage;}
    public void setCpuUsage(float cpuUsage){this.cpuUsage = cpuUsage;}
    public float getMemoryUsage(){return memoryUsage;}
    public void setMemoryUsage(float memoryUsage){this.memoryUsage = memoryUsage;}

    /**
     * Returns the live list that addRexpInfoList appends to.
     */
    public ArrayList<SYSRexpInfo> getRexpInfoList() {
        return rexpInfoList;
    }
    public void addRexpInfoList(SYSRexpInfo rexpInfo) {
        // The list is created with the object and no method replaces it, so each call appends.
        if(rexpInfoList!=null){
            this.rexpInfoList.add(rexpInfo);
        }
    }
}
