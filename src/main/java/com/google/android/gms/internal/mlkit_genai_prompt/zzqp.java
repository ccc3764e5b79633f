package com.google.android.gms.internal.mlkit_genai_prompt;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import kotlin.jvm.functions.Function0;

public final class zzqp implements Function0 {

    @Override
    public final Object invoke() {
        // The value of zzrm.zza is read but not used.
        zzqu unused = zzrm.zza;
        // Looks up the application context from the MlKitContext singleton on every call, so
        // nothing is kept between calls.
        return MlKitContext.getInstance().getApplicationContext();
    }
}
