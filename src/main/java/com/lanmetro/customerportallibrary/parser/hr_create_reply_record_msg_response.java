/*
 * Jackson data holder for the create-reply-record answer, bound by field name only, with the new
 * record's id next to the result and message.
 */
package com.lanmetro.customerportallibrary.parser;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(
        fieldVisibility= JsonAutoDetect.Visibility.ANY,
        getterVisibility= JsonAutoDetect.Visibility.NONE,
        setterVisibility= JsonAutoDetect.Visibility.NONE)

public class hr_create_reply_record_msg_response {
    public String result;
    public String message;
    public String replyRecordId;
}
