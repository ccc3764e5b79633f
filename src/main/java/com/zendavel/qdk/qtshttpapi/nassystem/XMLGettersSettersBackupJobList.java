/*
 * Collects backup jobs from XML in either of two layouts, backupJobList/backupJob or
 * job_list/job_entry, into one ArrayList of string-keyed maps. The start callback creates the
 * shared list lazily at either outer tag and a new map at either item tag. The end callback stores
 * a known field only when both the matching outer and item flags are set, and appends the map when
 * the item closes. Both layouts feed the same list, so a reply containing both yields their jobs
 * mixed in document order.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class XMLGettersSettersBackupJobList implements QCL_BaseSaxXMLParser
{
    /**
     * Each layout has its own pair of flags. Fields belonging to one layout (bkRsyncMode,
     * pidStatus, pidError and bktime_finish versus job_status, job_endtime, job_statistic and
     * job_pid) are therefore ignored inside the other layout's items.
     */
    private boolean inBackupJobList = false;
    private boolean inBackupJob = false;
    private boolean inJobList = false;
    private boolean inJobEntry = false;

    /**
     * Shared by both item kinds. Each backupJob or job_entry start replaces it, so it refers to
     * the most recently started item unless setJob replaces it.
     */
    private HashMap<String, Object> job = null;
    /**
     * Null until a backupJobList or job_list start tag is seen, so a reply without either makes
     * getJobList return null.
     */
    private ArrayList<HashMap<String, Object>> jobList = null;

    public XMLGettersSettersBackupJobList()
    {

    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String elementValue)
    {
        if (localName.equalsIgnoreCase("backupJobList"))
        {
            if (jobList == null)
            {
                jobList = new ArrayList<HashMap<String, Object>>();
            }
            inBackupJobList = true;
        }

        if (localName.equalsIgnoreCase("backupJob"))
        {
            inBackupJob= true;
            job = new HashMap<String, Object>();
        }

        if (localName.equalsIgnoreCase("job_list"))
        {
            if (jobList == null)
            {
                jobList = new ArrayList<HashMap<String, Object>>();
            }
            inJobList = true;
        }

        if (localName.equalsIgnoreCase("job_entry"))
        {
            inJobEntry = true;
            job = new HashMap<String, Object>();
        }
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String elementValue)
    {
        if (elementValue != null && localName != null)
        {
            if (localName.equalsIgnoreCase("bkRsyncMode"))
            {
                if (inBackupJobList && inBackupJob)
                {
                    job.put("bkRsyncMode", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("pidStatus"))
            {
                if (inBackupJobList && inBackupJob)
                {
                    job.put("pidStatus", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("pidError"))
            {
                if (inBackupJobList && inBackupJob)
                {
                    job.put("pidError", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("bktime_finish"))
            {
                if (inBackupJobList && inBackupJob)
                {
                    job.put("bktime_finish", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("backupJob"))
            {
                // Appending clears only the item flag. The outer flag stays set, so further
                // backupJob items in the same list are still collected.
                if (inBackupJobList && inBackupJob)
                {
                    jobList.add(job);
                    inBackupJob= false;
                }
            }
            else if (localName.equalsIgnoreCase("backupJobList"))
            {
                if (inBackupJobList)
                {
                    inBackupJobList = false;
                    DebugLog.log("jobList = " + jobList);
                }
            }
            else if (localName.equalsIgnoreCase("job_status"))
            {
                if (inJobList && inJobEntry)
                {
                    job.put("job_status", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("job_endtime"))
            {
                if (inJobList && inJobEntry)
                {
                    job.put("job_endtime", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("job_statistic"))
            {
                if (inJobList && inJobEntry)
                {
                    job.put("job_statistic", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("job_pid"))
            {
                if (inJobList && inJobEntry)
                {
                    job.put("job_pid", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("job_entry"))
            {
                if (inJobList && inJobEntry)
                {
                    jobList.add(job);
                    inJobEntry = false;
                }
            }
            else if (localName.equalsIgnoreCase("job_list"))
            {
                if (inJobList)
                {
                    inJobList = false;
                }
            }
        }
    }

    /**
     * After parsing, this is the last item map begun, which is the same object as the final entry
     * in jobList if that item was closed.
     */
    public HashMap<String, Object> getJob()
    {
        return job;
    }

    public void setJob(HashMap<String, Object> job)
    {
        this.job = job;
    }

    public ArrayList<HashMap<String, Object>> getJobList()
    {
        return jobList;
    }

    public void setJobList(ArrayList<HashMap<String, Object>> jobList)
    {
        this.jobList = jobList;
    }
}
