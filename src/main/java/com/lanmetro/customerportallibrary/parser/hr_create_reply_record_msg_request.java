/*
 * Plain Jackson data holder for a create-reply-record request: getters and setters are switched
 * off, so each public field binds under its exact, case-sensitive name.
 */
package com.lanmetro.customerportallibrary.parser;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(
        fieldVisibility= JsonAutoDetect.Visibility.ANY,
        getterVisibility= JsonAutoDetect.Visibility.NONE,
        setterVisibility= JsonAutoDetect.Visibility.NONE)

public class hr_create_reply_record_msg_request {
    public String replyer;
    public String QID;
    public String caseId;
    public String Content;
}
