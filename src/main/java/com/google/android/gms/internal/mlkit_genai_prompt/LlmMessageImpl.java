/*
 * Prompt part that stores a message, a bitmap and a type, and for every instance reports role 0
 * and a null image embedding, uri-to-write and audio. Equality, hashing and text form are based on
 * the three stored values.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.graphics.Bitmap;
import android.net.Uri;

final class LlmMessageImpl extends PromptPart {
    private final Bitmap bitmap;
    private final String message;
    private final int type;

    LlmMessageImpl(int role, String message, Bitmap bitmap, Uri imageEmbedding, Uri uriToWrite, AudioData audio, int type) {
        this.message = message;
        this.bitmap = bitmap;
        this.type = type;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPart
    public final int getRole() {
        return 0;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPart
    public final Uri getUriToWrite() {
        return null;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPart
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPart
    public final Uri getImageEmbedding() {
        return null;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPart
    public final int getType() {
        return this.type;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPart
    public final AudioData getAudio() {
        return null;
    }

    @Override // com.google.android.gms.internal.mlkit_genai_prompt.PromptPart
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any PromptPart can equal this one; only message, bitmap and type are compared, with each
        // null matching only null, and the other getter calls on obj have no effect on the
        // outcome.
        if (obj instanceof PromptPart) {
            PromptPart promptPart = (PromptPart) obj;
            promptPart.getRole();
            String message = this.message;
            if (message != null ? message.equals(promptPart.getMessage()) : promptPart.getMessage() == null) {
                Bitmap bitmap = this.bitmap;
                if (bitmap != null ? bitmap.equals(promptPart.getBitmap()) : promptPart.getBitmap() == null) {
                    promptPart.getImageEmbedding();
                    promptPart.getUriToWrite();
                    promptPart.getAudio();
                    if (this.type == promptPart.getType()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String message = this.message;
        int hashCode = message == null ? 0 : message.hashCode();
        Bitmap bitmap = this.bitmap;
        // Starts from the message hash (0 for null), XORs a fixed constant, multiplies by 1000003,
        // XORs the bitmap hash (0 for null), multiplies by 1525764945 and XORs type, with every
        // int overflow wrapping.
        return ((hashCode ^ 0xd5009d89) * 1000003 ^ (bitmap != null ? bitmap.hashCode() : 0)) * 1525764945 ^ this.type;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.bitmap);
        String message = this.message;
        int type = this.type;
        // The capacity is a starting estimate; String.valueOf turns a null message or bitmap into
        // "null", and the builder grows when it needs more space.
        StringBuilder sb = new StringBuilder(valueOf.length() + 72 + String.valueOf(message).length());
        sb.append("LlmMessage{role=0, message=");
        sb.append(message);
        sb.append(", bitmap=");
        sb.append(valueOf);
        sb.append(", imageEmbedding=");
        // Appending a null String writes the text null, so a message of hi with type 1 prints as
        // LlmMessage{role=0, message=hi, bitmap=null, imageEmbedding=null, uriToWrite=null,
        // audio=null, type=1}.
        sb.append((String) null);
        sb.append(", uriToWrite=");
        sb.append((String) null);
        sb.append(", audio=");
        sb.append((String) null);
        sb.append(", type=");
        sb.append(type);
        sb.append("}");
        return sb.toString();
    }
}
