/*
 * Builds the load URL by adding the token as a sid parameter, using "&sid=" when the URL already
 * has a '?' and "?sid=" otherwise, so "/p?x=1" with token "abc" becomes "/p?x=1&sid=abc".
 * urlToken[2] serves as the cache key, so a changing token reuses the same cached image.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.Preconditions;

public class GlideUrlWithToken extends GlideUrl {
    private String[] mUrlToken;

    public GlideUrlWithToken(String[] urlToken) {
        super(new StringBuilder(urlToken[0]).append(
                        (urlToken[0].contains("?"))?"&sid=":"?sid=")
                .append(urlToken[1]).toString());

        Preconditions.checkNotNull(urlToken[0]);
        Preconditions.checkNotEmpty(urlToken[0]);
        Preconditions.checkNotNull(urlToken[1]);

        this.mUrlToken = urlToken;
    }

    @Override
    public String getCacheKey() {
        return mUrlToken[2];
    }

    @Override
    public String toString() {
        // Returns the full URL with the token, not the cache key.
        return super.getCacheKey();
    }

}
