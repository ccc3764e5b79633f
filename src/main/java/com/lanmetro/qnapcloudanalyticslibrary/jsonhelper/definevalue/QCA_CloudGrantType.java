package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.definevalue;

public class QCA_CloudGrantType {

    // 1. Authorization code
    public static final String AUTHORIZATIOIN = "authorization_code";

    // 2. Client credentials
    public static final String CLIENT_CREDENTIALS = "client_credentials";

    // 3. Password Credentials Grant
    public static final String PASSWORD = "password";

    // 4. Refreshing an Access Token
    public static final String REFRESH_TOKEN = "refresh_token";

    // 5. Token exchange
    public static final String EXCHANGE_TOKEN = "exchange_token";
}
