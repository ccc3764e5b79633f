/*
 * Shows the terms and privacy text with both links and records the user's choice. The host
 * activity is cast to INewPrivacyCallback in init; it receives gotoNextPage after accept and
 * bringAPPtoHome after cancel. initUI binds all views and listeners. A configuration change
 * reinflates the layout and runs initUI again, so the fields point at the new views.
 */
package com.lanmetro.base.ui.activity.startupwizard.privacy;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.startupwizard.QCL_ChinaPrivacyUtil;
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;

public class QBU_NewPrivacyFragment extends QBU_BaseFragment {
	private Activity mActivity = null;
	private INewPrivacyCallback mStartUpActivity = null;
	private View mRootView = null;

	private Button mAcceptBtn = null;
	private Button mCancelBtn = null;
	private TextView mDetail = null;

	@Override
	protected int getIdFragmentContentLayout() {
		return R.layout.qbu_layout_new_privacy_fragment;
	}

	@Override
	protected boolean init(ViewGroup viewGroup) {
		mActivity = getActivity();
		// Throws ClassCastException if the host activity does not implement the callback
		// interface.
		mStartUpActivity = (INewPrivacyCallback) mActivity;
		initUI(viewGroup);
		return true;
	}

	@Override
	protected void doPrepareOptionsMenu(Menu menu) {

	}

	@Override
	protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		
	}

	@Override
	protected boolean doOptionsItemSelected(MenuItem menuItem) {
		return false;
	}

	@Override
	protected boolean hasFragmentOptionsMenu() {
		return false;
	}

	@Override
	public String getActionBarTitleString() {
		return null;
	}

	@Override
	public String getActionBarSubtitleString() {
		return null;
	}

	@Override
	public boolean processBackPressed() {
		return false;
	}

	@Override
	protected void deinit() {

	}
	
	@Override
	protected void doConfigurationChanged(Configuration newConfig){
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// getView is the root container that the layout is reinflated into.
		populateViewForOrientation(inflater, (ViewGroup) getView());
	}

	private void initUI(ViewGroup viewGroup) {
		try {
			mRootView = viewGroup;
			mAcceptBtn = (Button) mRootView.findViewById(R.id.acceptButton);
			mCancelBtn = (Button) mRootView.findViewById(R.id.cancelButton);
			mDetail = (TextView) mRootView.findViewById(R.id.qbu_IDTV_Info);
			mDetail.setMovementMethod(new ScrollingMovementMethod());
			// This call replaces the scrolling method set just above; LinkMovementMethod both
			// follows link taps and scrolls the text.
			mDetail.setMovementMethod(LinkMovementMethod.getInstance());
			String term = QCL_NewPrivacyUtil.getEULAlink();
			String policy = QCL_NewPrivacyUtil.getPrivacylink();
			String source = "";
			// For the zh-cn language the Chinese string takes a third argument listing
			// permissions; other languages fill only the term and policy links.
			if (QCL_HelperUtil.getLanguageString().equalsIgnoreCase("zh-cn")) {
				source = String.format(getString(R.string.policy_license_china_detail_info), term, policy, QCL_ChinaPrivacyUtil.getPermissionStrings(mActivity));
			} else {
				source = String.format(getString(R.string.qbu_policy_license_detail_info), term, policy);
			}
			// Legacy mode turns the formatted HTML into styled text with clickable anchors.
			mDetail.setText(HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY));

			mAcceptBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
					// 1 records acceptance, while the cancel button stores 0.
					QCL_NewPrivacyUtil.setUserSelect(mActivity, 1);
					mStartUpActivity.gotoNextPage();
				}
			});
			mCancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
					QCL_NewPrivacyUtil.setUserSelect(mActivity, 0);
					mStartUpActivity.bringAPPtoHome();
				}
			});
	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	    /**
	     * Clears the current children, inflates the layout into the same container and rebinds.
	     * Without initUI the new buttons would have no listeners and the fields would still hold
	     * the removed views.
	     */
	    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
	        // Removes all views in the body
	        viewGroup.removeAllViewsInLayout();
	        // Inflate the view corresponding to the sceen orientation to the body
	        inflater.inflate(R.layout.qbu_layout_new_privacy_fragment, viewGroup);
	        // Initialize UI components
	        initUI(viewGroup);
	    }
}
