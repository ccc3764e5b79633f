/*
 * Turns an XML list of background tasks into an ArrayList of string-keyed maps, one map per task
 * element. parserStartElement opens a fresh map and raises inTask at each task start, and raises
 * inInfo at an info start. parserEndElement copies each recognised child tag's value into the
 * current map under a fixed key. At the task end tag it appends the map to taskList and clears
 * both flags. Keys are stored in one fixed spelling whatever case the XML used. A storage_v2
 * element anywhere sets a parser-wide flag that is stamped onto each task closed after it.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class XMLGettersSettersBackgroundTaskList implements QCL_BaseSaxXMLParser
{
    /**
     * These two flags decide which tags are kept: most fields need inTask, and those under info
     * need inInfo as well. Both are cleared only at the task end tag, not at the info end tag. So
     * once an info element has opened, inInfo stays true for the rest of that task.
     */
    private boolean inTask = false;
    private boolean inInfo = false;

    /**
     * Counts task start tags; it only feeds the debug log. It is never reset, so it keeps growing
     * if one instance parses more than one reply.
     */
    private int taskCount = 0;

    /**
     * The map being filled for the current task. A new one replaces it at each task start, so no
     * values carry over into the next task.
     */
    private HashMap<String, Object> task = null;
    /**
     * Created lazily at the first task start, so getTaskList returns null, not an empty list, when
     * the reply has no task element.
     */
    private ArrayList<HashMap<String, Object>> taskList = null;

    private boolean isStorageV2 = false;

    public XMLGettersSettersBackgroundTaskList()
    {

    }

    @Override
    public void parserStartElement(String uri, String localName, String qName, String elementValue)
    {
        if (localName.equalsIgnoreCase("task"))
        {
            if (taskList == null)
            {
                taskList = new ArrayList<HashMap<String, Object>>();
            }
            inTask = true;
            task = new HashMap<String, Object>();
            taskCount ++;
        }

        if(localName.equalsIgnoreCase("info"))
            inInfo = true;
    }

    @Override
    public void parserEndElement(String uri, String localName, String qName, String elementValue)
    {
        if (elementValue != null && localName != null)
        {
            // This test is a separate if, not part of the else-if chain below; the chain still
            // runs for this tag but matches no branch. A later storage_v2 element overrides an
            // earlier one.
            if (localName.equalsIgnoreCase("storage_v2"))
            {
                if (elementValue != null && elementValue.equals("1"))
                {
                    setStorageV2(true);
                }
                else
                {
                    setStorageV2(false);
                }
            }
            // Each branch writes only while inside a task, so a field outside any task element is
            // dropped. A repeated tag within one task overwrites the earlier value under the same
            // key.
            if (localName.equalsIgnoreCase("type"))
            {
                if (inTask)
                {
                    task.put("type", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("name"))
            {
                if (inTask)
                {
                    task.put("name", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("status"))
            {
                if (inTask)
                {
                    task.put("status", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("progress"))
            {
                if (inTask)
                {
                    task.put("progress", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("jobID"))
            {
                if (inTask)
                {
                    task.put("jobID", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("job_statistic"))
            {
                if (inTask)
                {
                    task.put("job_statistic", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("uiGroup"))
            {
                if (inTask)
                    task.put("uiGroup", elementValue);
            }
            else if(localName.equalsIgnoreCase("info"))
            {
                DebugLog.log("elementValue = " + elementValue);
                if(inTask)
                    task.put("info", elementValue);
            }
            else if (localName.equalsIgnoreCase("pidError"))
            {
                if (inTask && inInfo)
                {
                    task.put("pidError", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("job_retry"))
            {
                if (inTask && inInfo)
                {
                    task.put("job_retry", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("ml_gen_thumb_status"))
            {
                if (inTask)
                {
                    task.put("ml_gen_thumb_status", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("ml_svr_sleep"))
            {
                if (inTask && inInfo)
                {
                    task.put("ml_svr_sleep", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("statistic"))
            {
                if (inTask && inInfo)
                {
                    task.put("statistic", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("drive"))
            {
                if (inTask && inInfo)
                {
                    task.put("drive", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("enclosureID"))
            {
                if (inTask && inInfo)
                {
                    task.put("enclosureID", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("ml_gen_thumb_delay"))
            {
                if (inTask && inInfo)
                {
                    task.put("ml_gen_thumb_delay", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("thGen"))
            {
                if (inTask && inInfo)
                {
                    task.put("thGen", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("updateStatus"))
            {
                if (inTask && inInfo)
                {
                    task.put("updateStatus", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("stcode"))
            {
                if (inTask && inInfo)
                {
                    task.put("stcode", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("remain"))
            {
                if (inTask)
                {
                    task.put("remain", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("facility"))
            {
                if (inTask && inInfo)
                {
                    task.put("facility", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("user"))
            {
                if (inTask)
                    task.put("user", elementValue);
            }
            else if (localName.equalsIgnoreCase("ts_svr_status"))
            {
                if (inTask && inInfo)
                {
                    task.put("ts_svr_status", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("path"))
            {
                if (inTask && inInfo)
                {
                    task.put("path", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("className"))
            {
                if (inTask)
                {
                    task.put("className", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("internalName"))
            {
                if (inTask)
                {
                    task.put("internalName", elementValue);
                }
            }
            else if (localName.equalsIgnoreCase("task"))
            {
                if (inTask)
                {
                    if(isStorageV2())
                        task.put("storage_v2", "1");
                    taskList.add(task);
                    inTask = false;
                    inInfo = false;
                    DebugLog.log("[BKTask] - task = "+task);
                    DebugLog.log("taskCount = "+taskCount);
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it also changes this
     * parser's result.
     */
    public ArrayList<HashMap<String, Object>> getTaskList()
    {
        return taskList;
    }

    public void setTaskList(ArrayList<HashMap<String, Object>> taskList)
    {
        this.taskList = taskList;
    }

    public boolean isStorageV2()
    {
        return isStorageV2;
    }

    public void setStorageV2(boolean storageV2)
    {
        this.isStorageV2 = storageV2;
    }
}
