/*
 * Captures the fields of a login and two-step verification response from end-element callbacks,
 * each matched case-insensitively and stored as a raw string. Unknown elements are ignored, a
 * repeated element overwrites the earlier value, and a field whose element never arrives stays
 * empty. Some elements are written to the debug log as they arrive. qtoken and authSid log only
 * their name. authPassed, need_2sv, lost_phone and security_question_text log their value. The
 * remaining fields are set without logging. The start callback does nothing.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

public class XMLGettersSettersTwoStepVerification implements QCL_BaseSaxXMLParser {
    /**
     * All fields default to empty strings, so callers can test for "" rather than null when an
     * element was absent.
     */
    private String qtoken = "";
    private String authPassed = "";
    /**
     * need_2sv and lost_phone stay as the server's raw text; turning them into booleans is left to
     * the caller.
     */
    private String need_2sv = "";
    private String lost_phone = "";
    private String authSid = "";
    private String send_result = "";
    /**
     * Count and limit are both text; comparing them, for example "2" against "5", needs the caller
     * to parse them first.
     */
    private String emergency_try_count = "";
    private String emergency_try_limit = "";
    /**
     * The question number and the two question texts are stored separately and not linked to each
     * other here.
     */
    private String security_question_no = "";
    private String security_question_text = "";
    private String system_question_text = "";
    StringBuffer sb = new StringBuffer();

    /**
     * Start events carry no data this class uses; every value is taken when its element closes.
     */
    @Override
    public void parserStartElement(String uri, String localName, String qName, String value) {

    }// End of parserStartElement()

    @Override
    public void parserEndElement(String uri, String localName, String qName, String value) {
        // Null text or a null name skips the event, leaving any earlier value in place.
        if (value != null && localName != null) {
            if (localName.equalsIgnoreCase("qtoken")) {
                // Only the element name is logged for qtoken, so the token itself does not reach
                // the debug log.
                DebugLog.log(localName + " received");
                setQtoken(value);
            } else if (localName.equalsIgnoreCase("authPassed")) {
                // authPassed is logged together with its value.
                DebugLog.log(localName + " = " + value);
                setAuthPassed(value);
            } else if (localName.equalsIgnoreCase("need_2sv")) {
                DebugLog.log(localName + " = " + value);
                setNeed_2sv(value);
            } else if (localName.equalsIgnoreCase("lost_phone")) {
                DebugLog.log(localName + " = " + value);
                setLost_phone(value);
            } else if (localName.equalsIgnoreCase("authSid")) {
                // authSid is treated like qtoken: logged by name only.
                DebugLog.log(localName + " received");
                setAuthSid(value);
            } else if (localName.equalsIgnoreCase("send_result")) {
                // These elements are stored without any log line.
                setSend_result(value);
            } else if (localName.equalsIgnoreCase("emergency_try_count")) {
                setEmergency_try_count(value);
            } else if (localName.equalsIgnoreCase("emergency_try_limit")) {
                setEmergency_try_limit(value);
            } else if (localName.equalsIgnoreCase("security_question_no")) {
                setSecurity_question_no(value);
            } else if (localName.equalsIgnoreCase("security_question_text")) {
                // security_question_text, unlike the other question fields, is logged with its
                // value.
                DebugLog.log(localName + " = " + value);
                setSecurity_question_text(value);
            } else if (localName.equalsIgnoreCase("system_question_text")) {
                setSystem_question_text(value);
            }
        }

    }// End of parserEndElement()


    /**
     * Returns "" if the response had no qtoken element.
     */
    public String getQtoken() {
        return qtoken;
    }

    public void setQtoken(String qtoken) {
        this.qtoken = qtoken;
    }


    public String getAuthPassed() {
        return authPassed;
    }

    public void setAuthPassed(String authPassed) {
        this.authPassed = authPassed;
    }

    public String getNeed_2sv() {
        return need_2sv;
    }

    public void setNeed_2sv(String need_2sv) {
        this.need_2sv = need_2sv;
    }

    public String getLost_phone() {
        return lost_phone;
    }

    public void setLost_phone(String lost_phone) {
        this.lost_phone = lost_phone;
    }

    public String getAuthSid() {
        return authSid;
    }

    public void setAuthSid(String authSid) {
        this.authSid = authSid;
    }

    public String getSend_result() {
        return send_result;
    }

    public void setSend_result(String send_result) {
        this.send_result = send_result;
    }

    public String getEmergency_try_count() {
        return emergency_try_count;
    }

    public void setEmergency_try_count(String emergency_try_count) {
        this.emergency_try_count = emergency_try_count;
    }

    public String getEmergency_try_limit() {
        return emergency_try_limit;
    }

    public void setEmergency_try_limit(String emergency_try_limit) {
        this.emergency_try_limit = emergency_try_limit;
    }

    public String getSecurity_question_no() {
        return security_question_no;
    }

    public void setSecurity_question_no(String security_question_no) {
        this.security_question_no = security_question_no;
    }

    public String getSecurity_question_text() {
        return security_question_text;
    }

    public void setSecurity_question_text(String security_question_text) {
        this.security_question_text = security_question_text;
    }

    public String getSystem_question_text() {
        return system_question_text;
    }

    public void setSystem_question_text(String system_question_text) {
        this.system_question_text = system_question_text;
    }


}
