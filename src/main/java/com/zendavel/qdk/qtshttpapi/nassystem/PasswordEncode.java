package com.zendavel.qdk.qtshttpapi.nassystem;

import com.zendavel.qdk.util.StringTranslator;

/**
 * The password encoding the NAS expects in its request parameters; the same encoding as
 * StringTranslator.ezEncode, reached under this name.
 */
public class PasswordEncode extends StringTranslator {
}
