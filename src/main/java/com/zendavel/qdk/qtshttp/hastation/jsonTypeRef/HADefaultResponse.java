/*
 * Jackson binds error_code, error_message, and the single and collection keys, which are read as
 * plain strings.
 */
package com.zendavel.qdk.qtshttp.hastation.jsonTypeRef;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HADefaultResponse {
    @JsonProperty("error_code")
    public long errorCode;
    @JsonProperty("error_message")
    public String errorMessage;

    public String single;
    public String collection;
}
