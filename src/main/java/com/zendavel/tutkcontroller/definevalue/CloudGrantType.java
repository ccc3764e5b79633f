/*
 * String values for an OAuth 2.0 grant_type parameter. The first four are the standard grant
 * types, while biometrics_token and exchange_token are extra values.
 */
package com.zendavel.tutkcontroller.definevalue;

public class CloudGrantType {
    public static final String CLIENT_CREDENTIALS = "client_credentials";
    public static final String PASSWORD = "password";
    public static final String AUTHORIZATIOIN = "authorization_code";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String BIOMETRIC_TOKEN = "biometrics_token";
    public static final String EXCHANGE_TOKEN = "exchange_token";
}
