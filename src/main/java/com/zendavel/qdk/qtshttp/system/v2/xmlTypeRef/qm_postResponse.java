package com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef;

/**
 * POST API base xml template.
 * <pre>{@code
 * <QDocRoot version="1.0">
 * <authPassed><![CDATA[1]]></authPassed>
 * <QDocRoot/>
 * }</pre>
 */
@SuppressWarnings("unused")
public class qm_postResponse {
    /**
     * Holds the CDATA text, for example "1".
     */
    public String authPassed;
}
