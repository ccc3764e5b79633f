/*
 * Result of a container control call: usage figures, container identity, a nested Error with code
 * and message, and a success flag.
 */
package com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_control_response {

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public class Error {
        public int code;
        public String message;
    }

    /**
     * Primitive floats read as 0 when their keys are missing, so absence cannot be told from zero.
     */
    public float cpu;
    public String id;
    public String image;
    public String state;
    public String name;
    public String type;
    public float rx;
    public float tx;
    public float memory;
    public Error error;
    /**
     * Starts as false, so a response without a success key reads as unsuccessful.
     */
    public boolean success = false;
}
