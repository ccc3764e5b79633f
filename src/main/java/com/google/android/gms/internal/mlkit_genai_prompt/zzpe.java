/*
 * Converts a JSONObject into a zzpd; implementations may throw JSONException.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import org.json.JSONException;
import org.json.JSONObject;

public interface zzpe {

  zzpd zza(JSONObject jsonObject) throws JSONException;
}
