/*
 * Carries one background task as the NAS reports it: one private field per reported attribute,
 * plus the public typeNameTranslate string. Each field has a getter and setter named after it with
 * its underscores kept. No field is derived from another and no setter checks its input, so
 * progress, status and the time fields hold whatever was last stored.
 */
package com.zendavel.qdk.qtshttp.backgroundextratask;

/** SKELETON */
public class ExtraTask {
    private String task_id = "";
    private String task_name = "";
    private String type_name = "";
    private String status_msg = "";
    private int status = 0;
    /**
     * A double, so a fractional progress value is kept as is; the class sets no range on it.
     */
    private double progress = 0;
    /**
     * remain and pause_remain_time are separate from remain_time; each setter writes only its own
     * field.
     */
    private int remain = 0;
    private int pause_remain_time = 0;
    private int retry = 0;
    private String icon = "";
    /**
     * Typed Object and null until setLink is called, unlike the string fields that start empty; a
     * reader has to check its runtime type and null.
     */
    private Object link;
    /**
     * act_stop, act_pause and act_resume are plain strings, empty by default, and the class does
     * not act on them.
     */
    private String act_stop = "";
    private String act_pause = "";
    private String act_resume = "";
    /**
     * remain_time, start_time and end_time are ints that start at 0 and are stored independently;
     * nothing keeps remain_time consistent with start_time or end_time.
     */
    private int remain_time = 0;
    private int start_time = 0;
    private int end_time = 0;
    /**
     * Like link, an untyped Object that starts null.
     */
    private Object log_options;
    private String detail = "";
    /**
     * The type name in the device language, when a translation table was at hand.
     */
    public String typeNameTranslate = "";

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getPause_remain_time() {
        return pause_remain_time;
    }

    public void setPause_remain_time(int pause_remain_time) {
        this.pause_remain_time = pause_remain_time;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public String getAct_stop() {
        return act_stop;
    }

    public void setAct_stop(String act_stop) {
        this.act_stop = act_stop;
    }

    public String getAct_pause() {
        return act_pause;
    }

    public void setAct_pause(String act_pause) {
        this.act_pause = act_pause;
    }

    public String getAct_resume() {
        return act_resume;
    }

    public void setAct_resume(String act_resume) {
        this.act_resume = act_resume;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public Object getLog_options() {
        return log_options;
    }

    public void setLog_options(Object log_options) {
        this.log_options = log_options;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
