/*
 * Maps the base XML reply, whose only current field is authPassed, read as a string; fields bind
 * directly.
 */
package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.zendavel.qdk.qtshttp.system.v2.base.Firmware;
import com.zendavel.qdk.qtshttp.system.v2.base.Model;

/**
 * Base xml template.
 * <pre>{@code
 * <QDocRoot version="1.0">
 * <authPassed><![CDATA[1]]></authPassed>
 * <QDocRoot/>
 * }</pre>
 */
@SuppressWarnings("unused")
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class qm_qts_base_response {
    public String authPassed;
    /**
     * Both deprecated fields use the Firmware and Model types from the base package and still bind
     * when they are present.
     */
    @Deprecated
    public Firmware firmware;
    @Deprecated
    public Model model;
}
