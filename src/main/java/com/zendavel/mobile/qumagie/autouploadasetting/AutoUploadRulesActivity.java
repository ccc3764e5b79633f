/*
 * Lets the user choose one of three auto-upload rules and returns the choice to the caller. The
 * rules are new files from a start date (0), all files (1) and compare-and-resume (2). onCreate
 * reads the calendar, date text and setup type from the intent extras. It then loads the last rule
 * from "auto_upload_rule_temp" in "qumagie_preferences", defaulting to 2, and calls
 * setUploadPolicySettingByString to label and check the radio buttons. Each checked button writes
 * its rule to uploadRule and back to preferences. Tapping the new-file option opens a date dialog
 * through the handler, and onBackPressed packs the date, setup type and rule into the result.
 */
package com.zendavel.mobile.qumagie.autouploadasetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AutoUploadRulesActivity extends QuMagie_Toolbar {

	/**
	 * Kept so the anonymous handler can build the AlertDialog with this activity as its context.
	 */
	private Context mContext;
	private int mStartFrom = AutoUploadRulesActivity.MODE_START_FROM_NOW;
	private final static int MODE_START_FROM_NOW = 0;
	private final static int MODE_START_FROM_SOMEDAY = 1;
	/**
	 * Stays -1 until a radio button's checked listener fires, then holds 0, 1 or 2, which is
	 * returned as the "uploadRule" extra.
	 */
	private int uploadRule = -1;
	/**
	 * A value of 2 selects the file label array; any other value selects the photo labels. It is
	 * passed back unchanged.
	 */
	private int mSetupType = 0;
	private AlertDialog startFromSettingsDialog = null;
	/**
	 * Replaced from the intent, reset to now when the date text is empty, and set from the picker
	 * on confirm; it also seeds the picker.
	 */
	private Calendar mCalendar = new GregorianCalendar();
	/**
	 * Start date as "yyyy/MM/dd" text, shown as the second line of the new-file option.
	 */
	private String mSpecificDate = "";
	private SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hd_autoupload_rules);
		mContext = this;
		mToolbar = (Toolbar) findViewById(R.id.qbu_tb_toolbar);
		mToolbar.setTitle(R.string.upload_policy);
		setToolbar(mToolbar);
		Intent it = getIntent();
		if (it != null) {
			Bundle bundle = it.getExtras();
			mCalendar = (Calendar) bundle.getSerializable("calendar");
			mSpecificDate = bundle.getString("specificDate");
			mSetupType = bundle.getInt("setupType");
		}

		preferences = this.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE);
		int auto_upload_rule_temp = preferences.getInt("auto_upload_rule_temp", 2);

		// Passing the "specificDate" read from the intent keeps it; a null or empty one makes the
		// method reset the date to today.
		setUploadPolicySettingByString(auto_upload_rule_temp, mSpecificDate);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow goes through onBackPressed so the result bundle is set on this path too.
		if(item.getItemId()== android.R.id.home){
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed(){

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("calendar", mCalendar);
		bundle.putString("specificDate", mSpecificDate);
		bundle.putInt("setupType", mSetupType);
		bundle.putInt("uploadRule", uploadRule);
		intent.putExtras(bundle);
		// setResult must come before super.onBackPressed, which finishes the activity and delivers
		// whatever result is set at that point.
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	private void updateDatePicker(DatePicker startFromDatePicker) {
		// Opens the picker on mCalendar's year, zero-based month and day. The change listener is
		// empty, so the date is read only when confirm is pressed.
		if (startFromDatePicker != null)
			startFromDatePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				}
			});
	}

	/**
	 * The parameter shadows the field of the same name; a null or empty value becomes today's
	 * date, and the result is copied to the field.
	 */
	private void setUploadPolicySettingByString(int uploadPolicy ,String mSpecificDate){
		int radioID;
		// Primary and secondary text colours follow dark mode and are written into the HTML font
		// tags as int values.
		int color1 = ContextCompat.getColor(this,
				QCL_ScreenUtil.checkIsDarkMode(this) ? android.R.color.primary_text_dark : android.R.color.primary_text_light);
		int color2 = ContextCompat.getColor(this,
				QCL_ScreenUtil.checkIsDarkMode(this) ? android.R.color.secondary_text_dark : android.R.color.secondary_text_light);

		try {
			if(mSpecificDate ==null || mSpecificDate.isEmpty() ) {
				// The calendar is reset together with the text, so the picker also reopens on
				// today.
				mCalendar = new GregorianCalendar();
				Format formatter = new SimpleDateFormat("yyyy/MM/dd");
				mSpecificDate = formatter.format(mCalendar.getTime());
			}
			this.mSpecificDate = mSpecificDate;

			String[] items;

			// Index 0 labels the new-file option and index 1 the all-files option.
			if(mSetupType == 2 ){
				items = getResources().getStringArray(R.array.uploadpolicyfile_lists);
			}else{
				items = getResources().getStringArray(R.array.uploadpolicyphoto_lists);
			}

			RadioButton radioButton = findViewById(R.id.uploadNewFileButton);
			if (radioButton != null) {
				// Every click opens the date dialog, even when the button is already checked; the
				// handler ignores the message code.
				radioButton.setOnClickListener(v -> onClickStartFromSettingsHandler.sendEmptyMessage(0));
				radioButton.setOnCheckedChangeListener((r, isChecked) -> {
					if (isChecked) {
						uploadRule = 0;
						preferences.edit().putInt("auto_upload_rule_temp", uploadRule).apply();
					}
				});
				radioButton.setText(Html.fromHtml("<font color='"+color1+"'>"+items[0]+"</font>" +
						"<br /><font color='"+color2+"'>"+mSpecificDate+"</font>"));
			}

			// The resume label uses string resources instead of the items array; its second line
			// formats the description with the option's own title.
			radioButton = findViewById(R.id.uploadResumeButton);
			if (radioButton != null) {
				radioButton.setOnCheckedChangeListener((arg0, isChecked) -> {
					if (isChecked) {
						uploadRule = 2;
						preferences.edit().putInt("auto_upload_rule_temp", uploadRule).apply();
					}
				});
				radioButton.setText(Html.fromHtml("<font color='"+color1+"'>" +
						"<br />"+getResources().getString(R.string.str_compare_destination_and_resume_upload)+ "</font>" +
						"<br /><font color='"+color2+"'>"+String.format(getString(R.string.str_compares_the_contents_of_the_source_and_dest),getString(R.string.str_compare_destination_and_resume_upload))+"</font>" )
				);
			}

			radioButton = findViewById(R.id.uploadAllFileButton);
			if (radioButton != null) {
				radioButton.setOnCheckedChangeListener( ( r , isChecked ) -> {
					if (isChecked) {
						uploadRule = 1;
						preferences.edit().putInt("auto_upload_rule_temp", uploadRule).apply();
					}
				});
				radioButton.setText(Html.fromHtml("<font color='"+color1+"'>"+items[1]+"</font>")
				);
			}

			// 0 maps to new files and 1 to all files; any other stored value, including the
			// default 2, checks the resume option.
			if(uploadPolicy == 0){
				radioID = R.id.uploadNewFileButton;
			}else if(uploadPolicy == 1){
				radioID = R.id.uploadAllFileButton;
			}else{
				radioID = R.id.uploadResumeButton;
			}

			radioButton = findViewById(radioID);
			if(null != radioButton ) {
				// The listeners are attached above, so this call runs the matching one when the
				// button changes state, which sets uploadRule and stores it; if the button is
				// already checked, nothing fires.
				radioButton.setChecked(true);
			}

		} catch ( Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created during construction on the main thread, so with the no-argument Handler constructor
	 * the dialog is built on that thread's looper.
	 */
	private Handler onClickStartFromSettingsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with no parent because the view is handed to the dialog through
				// setView.
				View startFromSettingsView = layoutInflater.inflate(R.layout.hd_autoupload_starttime_settings, null);
				final DatePicker startFromDatePicker = (DatePicker) startFromSettingsView.findViewById(R.id.StartFromDatePicker);

				updateDatePicker(startFromDatePicker);
				Button btnCancel = (Button) startFromSettingsView.findViewById(R.id.button_Cancel);
				if (btnCancel != null) {
					btnCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (startFromSettingsDialog != null)
								startFromSettingsDialog.dismiss();
						}
					});
				}
				Button btnConfirm = (Button) startFromSettingsView.findViewById(R.id.button_confirm);
				if (btnConfirm != null) {
					btnConfirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mStartFrom = AutoUploadRulesActivity.MODE_START_FROM_SOMEDAY;
							Format formatter = new SimpleDateFormat("yyyy/MM/dd");
							DebugLog.log("0912 startFromDatePicker.getYear():" + startFromDatePicker.getYear());
							DebugLog.log("0912  startFromDatePicker.getMonth():" + startFromDatePicker.getMonth());
							DebugLog.log("0912 startFromDatePicker.getDayOfMonth():" + startFromDatePicker.getDayOfMonth());
							// This Date constructor takes years since 1900, so a picker year of
							// 2000 becomes 100; the month is zero-based on both sides.
							Date startDate = new Date(startFromDatePicker.getYear() - 1900, startFromDatePicker.getMonth(), startFromDatePicker.getDayOfMonth());
							mCalendar.setTime(startDate);

							String date = formatter.format(startDate);
							// Passing 0 checks the new-file option and shows the chosen date; the
							// button's listener then sets uploadRule to 0 and stores it.
							setUploadPolicySettingByString(0 , date);

							if (startFromSettingsDialog != null)
								startFromSettingsDialog.dismiss();

						}
					});
					// A new dialog is built for each message, and the field keeps the latest so
					// the cancel and confirm buttons dismiss that one. The dialog is shown only
					// when the confirm button exists.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.AlertDialogTheme);
					builder.setTitle(R.string.str_upload_files_added_from);
					startFromSettingsDialog = builder.create();
					startFromSettingsDialog.setView(startFromSettingsView);
					startFromSettingsDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
