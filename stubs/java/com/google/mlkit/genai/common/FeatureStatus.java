// Stand-in for ML Kit GenAI's FeatureStatus (com.google.mlkit:genai-common, not served by any
// registry). The app reads the status as an int: 0 unavailable, 1 downloadable, 2 downloading,
// 3 available; the stand-ins only ever report UNAVAILABLE.
package com.google.mlkit.genai.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FeatureStatus {
    int UNAVAILABLE = 0;
}
