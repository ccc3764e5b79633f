/*
 * Wraps one reply that lists background tasks: the ExtraTask list, plus lang_js, msg and an int
 * result.
 */
package com.zendavel.qdk.qtshttp.backgroundextratask;

import java.util.ArrayList;

/** SKELETON */
public class ExtraTaskDatas {
    private String lang_js = "";
    /**
     * Starts as an empty list; getTasks returns the list itself, so changes made to it show here.
     */
    private ArrayList<ExtraTask> tasks = new ArrayList<>();
    private String msg = "";
    private int result = 0;

    public String getLang_js() {
        return lang_js;
    }

    public void setLang_js(String lang_js) {
        this.lang_js = lang_js;
    }

    public ArrayList<ExtraTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<ExtraTask> tasks) {
        this.tasks = tasks;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
