package com.zendavel.chromecast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * Base of the options provider that the cast framework loads from the manifest meta-data; the app
 * gives the receiver and the media options.
 */
public abstract class CastOptionsProvider implements OptionsProvider {
	@Override
	public abstract CastOptions getCastOptions(Context context);

	/**
	 * No session types besides cast's own.
	 */
	@Override
	public List<SessionProvider> getAdditionalSessionProviders(Context context) {
		return null;
	}
}
