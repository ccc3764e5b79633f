/*
 * Fragment that embeds a player fragment in a small view with a 150 by 150 dp video area and grows
 * it to fill its parent on a tap. newInstance stores the item in the arguments and keeps the panel
 * in a field. onCreateView either finds the existing child player by the tag "player" or builds
 * one from those arguments. expand and minimize flip isExpand, resize the layouts and tell the
 * child to show or hide its panel. Most IPlayerFunc methods pass through to the child and do
 * nothing before onCreateView has set it.
 */
package com.zendavel.media;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.fragment.app.Fragment;

public class QnapMiniPlayer extends Fragment implements IPlayerFunc {

	/**
	 * Held only in this field, not in the arguments Bundle, so it is lost if the system recreates
	 * this fragment from its arguments.
	 */
	private PlayerPanel panel;
	private boolean isExpand = false;
	private ViewGroup view;
	private QnapPlayerFragment playerFragment;
	private static final int VideoLayoutHeight = 150;
	private static final int VideoLayoutWidth = 150;
	
	/**
	 * Also stores fixed values: dontParse false, fromStart true and itemPosition 0.
	 */
	public static QnapMiniPlayer newInstance(PlayerPanel panel, String itemLocation, String itemTitle, String[] qualityItem, int qualityIndex, MultiZoneParam multiZoneParam) {
		QnapMiniPlayer player = new QnapMiniPlayer();
		player.panel = panel;
		Bundle args = new Bundle();
        args.putString("itemLocation", itemLocation);
        args.putString("itemTitle", itemTitle);
        args.putBoolean("dontParse", false);
        args.putBoolean("fromStart", true);
        args.putInt("itemPosition", 0);
        args.putSerializable("multiZoneParam", multiZoneParam);
        args.putStringArray("qualityItem", qualityItem);
        args.putInt("qualityIndex", qualityIndex);
        player.setArguments(args);
        return player;
	}
	
	public static QnapMiniPlayer newInstance(String itemLocation, String itemTitle, String[] qualityItem, int qualityIndex) {
		// Uses a DefaultPlayerPanel and no multi-zone parameters.
		return newInstance(new DefaultPlayerPanel(), itemLocation, itemTitle, qualityItem, qualityIndex, null);
	}
	public static QnapMiniPlayer newInstance(String itemLocation, String itemTitle) {
		return newInstance(itemLocation, itemTitle, null, 0);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = (ViewGroup) inflater.inflate(R.layout.mini_player, container, false);
		view.findViewById(R.id.blockLayout).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While collapsed, a finished tap expands the player; once it is expanded, further
				// taps change nothing here.
				if (event.getAction() == MotionEvent.ACTION_UP){
					if(!isExpand){
						isExpand = true;
						expand(isExpand);
					}
					return true;
				}
				// When collapsed, every touch is consumed so the player underneath gets none; when
				// expanded, touches other than ACTION_UP pass through to it.
				return !isExpand;
			}
		});

		// Looking up the tag first reuses a child restored by the child fragment manager instead
		// of creating a second player.
		playerFragment = (QnapPlayerFragment) getChildFragmentManager().findFragmentByTag("player");
		if (playerFragment == null){
			Bundle args = getArguments();
			String itemLocation = args.getString("itemLocation");
	        String itemTitle = args.getString("itemTitle");
	        String[] qualityItem = args.getStringArray("qualityItem");
	        int qualityIndex = args.getInt("qualityIndex");
	        MultiZoneParam multiZoneParam = (MultiZoneParam) args.getSerializable("multiZoneParam");
	        
	        playerFragment = QnapPlayerFragment.newInstance(panel, itemLocation, itemTitle, qualityItem, qualityIndex, multiZoneParam);
		}
		getChildFragmentManager().beginTransaction().replace(R.id.content, playerFragment, "player").commit();
		
		return view;
	}
	@Override
	public void onResume(){
		super.onResume();
		// Brings the child's panel in line with the current expanded state each time this fragment
		// resumes.
		if (playerFragment != null){
			playerFragment.showPanel(isExpand);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires the host activity to implement IPlayerCallback.
		if (!(activity instanceof IPlayerCallback))
			throw new ClassCastException(activity.toString() + " must implement IPlayerCallback");
	}

	private float dipToPx(int dip) {
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		// Converts density-independent pixels to pixels for the current screen, e.g. 150 dp at
		// density 2.0 gives 300.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	}

	private void expand(boolean isExpand) {
		
		View panel = view.findViewById(R.id.mini_panel_overlay);
		
		View miniPlayerLayout = view.findViewById(R.id.miniPlayerLayout);
		View videoLayout = view.findViewById(R.id.videoLayout);
		
		LayoutParams layoutParams = miniPlayerLayout.getLayoutParams();
		LayoutParams videoParams = videoLayout.getLayoutParams();
		// Expanded: the overlay is hidden and both layouts fill the parent. Collapsed: the overlay
		// is shown, the outer layout wraps its content and the video area is fixed at 150 dp
		// square.
		if (isExpand) {
			panel.setVisibility(View.GONE);
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = LayoutParams.MATCH_PARENT;
			miniPlayerLayout.setLayoutParams(layoutParams);
			miniPlayerLayout.requestLayout();
			
			videoParams.width = LayoutParams.MATCH_PARENT;
			videoParams.height = LayoutParams.MATCH_PARENT;
			videoLayout.setLayoutParams(videoParams);
			videoLayout.requestLayout();
		} else {
			panel.setVisibility(View.VISIBLE);
			layoutParams.width = LayoutParams.MATCH_PARENT;
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			miniPlayerLayout.setLayoutParams(layoutParams);
			miniPlayerLayout.requestLayout();
			
			// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 150 dp at density
			// 1.33 is 199.5, which gives 200.
			videoParams.width = (int) (dipToPx(VideoLayoutWidth) + 0.5f);
			videoParams.height = (int) (dipToPx(VideoLayoutHeight) + 0.5f);
			videoLayout.setLayoutParams(videoParams);
			videoLayout.requestLayout();
		}
		playerFragment.showPanel(isExpand);
	}
	/**
	 * Acts only when expanded. Expanding happens only through a tap on the block layout.
	 */
	public void minimize(){
		if (isExpand){
			isExpand = !isExpand;
			expand(isExpand);
		}
	}
	public boolean isExpand(){
		return isExpand;
	}
	@Override
	public void playLocation(String location, String title, String[] qualityItems, int qualityIndex, MultiZoneParam multiZoneParam) {
		if (playerFragment != null)
			playerFragment.playLocation(location, title, qualityItems, qualityIndex, multiZoneParam);
	}
	@Override
	public long getPlayTime() {
		if (playerFragment != null)
			return playerFragment.getPlayTime();
		// Returns 0 while no child player exists.
		return 0;
	}
	
	@Override
	public void updateMultiZonePlayTime(long timeOffset) {
		if (playerFragment != null)
			playerFragment.updateMultiZonePlayTime(timeOffset);
	}
	@Override
	public void changeLocation(String newLocation, long newLength,
			boolean playAfterChangeLoc) {
		if (playerFragment != null)
			playerFragment.changeLocation(newLocation, newLength, playAfterChangeLoc);
	}
	@Override
	public void changeLocation(String newLoc) {
		if (playerFragment != null)
			playerFragment.changeLocation(newLoc);
	}
	@Override
	public void enableMultiZoneMode(MultiZoneParam multiZoneParam) {
		if (playerFragment != null)
			playerFragment.enableMultiZoneMode(multiZoneParam);
	}
	@Override
	public void disableMultiZoneMode() {
		if (playerFragment != null)
			playerFragment.disableMultiZoneMode();
	}
	/**
	 * This and the remaining IPlayerFunc methods, including the playLocation overload with a start
	 * time, are empty, so such calls have no effect on this player.
	 */
	@Override
	public void updateSeekOffset(long timeOffset) {
		
	}
	@Override
	public void updateSeekControl(boolean bTotalTimeOffset, boolean bPlayer) {
		
	}

	@Override
	public void setImportSubtitle(String import_sub_location,String import_sub_encoding,boolean isImport) {}

	@Override
	public void playLocation(String itemLocation, String itemTitle,
			String[] qualityItem, int qualityIndex, MultiZoneParam multiZoneParam,long playTime) {
	}

	@Override
	public void enableNextPrevious(boolean isEnable) {
		
	}

	@Override
	public void dismissAllSettingDlg() {
		
	}
	
}
