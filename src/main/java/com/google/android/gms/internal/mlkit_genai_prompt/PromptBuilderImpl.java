/*
 * Builder for prompt-prefix content in which the prompt prefix list is required and the file
 * descriptor is optional; build combines them into a PromptImpl.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.ParcelFileDescriptor;

import java.util.List;

final class PromptBuilderImpl extends PromptPrefixBuilder {
    private ParcelFileDescriptor descriptor;
    private CollectionUtils promptPrefix;

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPrefixBuilder
    public final PromptPrefixBuilder setPromptPrefix(List list) {
        this.promptPrefix = CollectionUtils.copyOf(list);
        return this;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPrefixBuilder
    public final PromptPrefixContent build() {
        CollectionUtils promptPrefix = this.promptPrefix;
        // Build fails with IllegalStateException unless setPromptPrefix was called; the descriptor
        // may still be null and is passed on as it is.
        if (promptPrefix != null) {
            return new PromptImpl(promptPrefix, this.descriptor, null);
        }
        throw new IllegalStateException("Missing required properties: promptPrefix");
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPrefixBuilder
    public final PromptPrefixBuilder setDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        // Calling this again replaces the earlier descriptor; null is accepted.
        this.descriptor = parcelFileDescriptor;
        return this;
    }
}
