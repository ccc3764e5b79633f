/*
 * Builds its screen in code: a toolbar, a hidden progress bar, a horizontal strip gallery and a
 * three-column grid. onCreate reads the extras, passes itself to QuMagieStackPresenter as both
 * context and view, and asks for the stack's photos. setPhotoList then puts one list object into
 * the presenter, the gallery and the grid adapter, clears all selections and has the presenter
 * write the selected count into the toolbar. updateMenuStatus stores the count and rebuilds the
 * menu state. STACKID is public and static, so it is one value for the whole process: whatever
 * instance of this page last ran onCreate or setCoverPhotoID sets it.
 */
package com.zendavel.mobile.qumagie.quamgie.stack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.quamgie.stack.adapter.PhotoStackAdapter;
import com.lanmetro.base.ui.widget.recycleview.galley.QBU_RecycleGalley;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

/**
 * Edits one burst or time-lapse stack: its photos in a grid with check marks and in a strip
 * gallery, the number selected in the toolbar. With exactly one photo selected it can become the
 * stack's cover; "Remove" takes every photo that is not selected out of the stack. STACKID holds
 * the cover of the stack being edited, which the grid marks.
 */
public class QuMagiePhotoStackEditPageActivity extends AppCompatActivity implements QuMagieStackPresenter.view {
    /**
     * Keys written by createIntent and read back in onCreate; a caller that builds its own intent
     * must use these same keys.
     */
    public static final String EXTRA_STACK_ID = "stack_id";
    public static final String EXTRA_STACK_TITLE = "stack_title";
    public static final String EXTRA_COVER_ID = "cover_id";
    /**
     * Item ids for the two menu entries; findItem and onOptionsItemSelected tell the entries apart
     * by these values.
     */
    private static final int MENU_SET_COVER = 1;
    private static final int MENU_REMOVE = 2;

    /** Id of the stack's cover photo. */
    public static String STACKID = "";

    private QuMagieStackPresenter mPresenter;
    private PhotoStackAdapter mAdapter;
    private Toolbar mToolbar;
    private QBU_RecycleGalley mGallery;
    private ProgressBar mProgressBar;
    /**
     * Starts empty, so onPrepareOptionsMenu can call size() before any list arrives; with 0
     * entries Remove stays disabled.
     */
    private ArrayList<QCL_MediaEntry> mEntries = new ArrayList<>();
    private String mStackId = "";
    private String mStackTitle = "";
    private int mSelectedCount = 0;

    /**
     * Arguments that are null come back as "" in onCreate, through valueOf.
     */
    public static Intent createIntent(Context context, String stackId, String stackTitle, String coverId) {
        return new Intent(context, QuMagiePhotoStackEditPageActivity.class)
                .putExtra(EXTRA_STACK_ID, stackId)
                .putExtra(EXTRA_STACK_TITLE, stackTitle)
                .putExtra(EXTRA_COVER_ID, coverId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become "" rather than null, so later calls get a string.
        mStackId = valueOf(getIntent().getStringExtra(EXTRA_STACK_ID));
        mStackTitle = valueOf(getIntent().getStringExtra(EXTRA_STACK_TITLE));
        // The cover id goes into the static field before the presenter and adapter exist, so the
        // first grid binding can already see it.
        STACKID = valueOf(getIntent().getStringExtra(EXTRA_COVER_ID));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        root.addView(mToolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mGallery = new QBU_RecycleGalley(this);
        mGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        root.addView(mGallery, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // A height of 0 with weight 1 gives the grid all the height left after the toolbar, the
        // progress bar and the gallery.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(mToolbar);
        // The title is set after setSupportActionBar, which writes the activity's own title onto
        // the toolbar, so the stack title is the one that stays.
        mToolbar.setTitle(mStackTitle);

        // The gallery is handed over and the adapter attached before the photo request, so the
        // answer finds both ready.
        mPresenter = new QuMagieStackPresenter(this, this);
        mPresenter.setGallery(mGallery);
        mAdapter = new PhotoStackAdapter(this, mPresenter);
        grid.setAdapter(mAdapter);
        mPresenter.getStackPhotoList(mStackId);
    }

    /**
     * Turns null into "" and returns any other string unchanged.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public QBU_RecycleGalley getGallery() {
        return mGallery;
    }

    /** Shows a photo selected in the grid in the strip gallery as well. */
    public void updateGalleryView(int position, boolean isSelect) {
        if (isSelect) {
            mGallery.data().setSelect(position, true);
        } else {
            mGallery.data().setSelect(position, false);
        }
    }

    /** The cover needs exactly one selected photo; removing needs some left unselected. */
    public void updateMenuStatus(int selectedCount, int totalCount) {
        // Only the selected count is kept; the Remove check takes the total from mEntries.size()
        // instead. invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which
        // reads this count.
        mSelectedCount = selectedCount;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SET_COVER, Menu.NONE, R.string.str_set_as_cover);
        menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, R.string.remove);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example with 5 photos: 1 selected enables both items; 2 selected enables only Remove; 5
        // selected disables Remove; 0 selected disables both.
        menu.findItem(MENU_SET_COVER).setEnabled(mSelectedCount == 1);
        menu.findItem(MENU_REMOVE).setEnabled(mSelectedCount > 0 && mSelectedCount < mEntries.size());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SET_COVER) {
            // Takes the first selected entry in list order; since the item is enabled only when
            // exactly one photo is selected, that is normally the only one.
            for (QCL_MediaEntry entry : mEntries) {
                if (entry.isSelect()) {
                    // The current cover id in STACKID is passed along with the chosen photo's id.
                    mPresenter.setStackCover(mStackId, entry.getId(), mStackTitle, STACKID, false, false);
                    break;
                }
            }
            return true;
        } else if (item.getItemId() == MENU_REMOVE) {
            // The whole list goes to the presenter, selection flags included, together with the
            // current cover id.
            mPresenter.removeFromStack(mEntries, mStackId, mStackTitle, STACKID);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setProgressBar(int value) {
        // The value is a View visibility constant such as View.VISIBLE or View.GONE.
        mProgressBar.setVisibility(value);
    }

    @Override
    public void setCoverPhotoID(String stackID, String stackTitle, String photoID, boolean fromBroadcastReceiver) {
        // The presenter passes the new cover's id as stackID and the old cover as photoID.
        STACKID = stackID;
        // Rebinds every grid cell, so the cover mark moves to the photo that STACKID now names.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPhotoList(PhotoList photoList) {
        // The same list object goes to the presenter, the adapter and the menu check, so a
        // selection flag set through one of them is seen by all.
        mEntries = mPresenter.getPhotoList(photoList.getDataList());
        mPresenter.setPhotoList(mEntries);
        mPresenter.setPhotoListToGallery();
        mAdapter.setData(mEntries);
        // Selections are cleared after the adapter has the data, so every reload starts with
        // nothing selected; the next call then shows that count in the toolbar.
        mPresenter.clearSelectItems(mEntries);
        mPresenter.getCurrentSelectedItemCount(mEntries, mToolbar);
    }

    @Override
    public void refreshView() {
        // Repeats the first request with the same stack id; its answer replaces mEntries and
        // clears the selection again.
        mPresenter.getStackPhotoList(mStackId);
    }
}
