/*
 * Builds HTTP request headers for a session and turns JSON objects returned by the backup service
 * into entry objects. generateRequestProperty puts the session ID, and optionally a JSON content
 * type, into a header map. accountEntryParser and jobEntryParser each copy fields from one JSON
 * object into a fresh entry, setting a field only when its key is present. Keys containing dots,
 * such as "remote.host", are looked up as single flat keys, not as nested paths. Each method
 * catches its exceptions and logs them, then returns whatever it had built up to that point.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

import android.text.TextUtils;

import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HybridBackupSyncV30 {

    /**
     * Returns a new map on each call. The session ID is put first; if reading it throws, including
     * when the session is null, the exception is logged and the map comes back empty, so the
     * content type is missing as well. With isContentTypeJson false, only the session header is
     * set.
     */
    public static HashMap<String, String> generateRequestProperty(QtsHttpSession qtsHttpSession, boolean isContentTypeJson){
        HashMap<String,String> ret = new HashMap<>();
        try {
            ret.put("X-QNAP-SID",qtsHttpSession.getSID());
            if(isContentTypeJson) {
                ret.put("Content-Type", "application/json;charset=utf-8");
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return ret;
    }

    /**
     * Missing keys leave the entry's own defaults in place. Any exception, such as a value of the
     * wrong JSON type, is logged and ends parsing at that point. Keys copied before it are kept,
     * later keys stay unset, and the entry is still returned.
     */
    public static HBS30AccountEntry accountEntryParser(JSONObject objAccountEntry){
        HBS30AccountEntry org50AccountEntry = new HBS30AccountEntry();
        try{

            if(objAccountEntry.has("_id")) {
                org50AccountEntry.set_id(objAccountEntry.getString("_id"));
            }
            if(objAccountEntry.has("_type")) {
                org50AccountEntry.set_type(objAccountEntry.getString("_type"));
            }
            if(objAccountEntry.has("allowed_commands")) {
                ArrayList<String> allowed_commands = new ArrayList<>();
                JSONArray arrayAllowed_Commands = objAccountEntry.getJSONArray("allowed_commands");
                // Empty strings are dropped, so ["start", "", "stop"] yields two commands; an
                // empty JSON array still sets an empty list rather than leaving the field
                // untouched.
                if(arrayAllowed_Commands.length() > 0) {
                    for(int i = 0; i < arrayAllowed_Commands.length(); i++) {
                        if(!TextUtils.isEmpty(arrayAllowed_Commands.getString(i))) {
                            allowed_commands.add(arrayAllowed_Commands.getString(i));
                        }

                    }
                }
                org50AccountEntry.setAllowed_commands(allowed_commands);
            }
            if(objAccountEntry.has("create_time")) {
                org50AccountEntry.setCreate_time(objAccountEntry.getString("create_time"));
            }
            if(objAccountEntry.has("name")) {
                org50AccountEntry.setName(objAccountEntry.getString("name"));
            }
            if(objAccountEntry.has("remote.host")) {
                org50AccountEntry.setRemote_host(objAccountEntry.getString("remote.host"));
            }
            if(objAccountEntry.has("remote.provider_type")) {
                org50AccountEntry.setRemote_provider_type(objAccountEntry.getString("remote.provider_type"));
            }
            if(objAccountEntry.has("remote.unique_id")) {
                org50AccountEntry.setRemote_unique_id(objAccountEntry.getString("remote.unique_id"));
            }
        }catch(Exception e){
            DebugLog.log(e);
        }

        return org50AccountEntry;
    }

    /**
     * Works like accountEntryParser: each field is copied only when its key exists, and the first
     * exception is logged and stops parsing, so the entry returns with only the fields read before
     * it. Nested objects and arrays become their own entry types: incoming, statistics, sync pairs
     * and schedules.
     */
    public static HBS30JobEntry jobEntryParser(JSONObject objJobEntry){
        HBS30JobEntry jobEntry = new HBS30JobEntry();
        try{
            if(objJobEntry.has("_id")){
                jobEntry.set_id(objJobEntry.getString("_id"));
            }
            if(objJobEntry.has("_type")){
                jobEntry.set_type(objJobEntry.getString("_type"));
            }
            if(objJobEntry.has("account_id")){
                jobEntry.setAccount_id(objJobEntry.getString("account_id"));
            }
            if(objJobEntry.has("allowed_commands")){
                ArrayList<String> allowed_commands = new ArrayList<>();
                JSONArray arrayAllowed_Commands = objJobEntry.getJSONArray("allowed_commands");
                if(arrayAllowed_Commands != null){
                    for(int i = 0; i < arrayAllowed_Commands.length(); i++){
                        // Unlike the account parser, this keeps empty strings, so every array
                        // element becomes one list item.
                        allowed_commands.add(arrayAllowed_Commands.getString(i));
                    }
                    jobEntry.setAllowed_commands(allowed_commands);
                }
            }
            if(objJobEntry.has("incoming")){
                // The incoming object is filled completely before it is attached. If any of its
                // values fails, setIncoming is skipped and the job is left without incoming data.
                HBS30JobIncoming incoming = new HBS30JobIncoming();
                JSONObject objIncoming = objJobEntry.getJSONObject("incoming");
                if(objIncoming.has("delete_status")){
                    // delete_status and permission are read with getInt, so a value that cannot be
                    // read as an int throws and ends parsing.
                    incoming.setDelete_status(objIncoming.getInt("delete_status"));
                }
                if(objIncoming.has("hbs_version")){
                    incoming.setHbs_version(objIncoming.getString("hbs_version"));
                }
                if(objIncoming.has("nas_host_name")){
                    incoming.setNas_host_name(objIncoming.getString("nas_host_name"));
                }
                if(objIncoming.has("nas_name")){
                    incoming.setNas_name(objIncoming.getString("nas_name"));
                }
                if(objIncoming.has("permission")){
                    incoming.setPermission(objIncoming.getInt("permission"));
                }
                jobEntry.setIncoming(incoming);
            }
            if(objJobEntry.has("enable")){
                jobEntry.setEnable(objJobEntry.getBoolean("enable"));
            }
            if(objJobEntry.has("encrypt.enable")){
                jobEntry.setEncrypt_enable(objJobEntry.getBoolean("encrypt.enable"));
            }
            if(objJobEntry.has("job_type")){
                jobEntry.setJob_type(objJobEntry.getString("job_type"));
            }
            if(objJobEntry.has("backup.source")){
                JSONArray objBackupSourcesArray = objJobEntry.getJSONArray("backup.source");
                if(objBackupSourcesArray != null){
                    // The array is sized from the JSON length, so an empty backup.source sets a
                    // zero-length array. Each element is cast to String; a non-string element such
                    // as a number throws ClassCastException, which the outer catch logs, ending
                    // the parse.
                    String[] backup_sources = new String[objBackupSourcesArray.length()];
                    for(int i = 0; i < objBackupSourcesArray.length(); i++){
                        backup_sources[i] = (String) objBackupSourcesArray.get(i);
                    }
                    jobEntry.setBackup_source(backup_sources);
                }
            }
            if(objJobEntry.has("create_time")){
                jobEntry.setCreate_time(objJobEntry.getString("create_time"));
            }
            if(objJobEntry.has("name")){
                jobEntry.setName(objJobEntry.getString("name"));
            }
            if(objJobEntry.has("statistics")){
                // As with incoming, the statistics entry is attached only after all its keys are
                // read, so a failure inside it leaves the job without statistics.
                HBS30JobStatistics statisticEntry = new HBS30JobStatistics();
                JSONObject jsonStatisticsObj = new JSONObject();
                jsonStatisticsObj = objJobEntry.getJSONObject("statistics");

                if(jsonStatisticsObj.has("_id")){
                    statisticEntry.set_id(jsonStatisticsObj.getString("_id"));
                }
                if(jsonStatisticsObj.has("job_id")){
                    statisticEntry.setJob_id(jsonStatisticsObj.getString("job_id"));
                }
                if(jsonStatisticsObj.has("job_pid")){
                    statisticEntry.setJob_pid(jsonStatisticsObj.getString("job_pid"));
                }
                if(jsonStatisticsObj.has("progress")){
                    statisticEntry.setProgress(jsonStatisticsObj.getString("progress"));
                }
                if(jsonStatisticsObj.has("remaining_time")){
                    statisticEntry.setRemaining_time(jsonStatisticsObj.getString("remaining_time"));
                }
                if(jsonStatisticsObj.has("start_time")){
                    statisticEntry.setStart_time(jsonStatisticsObj.getString("start_time"));
                }
                if(jsonStatisticsObj.has("status")){
                    statisticEntry.setStatus(jsonStatisticsObj.getString("status"));
                }
                if(jsonStatisticsObj.has("substatus")){
                    statisticEntry.setSubstatus(jsonStatisticsObj.getString("substatus"));
                }
                jobEntry.setStatistics(statisticEntry);
            }
            if(objJobEntry.has("sync.direction")){
                jobEntry.setSync_direction(objJobEntry.getString("sync.direction"));
            }
            if(objJobEntry.has("sync.pairs")){
                ArrayList<HBS30JobSyncPairs> pairsList = new ArrayList<>();
                JSONArray objSyncPairsArray = objJobEntry.getJSONArray("sync.pairs");
                if(objSyncPairsArray != null && objSyncPairsArray.length() > 0){
                    for(int i = 0; i < objSyncPairsArray.length(); i++){
                        HBS30JobSyncPairs syncPairObj = new HBS30JobSyncPairs();
                        // Each element must be a JSON object or getJSONObject throws; an element
                        // lacking local.root or remote.root still adds a pair with that root left
                        // empty.
                        JSONObject pojosobj = objSyncPairsArray.getJSONObject(i);
                        if(pojosobj.has("local.root")){
                            syncPairObj.setLocal_root(pojosobj.getString("local.root"));
                        }
                        if(pojosobj.has("remote.root")){
                            syncPairObj.setRemote_root(pojosobj.getString("remote.root"));
                        }
                        pairsList.add(syncPairObj);
                    }
                }
                // This runs even when sync.pairs is empty, which sets an empty list.
                jobEntry.setSyncPairs(pairsList);
            }
            if (objJobEntry.has("remote.container")) {
                jobEntry.setRemote_container(objJobEntry.getString("remote.container"));
            }
            if (objJobEntry.has("remote.root")) {
                jobEntry.setRemote_root(objJobEntry.getString("remote.root"));
            }
            if (objJobEntry.has("restore.source")) {
                JSONArray restore_sources_array = objJobEntry.getJSONArray("restore.source");
                // Unlike sync.pairs, an empty restore.source array (and likewise an empty schedule
                // array) skips the setter, leaving the job entry's default in place.
                if(restore_sources_array != null && restore_sources_array.length() > 0){
                    ArrayList<String> restore_souces = new ArrayList<>();
                    for(int i = 0; i < restore_sources_array.length(); i++){
                        if(restore_sources_array.get(i) != null){
                            // String concatenation turns each element into text, so non-string
                            // values keep their text form, e.g. the number 7 becomes "7".
                            restore_souces.add(restore_sources_array.get(i)+"");
                        }
                    }
                    jobEntry.setRestore_source(restore_souces);
                }
            }
            if(objJobEntry.has("restore.destination")){
                jobEntry.setRestore_destination(objJobEntry.getString("restore.destination"));
            }
            if(objJobEntry.has("restore.from")){
                jobEntry.setRestore_from(objJobEntry.getString("restore.from"));
            }
            if(objJobEntry.has("restore.from_backup_job_id")){
                jobEntry.setRestore_from_backup_job_id(objJobEntry.getString("restore.from_backup_job_id"));
            }
            if(objJobEntry.has("schedule")){
                JSONArray schedule_entries_array = objJobEntry.getJSONArray("schedule");
                if(schedule_entries_array != null && schedule_entries_array.length() > 0){
                    ArrayList<HBS30JobSchedule> schedule_Entries = new ArrayList<>();
                    for(int i = 0; i < schedule_entries_array.length(); i++){
                        // A schedule entry is created for each element and added even when none of
                        // its keys are present; keys that are not found keep whatever value the
                        // schedule entry starts with.
                        HBS30JobSchedule sch_entry = new HBS30JobSchedule();
                        JSONObject sch_object = schedule_entries_array.getJSONObject(i);
                        if(sch_object.has("type")){
                            sch_entry.setType(sch_object.getString("type"));
                        }
                        if(sch_object.has("at_start")){
                            sch_entry.setAt_start(sch_object.getString("at_start"));
                        }
                        if(sch_object.has("cron_start")){
                            sch_entry.setCron_start(sch_object.getString("cron_start"));
                        }
                        if(sch_object.has("repeat_every_minutes")){
                            // The repeat interval is copied as text, not parsed into a number.
                            sch_entry.setRepeat_every_minutes(sch_object.getString("repeat_every_minutes"));
                        }
                        if(sch_object.has("job_id")){
                            sch_entry.setJob_id(sch_object.getString("job_id"));
                        }
                        if(sch_object.has("repeat_start")){
                            sch_entry.setRepeat_start(sch_object.getString("repeat_start"));
                        }
                        if(sch_object.has("valid_until")){
                            sch_entry.setValid_until(sch_object.getString("valid_until"));
                        }
                        schedule_Entries.add(sch_entry);
                    }
                    jobEntry.setSchedules(schedule_Entries);
                }
            }
        }catch(Exception e){
            DebugLog.log(e);
        }

        return jobEntry;
    }
}
