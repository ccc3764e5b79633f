/*
 * Holds translated display strings for container labels and states; each field name is matched
 * literally as a JSON key because only fields are detected.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_translation_response {
    public String CONTAINER_STATION;
    public String FLASH_ERR_CONTAINER_STOP_FAIL;
    public String NAME;
    public String NO_CONTAINER;
    public String REMOVING;
    public String RESTART;
    public String RUNNING;
    public String START;
    public String STATE_CREATED ;
    public String STATE_DEAD;
    public String STATE_EXITED;
    public String STATE_PAUSED;
    public String STATE_REMOVING ;
    /**
     * Matched exactly as spelled, so the JSON key must carry this same name.
     */
    public String STATE_RESTARING ;
    public String STATE_RUNNING ;
    public String STATUS;
    public String STOP;
    public String STOPPED;
}
