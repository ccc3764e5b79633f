/*
 * Thread factory that names each thread as the given prefix plus -thread- and a counter starting
 * at 1.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class zzcv implements ThreadFactory {
    private final String zza;
    private final AtomicInteger zzb = new AtomicInteger(1);

    zzcv(String str) {
        this.zza = str.concat("-thread-");
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement gives concurrent callers distinct numbers: prefix AiCoreClientWorker
        // yields AiCoreClientWorker-thread-1, then AiCoreClientWorker-thread-2.
        int andIncrement = this.zzb.getAndIncrement();
        String str = this.zza;
        // The 11 extra chars fit any int, such as -2147483648.
        StringBuilder sb = new StringBuilder(str.length() + 11);
        sb.append(str);
        sb.append(andIncrement);
        return new Thread(runnable, sb.toString());
    }
}
