/*
 * Lets the user pick background-music tracks from the device's audio library and saves the chosen
 * set in a local table. onCreate reads the saved name/path rows into bgmList and shows a loading
 * dialog. onStart asks for permission, and the first grant starts a LoadBGM thread that queries
 * MediaStore, pre-checks tracks whose path matches a saved row, and posts to handBGM, which
 * dismisses the dialog and attaches the adapter. Taps toggle each bean's select flag. OK runs
 * SaveBGM on another thread, which rewrites the table from the selected beans and posts to
 * handSave, which closes the screen.
 */
package com.zendavel.mobile.qumagie.setting;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.bean.BGMBean;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.common.library.database.QCL_SlideshowMusicListDatabaseManager;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PickBGMActivity extends ListActivity implements EasyPermissions.PermissionCallbacks {

	private Button btnBack = null;
	private Button btnOk = null;
	private ClickHandler click = null;

	/**
	 * Tracks on screen, filled by loadAllMusic on the worker thread; the adapter, the item click
	 * listener and SaveBGM all index it by list position.
	 */
	private ArrayList<BGMBean> list = new ArrayList<BGMBean>();
	private BGMAdapter bgmAdp = null;

	private ListView mListView;
	
	private ProgressDialog prog = null;

	/**
	 * Rows already saved in the table, used only to pre-check matching tracks while loading.
	 */
	private ArrayList<BGMBean> bgmList = new ArrayList<BGMBean>();

	private QBU_DynamicPermission mPermissionChecker = null;

	/**
	 * Ensures only one LoadBGM thread is started per activity instance, so list gets no duplicate
	 * entries.
	 */
	private boolean mBgmLoadStarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgm_pick_main);

		click = new ClickHandler();
		bgmAdp = new BGMAdapter();

		initUI();
		// Must run before the loader starts in onStart, because loadAllMusic compares each track
		// against bgmList.
		checkSelectedBGMs();
		// Stays up until handBGM dismisses it once loading ends.
		prog = ProgressDialog.show(this, getString(R.string.app_name),
                getString(R.string.dialogLoading), false);



	}

	/**
	 * Reads every saved row into bgmList. If the read throws, the stack trace is printed and
	 * bgmList keeps only the rows read so far. The cursor is closed in finally, and the manager is
	 * closed afterwards.
	 */
	private void checkSelectedBGMs() {
			Cursor cursor = null;
			QCL_SlideshowMusicListDatabaseManager slideshowMusicListDatabaseManager = new QCL_SlideshowMusicListDatabaseManager(this,
                    "qhoto_db", null, 4);

			try {
				cursor = slideshowMusicListDatabaseManager.queryAll();

				if(cursor != null) {
					cursor.moveToFirst();
				}

				bgmList.clear();

				String bgmName = "";
				String bgmPath = "";

				if (cursor != null) {
					// The loop runs getCount() times and advances one row per pass, so zero rows
					// leave bgmList empty.
					for (int i = 0; i < cursor.getCount(); i++) {
						bgmName = cursor.getString(cursor.getColumnIndex("Name"));
						bgmPath = cursor.getString(cursor.getColumnIndex("Path"));
						BGMBean bgmBean = new BGMBean(bgmName, bgmPath);
						bgmList.add(bgmBean);
						cursor.moveToNext();
					}
				}


			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}


			slideshowMusicListDatabaseManager.close();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(mPermissionChecker == null){
			mPermissionChecker = new QBU_DynamicPermission(this, new QBU_DynamicPermissionCallback() {
				@Override
				public void onPermissionsGranted() {
					if (mBgmLoadStarted) {
						return;
					}
					mBgmLoadStarted = true;
					// MediaStore is queried off the main thread, and the adapter is attached only
					// after the thread posts to handBGM.
					Thread bgmThread = new Thread(new LoadBGM());
					bgmThread.start();
				}

				@Override
				public void onPermissionsDenied(ArrayList<Integer> permissionType) {
					// On denial the screen closes without showing any list.
					finish();
				}
			});
		}

		// Runs on every onStart; the LoadBGM thread is started only on the first grant, so list
		// is filled once.
		mPermissionChecker.checkPermission(200);
	}

	private void initUI() {

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(click);

		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(click);

		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setOnItemClickListener(new MyListViewClickListener());
	}

	/**
	 * Keeps only rows whose IS_MUSIC is non-zero and whose duration is above zero. For example, a
	 * clip with IS_MUSIC 0 or duration 0 is skipped. A kept track starts checked when its DATA
	 * path equals the Path of any saved row in bgmList.
	 */
	private void loadAllMusic() {
		String[] proj = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.IS_MUSIC,
				MediaStore.Audio.Media.DURATION };

		Cursor cursor = this.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);

		if (cursor != null) {
			if(cursor.getCount() > 0) {
				cursor.moveToFirst();

				for (int i = 0; i < cursor.getCount(); i++) {
					// The indexes follow the order of proj: 1 is DATA, 2 is DISPLAY_NAME, 3 is
					// IS_MUSIC and 4 is DURATION; _ID at 0 is not read.
					String path = cursor.getString(1);
					String name = cursor.getString(2);
					int isMusic = cursor.getInt(3);
					int duration = cursor.getInt(4);
					if (isMusic != 0 && duration > 0) {
						BGMBean entry = new BGMBean(name, path);
						DebugLog.log("BGM: " + entry.toString());
						
						for(int j = 0; j < bgmList.size() ; j++) {
							if(entry.getPath().equals(bgmList.get(j).getPath())) {
								entry.setSelect(true);
							}
						}

						list.add(entry);
					}
					cursor.moveToNext();
				}
			}

			cursor.close();
		}
	}

	/**
	 * Left empty because grants are handled by the checker's callback in onStart.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> list) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> list) {

		if(mPermissionChecker != null){
			mPermissionChecker.onPermissionsDenied(requestCode, list);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(mPermissionChecker != null){
			// Passing mPermissionChecker as the receiver makes EasyPermissions dispatch the grant
			// or denial callbacks to it.
			EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionChecker);
		}else{
			DebugToast.show(PickBGMActivity.this, "mPermissionChecker is null", Toast.LENGTH_SHORT);
		}
	}

	class MyListViewClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
			DebugLog.log("BGMAdapter onItemClick position: " + position);
			
			// Toggles the row's checkbox, then copies the new state into the bean so getView
			// redraws it correctly after the row is recycled.
			BGMBean entry = list.get(position);
			ViewHolder holder = (ViewHolder) itemView.getTag();

			holder.chk.toggle();
			entry.setSelect(holder.chk.isChecked());
		}
	}

	private class BGMAdapter extends BaseAdapter {

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			// Every item reports id 0; no code here reads item ids.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			DebugLog.log("BGMAdapter position: " + position);
			if(list != null && (list == null || list.size() > position)) {
				BGMBean item = list.get(position);
				
				// A new row is inflated only when there is no recycled view. The ViewHolder is
				// stored in the view's tag so reuse skips findViewById.
				if(convertView == null) {
					convertView = View.inflate(PickBGMActivity.this,
							R.layout.bgm_pick_sub, null);
					holder = new ViewHolder();
					holder.chk = (CheckBox) convertView.findViewById(R.id.chk);
					holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (item != null) {
					// The check state is set from the bean on every call, because a recycled row
					// still shows the previous item's state.
					holder.chk.setChecked(item.isSelect());
					holder.txtName.setText(item.getName());
				}
				return convertView;
			} else {
				return null;
			}
		}
	}
	
	static class ViewHolder {
        CheckBox chk;
        TextView txtName;
    }

	/**
	 * Created with the activity on the main thread, so handleMessage runs there. The adapter is
	 * attached only here, after list is complete.
	 */
	private Handler handBGM = new Handler() {
		public void handleMessage(Message msg) {
			if (prog != null) {
				prog.dismiss();
			}

			setListAdapter(bgmAdp);
		}
	};

	private class LoadBGM implements Runnable {
		public void run() {
			loadAllMusic();
			handBGM.sendEmptyMessage(0);
		}
	};

	/**
	 * Deletes every row, then inserts one row per selected bean. For example, with three tracks of
	 * which only the second is selected, the table ends with one row, and with none selected it
	 * ends empty.
	 */
	private class SaveBGM implements Runnable {
		public void run() {
			QCL_SlideshowMusicListDatabaseManager slideshowMusicListDatabaseManager = new QCL_SlideshowMusicListDatabaseManager(PickBGMActivity.this,
                    "qhoto_db", null, 4);
			slideshowMusicListDatabaseManager.deleteAll();

			for (int i = 0; i < list.size(); i++) {
				BGMBean item = list.get(i);
				if (item.isSelect()) {
					ContentValues cv = new ContentValues();

					cv.put("Name", item.getName());
					cv.put("Path", item.getPath());

					slideshowMusicListDatabaseManager.insert(cv);
				}
			}

			slideshowMusicListDatabaseManager.close();

			handSave.sendEmptyMessage(0);
		}
	};

	private Handler handSave = new Handler() {
		public void handleMessage(Message msg) {
			if (prog != null) {
				prog.dismiss();
			}

			// Reuses the back button's handler so saving closes the screen with the same lr1/lr2
			// transition.
			btnBack.performClick();
		}
	};

	

	private class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == btnBack) {
				finish();
				overridePendingTransition(R.anim.lr1, R.anim.lr2);
			}

			if (v == btnOk) {
				// Stored in prog so handSave can dismiss this saving dialog.
				prog = ProgressDialog.show(PickBGMActivity.this,
						getString(R.string.app_name),
						getString(R.string.dialogSaving), false);
				Thread savBGMThread = new Thread(new SaveBGM());
				savBGMThread.start();
			}

		}

	}
	
	@Override
	  public void onBackPressed() {
	    super.onBackPressed();
	    // After the default back handling, this also runs the back button's finish-and-transition
	    // handler.
	    btnBack.performClick();
	  }
}
