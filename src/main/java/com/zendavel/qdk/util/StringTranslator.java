/*
 * Converts text for display and transport, with static methods and no state. ezEncode turns a
 * string into Base64: utf16to8 first expands it into one char per UTF-8 byte, then each group of
 * three bytes becomes four alphabet chars. replaceBlank swaps plus signs for %20. contentTransform
 * splits a plus-joined expression into pieces, unquotes literals and swaps known message keys for
 * English text.
 */
package com.zendavel.qdk.util;

public class StringTranslator {
    /**
     * Index 0..63 picks the output char, so every 6-bit group computed in ezEncode lands inside
     * this alphabet.
     */
    private static final String ezEncodeChars =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    // Base64-encodes the UTF-8 form of the given text.
    public static String ezEncode(String original) {
        String result = "";
        char chr1, chr2, chr3;
        String input = utf16to8(original);
        int i = 0;
        // Each pass takes up to three bytes and writes four chars; for "Man" (77, 97, 110) the
        // groups are 19, 22, 5, 46, giving "TWFu".
        while (i < input.length()) {
            // The 0xff mask keeps chr1 at most 255, so chr1 >> 2 stays below 64.
            chr1 = (char) (input.charAt(i++) & 0xff);
            // Only one byte is left, so its 8 bits fill two chars and "==" pads the block to four,
            // e.g. "M" gives "TQ==".
            if (i == input.length()) {
                result += ezEncodeChars.charAt(chr1 >> 2);
                result += ezEncodeChars.charAt((chr1 & 0x3) << 4);
                result += "==";
                break;
            }

            chr2 = input.charAt(i++);
            // Two bytes are left, so their 16 bits fill three chars and a single "=" pads the
            // block.
            if (i == input.length()) {
                result += ezEncodeChars.charAt(chr1 >> 2);
                result += ezEncodeChars.charAt(((chr1 & 0x3) << 4) | ((chr2 & 0xF0) >> 4));
                result += ezEncodeChars.charAt((chr2 & 0xF) << 2);
                result += "=";
                break;
            }

            chr3 = input.charAt(i++);
            result += ezEncodeChars.charAt(chr1 >> 2);
            result += ezEncodeChars.charAt(((chr1 & 0x3) << 4) | ((chr2 & 0xF0) >> 4));
            result += ezEncodeChars.charAt(((chr2 & 0xF) << 2) | ((chr3 & 0xC0) >> 6));
            result += ezEncodeChars.charAt(chr3 & 0x3F);
        }
        return result;
    }

    // Converts UTF-16 text into a string holding one UTF-8 byte value per char.
    private static String utf16to8(String text) {
        // Each UTF-16 char becomes one, two or three chars, each holding a value from 0 to 255
        // that ezEncode treats as one byte.
        String string = "";
        for(int n = 0; n < text.length(); n ++) {
            char c = text.charAt(n);
            // Char 0 fails this test and takes the two-byte branch, becoming 192, 128.
            if(c >= 1 && c <= 127)
                string += text.charAt(n);
            else if(c > 2047) {
                string += Character.toString((char) (224 | ((c >> 12) & 15)));
                string += Character.toString((char) (128 | ((c >> 6) & 63)));
                string += Character.toString((char) (128 | ((c >> 0) & 63)));
            } else {
                // Chars 128..2047 use two bytes, e.g. 233 gives 195, 169.
                string += Character.toString((char)(192 | ((c >> 6) & 31)));
                string += Character.toString((char)(128 | ((c >> 0) & 63)));
            }
        }
        return string;
    }

    public static String replaceBlank(String str) {
        String dest = str;
        // Every plus sign becomes "%20"; a null str throws on this call.
        if (str.contains("+")) {
            dest = str.replace("+", "%20");
        }

        return dest;
    }

    public static String[] contentTransform(String str) {
        // The character class makes "+" a literal; split also drops trailing empty pieces.
        String[] element = str.split("[+]");
        for (int i = 0; i < element.length; ++i) {
            // A piece starting with a quote keeps only the text between its first and last quote,
            // so "'ab'x" gives "ab"; a lone quote gives "".
            if (element[i].startsWith("'")) {
                if (element[i].lastIndexOf("'") > element[i].indexOf("'")) {
                    element[i] = element[i].substring(element[i].indexOf("'") + 1,
                            element[i].lastIndexOf("'"));
                } else {
                    element[i] = "";
                }
            } else {
                // Known keys are replaced with English text, e.g. "'Every '+MISC_SCH_NEW_STR29"
                // gives ["Every ", "Daily"]; keys with no listed text stay unchanged.
                if (element[i].startsWith("MISC_SCH_NEW_STR")) {
                    if (element[i].equals("MISC_SCH_NEW_STR18")) {
                        element[i] = "Weekly";
                    } else if (element[i].equals("MISC_SCH_NEW_STR19")) {
                        element[i] = "Monthly";
                    } else if (element[i].equals("MISC_SCH_NEW_STR20")) {
                        element[i] = "Monday";
                    } else if (element[i].equals("MISC_SCH_NEW_STR21")) {
                        element[i] = "Tuesday";
                    } else if (element[i].equals("MISC_SCH_NEW_STR22")) {
                        element[i] = "Wednesday";
                    } else if (element[i].equals("MISC_SCH_NEW_STR23")) {
                        element[i] = "Thursday";
                    } else if (element[i].equals("MISC_SCH_NEW_STR24")) {
                        element[i] = "Friday";
                    } else if (element[i].equals("MISC_SCH_NEW_STR25")) {
                        element[i] = "Saturday";
                    } else if (element[i].equals("MISC_SCH_NEW_STR26")) {
                        element[i] = "Sunday";
                    } else if (element[i].equals("MISC_SCH_NEW_STR27")) {
                        element[i] = "Replicate Now";
                    } else if (element[i].equals("MISC_SCH_NEW_STR29")) {
                        element[i] = "Daily";
                    } else if (element[i].equals("MISC_SCH_NEW_STR30")) {
                        element[i] = "Ready";
                    } else if (element[i].equals("MISC_SCH_NEW_STR31")) {
                        element[i] = "Replicating";
                    } else if (element[i].equals("MISC_SCH_NEW_STR32")) {
                        element[i] = "Finished";
                    } else if (element[i].equals("MISC_SCH_NEW_STR33")) {
                        element[i] = "Authentication failure";
                    } else if (element[i].equals("MISC_SCH_NEW_STR34")) {
                        element[i] = "Cannot create remote directory";
                    } else if (element[i].equals("MISC_SCH_NEW_STR35")) {
                        element[i] = "Cannot replicate files";
                    } else if (element[i].equals("MISC_SCH_NEW_STR36")) {
                        element[i] = "Failed to compress files";
                    } else if (element[i].equals("MISC_SCH_NEW_STR37")) {
                        element[i] = "Cannot connect to the remote host";
                    } else if (element[i].equals("MISC_SCH_NEW_STR38")) {
                        element[i] = "Remote authentication failure";
                    } else if (element[i].equals("MISC_SCH_NEW_STR39")) {
                        element[i] = "Remote destination path does not exist";
                    } else if (element[i].equals("MISC_SCH_NEW_STR40")) {
                        element[i] = "Local source path does not exist";
                    }
                } else {
                    // Pieces matching none of the prefixes or keys are returned as they came in.
                    if (element[i].startsWith("IEI_NAS_STORAGE")) {
                        if (element[i].equals("IEI_NAS_STORAGE130")) {
                            element[i] = "Repeat Every";
                        }
                    } else {
                        if (element[i].startsWith("QUICK03_STR")) {
                            if (element[i].equals("QUICK03_STR12")) {
                                element[i] = " hour(s)";
                            }
                        }
                    }
                }
            }
        }

        return element;
    }
}
