/*
 * Base for an advanced-search screen that combines a free-text search bar with a list of condition
 * rows. Subclasses register rows with addAdvanceSearchItem, which builds a condition by reflection
 * plus an AdvanceSearchItemViewHolder for it. They also implement doSearch, which runs when the
 * query is submitted from the bar or the keyboard. Clicking a row opens a data-input dialog for
 * its condition, and the row being edited is remembered until the dialog confirms or is dismissed.
 * settingList outlives deinit, so rows are re-attached when init runs again.
 */
package com.zendavel.mobile.qumagie.search.component;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.QphotoBaseFragment;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.QphotoDataInputDialogFragment;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.BaseDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.CompareConditionDialogInterface;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DialogResultCallback;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.MatchConditionDialogInterface;
import com.lanmetro.base.ui.widget.view.QBU_EmbeddedSearchView;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;

public abstract class BaseAdvanceSearchFragment extends QphotoBaseFragment implements AdvanceSearchItemViewHolder.SearchItemViewClickListener, TextView.OnEditorActionListener, QBU_EmbeddedSearchView.InterceptKeyEventListener, SearchView.OnQueryTextListener , DialogResultCallback {
    protected static final String TAG="Adv Search";
    private String SearchText="";
    protected QBU_EmbeddedSearchView mSearchBar=null;
    protected LinearLayout mSearchContent=null;
    protected LinearLayout mLinearFocusParent=null;
    /**
     * Insertion-ordered and keyed by title, so rows are re-attached in the order they were added.
     */
    protected LinkedHashMap<String, AdvanceSearchItemViewHolder> settingList=null;
    /**
     * Set by showDialog and cleared on dismiss or an accepted confirm; OnDialogConfirm relies on
     * it being non-null.
     */
    protected AdvanceSearchItemViewHolder mCurrentDisplayDailogItemViewHolder;
    @Override
    protected boolean init(ViewGroup filterLayout) {
        mLinearFocusParent=(LinearLayout)filterLayout.findViewById(R.id.qphoto_adv_search_linear_parent);
        mSearchBar=(QBU_EmbeddedSearchView) filterLayout.findViewById(R.id.qphoto_adv_search_searchView);
        mSearchBar.setOnQueryTextListener(this);
        mSearchBar.setInterceptKeyEventListener(this);
        // The editor-action listener goes on the inner EditText so the keyboard's search action
        // reaches onEditorAction.
        EditText editText=(EditText) mSearchBar.findViewById(R.id.search_src_text);
        editText.setOnEditorActionListener(this);
        mSearchContent=(LinearLayout) filterLayout.findViewById(R.id.qphoto_adv_search_content);
        // On a repeat init the existing rows are moved into the new content layout instead of
        // being rebuilt, keeping their conditions.
        if(settingList==null){
            settingList=new LinkedHashMap<>();
        }else{
            for(AdvanceSearchItemViewHolder viewHolder:settingList.values()){
                viewHolder.reAttachUItoParent(mSearchContent);
            }
        }
        return true;
    }
    protected abstract void doSearch();

    @Override
    protected void deinit() {
        mSearchBar=null;
        mSearchContent=null;
    }
    protected void resetAllCondition(){
        if(settingList!=null){
            for(AdvanceSearchItemViewHolder viewHolder:settingList.values()){
                viewHolder.resetSearchCondition();
            }
        }
        if(mSearchBar!=null){
            // Passing false clears the text without a submit, so doSearch is not run through
            // onQueryTextSubmit.
            mSearchBar.setQuery("",false);
        }
    }
    /**
     * Requires init to have run, since the row is added to mSearchContent and stored in
     * settingList; a second item with an existing title replaces that map entry.
     */
    protected void addAdvanceSearchItem(final String title,Class<?> dialogType){
        if(!BaseDialogItem.class.isAssignableFrom(dialogType)){
            Log.i(TAG,"Invalid Dialog Type");
            return;
        }
        BaseDialogItem item=null;
        try {
            // The type must declare a constructor taking only the title String; lacking one, or
            // failing inside it, is logged and no row is added.
            item = (BaseDialogItem)dialogType.getDeclaredConstructor(String.class).newInstance(title);
        } catch (java.lang.InstantiationException e) {
            DebugLog.log(e);
            return;
        } catch (IllegalAccessException e) {
            DebugLog.log(e);
            return;
        } catch (InvocationTargetException e) {
            DebugLog.log(e);
            return;
        } catch (NoSuchMethodException e) {
            DebugLog.log(e);
            return;
        }
        if(item!=null){
            AdvanceSearchItemViewHolder viewHolder=new AdvanceSearchItemViewHolder(mSearchContent,item,this);
            settingList.put(title,viewHolder);
        }
    }
    protected int getSearchItemCount(){
        if(settingList!=null)
            return settingList.size();
        else
            return 0;
    }
    protected boolean isSearchItemExist(final String title){
        if(settingList!=null&&settingList.get(title)!=null) {
            return true;
        }else{
            return false;
        }
    }
    @Override
    public void OnSearchItemClick(BaseDialogItem itemType,AdvanceSearchItemViewHolder viewHolder) {
        // Moving focus to the content pulls it away from the search bar before the dialog opens.
        mSearchContent.requestFocus();
        showDialog(viewHolder);
    }
    protected void showDialog(final AdvanceSearchItemViewHolder viewHolder){
        mCurrentDisplayDailogItemViewHolder=viewHolder;
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        QphotoDataInputDialogFragment qphotoDataInputDialogFragment = QphotoDataInputDialogFragment.newInstance(viewHolder.SearchCondition);
        qphotoDataInputDialogFragment.show(ft, "dialog");
    }

    @Override
    public void OnDialogDismiss() {
        mSearchContent.requestFocus();
        mCurrentDisplayDailogItemViewHolder=null;
    }
    @Override
    public void OnDialogConfirm(BaseDialogItem item) {
        if(item!=null){
            // A condition without a match or compare type is ignored
            if(item instanceof MatchConditionDialogInterface ){
                // Returning here also skips the refresh and leaves
                // mCurrentDisplayDailogItemViewHolder set, so the row keeps its previous display.
                if(((MatchConditionDialogInterface)item).getMatchType()==0)
                    return;
            }else if(item instanceof CompareConditionDialogInterface ){
                if(((CompareConditionDialogInterface)item).getCompareType()==0)
                    return;
            }
            // A null item keeps the row's current condition and only redraws it; otherwise the
            // confirmed item replaces it.
            mCurrentDisplayDailogItemViewHolder.SearchCondition=item;

        }
        mCurrentDisplayDailogItemViewHolder.refreshUI();
        mCurrentDisplayDailogItemViewHolder=null;
    }
    /**
     * Every edit updates SearchText, so this returns the bar's latest text even before a submit;
     * it starts as the empty string.
     */
    protected String getSearchBarSearchText(){
        return SearchText;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        SearchText=s;
        doSearch();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Log.i(TAG,"onQueryTextChange : "+s);
        SearchText=s;
        return true;
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        Log.i(TAG,"onEditorAction actionId: "+i);
        // Only the keyboard's search action is consumed; other actions return false so default
        // handling continues.
        if (i == EditorInfo.IME_ACTION_SEARCH){
            SearchText=textView.getText().toString();
            doSearch();
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.fragment_advance_search;
    }

    @Override
    public boolean onKeyEventIntercept(KeyEvent event) {
        // On release of the back key the keyboard is hidden and focus moves to the content; false
        // is returned in every case.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
            hideKeyboard();
            mSearchContent.requestFocus();
        }
        return false;
    }
    protected void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused the method does nothing.
        View focusedView= getActivity().getCurrentFocus();
        if(focusedView!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
}
