// Stand-in for ML Kit GenAI Image Description's options (com.google.mlkit:genai-image-description,
// not served by any registry).
package com.google.mlkit.genai.imagedescription;

import android.content.Context;

public final class ImageDescriberOptions {
    private final Context context;

    private ImageDescriberOptions(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public ImageDescriberOptions build() {
            return new ImageDescriberOptions(context);
        }
    }
}
