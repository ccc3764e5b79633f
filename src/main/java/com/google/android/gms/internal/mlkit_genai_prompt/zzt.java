/*
 * Builder that collects request settings for a zzae and checks them before building it. Reference
 * values are kept in fields, and each int setter ORs its own bit into the mask zzk. zzo creates
 * the zzae only when all nine bits are set and the three required references are non-null;
 * otherwise it throws. Every setter returns this, so calls chain in any order, and calling one
 * again overwrites its value and leaves its bit set.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.List;

final class zzt extends zzad {
    /**
     * Required; only zzb writes it, and zzb rejects null.
     */
    private zzki zzf;
    private String zzg;
    private String zzh;
    /**
     * Required messages, set by zzd from zzki.zzk of the given list.
     */
    private zzki zza;
    private int zzd;
    private int zzj;
    private zzay zze;
    private int zzc;
    private int zzi;
    private int zzb;
    // Bit set of the properties that have been assigned.
    private short zzk;

    @Override
    public final zzad zzb(zzki cortanaStateFileDescriptors) {
        if (cortanaStateFileDescriptors == null) {
            throw new NullPointerException("Null cortanaStateFileDescriptorsToRead");
        }
        this.zzf = cortanaStateFileDescriptors;
        return this;
    }

    @Override
    public final zzad zzd(List messages) {
        this.zza = zzki.zzk(messages);
        return this;
    }

    @Override
    public final zzae zzo() {
        // 511 is 1+2+4+...+256, so all nine bits must be set; zzh and the sampling config zze are
        // not checked and may stay null.
        if (this.zzk == 511 && this.zza != null && this.zzf != null && this.zzg != null) {
            return new zzae(this.zza, 0.0f, this.zzb, this.zzc, null, this.zzd, this.zze, this.zzf, 0, 0, null, this.zzg, this.zzh, null, this.zzi, 0, this.zzj);
        }
        // Collects every missing property, not just the first: with zzf unset and only zzn
        // skipped, zzk is 509 and the message reads "Missing required properties: topK
        // cortanaStateFileDescriptorsToRead".
        StringBuilder sb = new StringBuilder();
        if (this.zza == null) {
            sb.append(" messages");
        }
        if ((this.zzk & 1) == 0) {
            sb.append(" temperature");
        }
        if ((this.zzk & 2) == 0) {
            sb.append(" topK");
        }
        if ((this.zzk & 4) == 0) {
            sb.append(" targetReplyLengthMax");
        }
        if ((this.zzk & 8) == 0) {
            sb.append(" numSamples");
        }
        if (this.zzf == null) {
            sb.append(" cortanaStateFileDescriptorsToRead");
        }
        if ((this.zzk & 16) == 0) {
            sb.append(" preferredImageWidth");
        }
        if ((this.zzk & 32) == 0) {
            sb.append(" preferredImageHeight");
        }
        if (this.zzg == null) {
            sb.append(" cortanaType");
        }
        if ((this.zzk & 64) == 0) {
            sb.append(" tokenOffset");
        }
        if ((this.zzk & 128) == 0) {
            sb.append(" numSoftTokens");
        }
        if ((this.zzk & 256) == 0) {
            sb.append(" safetyClassificationMode");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
    }

    @Override
    public final zzad zza(zzay samplingConfig) {
        // Optional; zzo passes it on to zzae even when it is null.
        this.zze = samplingConfig;
        return this;
    }

    @Override
    public final zzad zzc(String str) {
        // Required cortanaType; leaving it null makes zzo throw.
        this.zzg = str;
        return this;
    }

    @Override
    public final zzad zze(int i) {
        this.zzd = i;
        // The cast back to short is needed because | yields an int; bit 8 marks numSamples.
        this.zzk = (short) (this.zzk | 8);
        return this;
    }

    @Override
    public final zzad zzf(int i) {
        // Bit 128 marks numSoftTokens.
        this.zzk = (short) (this.zzk | 128);
        return this;
    }

    @Override
    public final zzad zzg(int i) {
        // Bit 32 marks preferredImageHeight.
        this.zzk = (short) (this.zzk | 32);
        return this;
    }

    @Override
    public final zzad zzh(int i) {
        // Bit 16 marks preferredImageWidth.
        this.zzk = (short) (this.zzk | 16);
        return this;
    }

    @Override
    public final zzad zzi(int i) {
        // The given mode is ignored; mode 1 is always stored.
        this.zzj = 1;
        // Bit 256 marks safetyClassificationMode.
        this.zzk = (short) (this.zzk | 256);
        return this;
    }

    @Override
    public final zzad zzj(String str) {
        // Optional string; null is allowed and reaches zzae unchanged.
        this.zzh = str;
        return this;
    }

    @Override
    public final zzad zzk(int i) {
        this.zzc = i;
        // Bit 4 marks targetReplyLengthMax.
        this.zzk = (short) (this.zzk | 4);
        return this;
    }

    @Override
    public final zzad zzl(float f) {
        // Bit 1 marks temperature.
        this.zzk = (short) (this.zzk | 1);
        return this;
    }

    @Override
    public final zzad zzm(int i) {
        this.zzi = i;
        // Bit 64 marks tokenOffset.
        this.zzk = (short) (this.zzk | 64);
        return this;
    }

    @Override
    public final zzad zzn(int i) {
        this.zzb = i;
        // Bit 2 marks topK.
        this.zzk = (short) (this.zzk | 2);
        return this;
    }
}
