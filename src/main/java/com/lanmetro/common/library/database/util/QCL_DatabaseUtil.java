/*
 * Converts a stored password string to and from Base64 text when the security version is 1. For
 * any other version, and for null or empty input, both methods return the input unchanged.
 */
package com.lanmetro.common.library.database.util;

import org.apache.commons.codec.binary.Base64;

public class QCL_DatabaseUtil {


    public static String passwordEncode(String strInput, int iSecurityVersion){

        String strOutput =  strInput;

        if(strOutput != null && !strOutput.equals("") && iSecurityVersion == 1){
            Base64 base = new Base64();
            // String bytes use the platform default charset, both here and when decoding.
            strOutput = new String(base.encode(strInput.getBytes()));

        }

        return strOutput;

    }

    public static String passwordDecode(String strInput, int iSecurityVersion){

        String strOutput =  strInput;

        if(strInput != null && !strInput.equals("") && iSecurityVersion == 1){
            Base64 base = new Base64();
            strOutput = new String(base.decode(strInput.getBytes()));

        }

        return strOutput;

    }

}
