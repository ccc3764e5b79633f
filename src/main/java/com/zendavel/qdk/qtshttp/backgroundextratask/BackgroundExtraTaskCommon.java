/*
 * Helpers for background extra-task requests and their replies. generateRequestProperty builds the
 * header map that a request carries. extraTaskDatasParser turns a JSON reply into an
 * ExtraTaskDatas that holds a list of ExtraTask entries plus the reply's msg and result. Both
 * methods catch and log any exception and still return what they have built so far, so callers get
 * a non-null object that may be only partly filled.
 */
package com.zendavel.qdk.qtshttp.backgroundextratask;

import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundExtraTaskCommon {
    /**
     * Format pattern with two %s slots for host and port. It has no scheme, so a protocol string
     * must be put in front of it.
     */
    public static final String SYSTEM_BACKGROUND_TASK_EXTRA_TASK = "://%s:%s";
    /**
     * Key names looked up in a background task list reply.
     */
    public static final String RETURNKEY_BACKGROUND_TASK_LIST_CGI = "cgi";
    public static final String RETURNKEY_BACKGROUND_TASK_LIST_EXTRA_TASK = "extra_task";
    public static final String RETURNKEY_BACKGROUND_TASK_LIST_APP_NAME = "app_name";
    /**
     * Builds headers from the session's user name and SID. If both flags are true, the form type
     * wins because the second put on Content-Type replaces the first. If both are false, no
     * Content-Type is set. Example: user admin with SID abc gives Cookie 'NAS_USER=admin;
     * NAS_SID=abc'. An exception while reading the session is logged, and the map is returned
     * without the Cookie entry.
     */
    public static HashMap<String,String> generateRequestProperty(QtsHttpSession qtsHttpSession,boolean isContentTypeJson,boolean isContentTypeForm){
        HashMap<String,String> requestProperty = new HashMap<>();
        try {
            if (isContentTypeJson) {
                requestProperty.put("Content-Type", "application/json;charset=utf-8");
            }
            if (isContentTypeForm) {
                requestProperty.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            }
            requestProperty.put("Cookie",String.format("NAS_USER=%s; NAS_SID=%s",qtsHttpSession.getUserName(),qtsHttpSession.getSID()));
        }catch (Exception e){
            DebugLog.log(e);
        }
        return requestProperty;
    }

    /**
     * Each field is read only when its key is present, so missing keys leave the ExtraTaskDatas
     * and ExtraTask defaults, and a missing 'datas' object is treated as empty. A typed getter
     * that fails, for example on a non-numeric 'status', ends the whole parse in the outer catch.
     * Because the task list is set only after the loop finishes, the list, msg and result all stay
     * unset in that case.
     */
    public static ExtraTaskDatas extraTaskDatasParser(JSONObject response){
        ExtraTaskDatas extraTaskDatas = new ExtraTaskDatas();
        try {
            JSONObject datas = response.has("datas") ? response.getJSONObject("datas") : new JSONObject();
            if(datas.has("lang_js")){
                extraTaskDatas.setLang_js(datas.getString("lang_js"));
            }
            if(datas.has("tasks")) {
                JSONArray taskArray = datas.getJSONArray("tasks");
                if (taskArray != null) {
                    ArrayList<ExtraTask> extraTaskList = new ArrayList<>();
                    for (int i = 0; i < taskArray.length(); i++) {
                        ExtraTask extraTask = new ExtraTask();
                        JSONObject task = taskArray.getJSONObject(i);

                        if (task.has("task_id")) {
                            extraTask.setTask_id(task.getString("task_id"));
                        }
                        if (task.has("task_name")) {
                            extraTask.setTask_name(task.getString("task_name"));
                        }
                        if (task.has("type_name")) {
                            extraTask.setType_name(task.getString("type_name"));
                        }
                        if (task.has("status_msg")) {
                            extraTask.setStatus_msg(task.getString("status_msg"));
                        }
                        if (task.has("status")) {
                            extraTask.setStatus(task.getInt("status"));
                        }
                        if (task.has("progress")) {
                            extraTask.setProgress(task.getDouble("progress"));
                        }
                        if (task.has("remain")) {
                            extraTask.setRemain(task.getInt("remain"));
                        }
                        if (task.has("pause_remain_time")) {
                            extraTask.setPause_remain_time(task.getInt("pause_remain_time"));
                        }
                        if (task.has("retry")) {
                            extraTask.setRetry(task.getInt("retry"));
                        }
                        if (task.has("icon")) {
                            extraTask.setIcon(task.getString("icon"));
                        }
                        if (task.has("link")) {
                            // link is kept as the raw JSON value, whatever its type, rather than
                            // being forced to a string or number; log_options below is handled the
                            // same way.
                            extraTask.setLink(task.get("link"));
                        }
                        if (task.has("act_stop")) {
                            extraTask.setAct_stop(task.getString("act_stop"));
                        }
                        if (task.has("act_pause")) {
                            extraTask.setAct_pause(task.getString("act_pause"));
                        }
                        if (task.has("act_resume")) {
                            extraTask.setAct_resume(task.getString("act_resume"));
                        }
                        if (task.has("remain_time")) {
                            extraTask.setRemain_time(task.getInt("remain_time"));
                        }
                        // start_time and end_time each have their own try, so a bad value is
                        // logged and skipped without stopping the remaining fields. The double is
                        // truncated to an int, so 1700000000.9 becomes 1700000000.
                        try {
                            if (task.has("start_time")) {
                                extraTask.setStart_time(Double.valueOf(task.getDouble("start_time")).intValue());
                            }
                        }catch (Exception e){
                            DebugLog.log(e);
                        }
                        try {
                            if (task.has("end_time")) {
                                extraTask.setEnd_time(Double.valueOf(task.getDouble("end_time")).intValue());
                            }
                        }catch (Exception e){
                            DebugLog.log(e);
                        }
                        if (task.has("log_options")) {
                            extraTask.setLog_options(task.get("log_options"));
                        }
                        if (task.has("detail")) {
                            extraTask.setDetail(task.getString("detail"));
                        }
                        extraTaskList.add(extraTask);
                    }
                    // Reached only after every entry has parsed; an empty 'tasks' array gives an
                    // empty list.
                    extraTaskDatas.setTasks(extraTaskList);
                }
            }
            // msg and result come from the top level of the reply, not from 'datas'.
            if(response.has("msg")){
                extraTaskDatas.setMsg(response.getString("msg"));
            }
            if(response.has("result")){
                extraTaskDatas.setResult(response.getInt("result"));
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
        return extraTaskDatas;
    }
}
