/*
 * Holds model and platform details as plain strings and is nested as the model field of
 * QneResponseBase.
 */
package com.zendavel.qdk.qtshttp.system.v2.base;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * With only fields detected, each JSON key must match a field name exactly, underscored names
 * included.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Model {
public String customModelName;
    public String displayModelName;
    public String encryptfsSupported ;
    public String internalModelName ;
    public String modelName ;
    public String platform_ex;
    public String platform;
    public String sas_model;
    public String storage_v2 ;
    }
