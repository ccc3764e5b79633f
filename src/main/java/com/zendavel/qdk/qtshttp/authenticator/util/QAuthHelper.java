/*
 * Turns a push payload string into a QAuthPushNotification and decrypts strings through the
 * library's AES helper. parsePushNotification reads each field by tag name through QCL_JsonParser
 * and stamps the moment of parsing. decryptAesEncryptionString derives a value from the Android
 * context and passes it to the decoder. The class keeps no state, so one instance can serve any
 * number of calls.
 */
package com.zendavel.qdk.qtshttp.authenticator.util;

import android.content.Context;

import com.zendavel.qdk.qtshttp.authenticator.data.QAuthPushNotification;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_AesEncryptionDecryption;

import java.util.Date;

public class QAuthHelper {
	
    public QAuthPushNotification parsePushNotification(String qpush_nas) {
        QAuthPushNotification pushNotification = new QAuthPushNotification();

        QCL_JsonParser jsonParser = new QCL_JsonParser(qpush_nas);

        pushNotification.host = jsonParser.getTagValue("HOST");
        pushNotification.mac0 = jsonParser.getTagValue("MAC");
        pushNotification.cuid = jsonParser.getTagValue("CUID");
        pushNotification.userName = jsonParser.getTagValue("USER");
        pushNotification.sessionId = jsonParser.getTagValue("SESSION");
        pushNotification.myqnapcloud = jsonParser.getTagValue("myqnapcloud");
        pushNotification.myqnapcloudDeviceName = jsonParser.getTagValue("myqnapcloud_device_name");
        pushNotification.port = jsonParser.getTagIntegerValue("port");
        pushNotification.sslPort = jsonParser.getTagIntegerValue("sslPort");
        pushNotification.extPort = jsonParser.getTagIntegerValue("extPort");
        pushNotification.extSslPort = jsonParser.getTagIntegerValue("extSslPort");
        pushNotification.extIpList = jsonParser.getTagValue("ext_ip_list");
        pushNotification.localIpList = jsonParser.getTagValue("local_ip_list");
        pushNotification.webApp = jsonParser.getTagValue("web_app");

        // When web_app yields an empty string, web_agent is read instead, so webApp holds
        // whichever tag is present and prefers web_app.
        if (pushNotification.webApp.isEmpty())
            pushNotification.webApp = jsonParser.getTagValue("web_agent");

        pushNotification.geo = jsonParser.getTagValue("geo");

        pushNotification.op = jsonParser.getTagValue("OP");
        pushNotification.verifyCode = jsonParser.getTagValue("verify_code");

        pushNotification.authType = jsonParser.getTagIntegerValue("AUTH_TYPE");

        //The received time
        pushNotification.receivedTime = new Date();

        // errorCode and remain are never read from the payload, so both stay -1, and hasPnError on
        // the returned object reports true until a caller sets errorCode.
        return pushNotification;
    }

    public String decryptAesEncryptionString(String enc, Context context){
        // The value from getGenerateValue becomes the first argument to selfDecode together with
        // enc, and the decoded string is returned unchanged.
        String currentTime = QCL_AesEncryptionDecryption.getGenerateValue(context);
        String key = QCL_AesEncryptionDecryption.selfDecode(currentTime, "0000000000000000", enc);
        return key;
    }
}
