/*
 * Lets the privacy fragment tell its host activity to continue or exit.
 */
package com.lanmetro.base.ui.activity.startupwizard.privacy;

public interface INewPrivacyCallback {

	void gotoNextPage();
	
	void bringAPPtoHome();
}
