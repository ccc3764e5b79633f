/*
 * Binds the views of the qbu_activity_listview layout, whose top element is a RelativeLayout, to
 * typed fields so callers reach them without repeated lookups. Either inflate overload inflates
 * the layout, attaches it to a parent when asked, and passes the root to bind. bind looks up 25
 * child views by ID in a fixed order and builds an instance only when every lookup succeeds. The
 * first missing ID ends the search and is reported by resource name in a NullPointerException. All
 * references are final, so a binding stays tied to the view tree it was built from.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * View binding for {@link R.layout#qbu_activity_listview}.
 */
public final class QbuActivityListviewBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot(). bind casts the root view to RelativeLayout
     * before storing it, so a root of another type raises ClassCastException in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field below is final and is set only from bind. bind builds no instance unless
     * each lookup returned a view, so callers can use these fields without null checks.
     */
    @NonNull
    public final LinearLayout IDLINEARLAYOUTSERVERNOTFOUND;

    /**
     * A RecyclerView and a ListView are both bound, under separate IDs, and each is required. The
     * layout must therefore contain both even if a caller uses only one.
     */
    @NonNull
    public final RecyclerView IDLVSERVERS;

    @NonNull
    public final ListView IDLVSERVERSLIST;

    @NonNull
    public final RelativeLayout IDRELATIVELAYOUTBOTTOMBARCONTAINER;

    @NonNull
    public final RelativeLayout IDRELATIVELAYOUTPROGRESSBAR;

    @NonNull
    public final TextView IDTVSERVERNOTFOUND;

    /**
     * Guidelines are bound like any other view, so removing one from the layout makes bind throw
     * even if no code reads the field.
     */
    @NonNull
    public final Guideline glLeft;

    @NonNull
    public final Guideline glRight;

    @NonNull
    public final Guideline glTop;

    @NonNull
    public final AppCompatImageView ivScan;

    @NonNull
    public final AppCompatImageView ivScanBg;

    @NonNull
    public final AppCompatImageView ivScanProgress;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout llNotFoundDevice;

    @NonNull
    public final LinearLayout llRescan;

    @NonNull
    public final ConstraintLayout llScanNas;

    @NonNull
    public final ScrollView scrollviewNasNotFound;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView tvAddNasManually;

    @NonNull
    public final TextView tvCannotFoundNasRescan;

    @NonNull
    public final TextView tvDiscoverDevice;

    @NonNull
    public final TextView tvFoundNas;

    @NonNull
    public final TextView tvLoginQid;

    @NonNull
    public final TextView tvNasNotFoundDescription;

    @NonNull
    public final TextView tvRescan;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null. The constructor only stores the references in the order given.
     */
    private QbuActivityListviewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout IDLINEARLAYOUTSERVERNOTFOUND,
            @NonNull RecyclerView IDLVSERVERS,
            @NonNull ListView IDLVSERVERSLIST,
            @NonNull RelativeLayout IDRELATIVELAYOUTBOTTOMBARCONTAINER,
            @NonNull RelativeLayout IDRELATIVELAYOUTPROGRESSBAR,
            @NonNull TextView IDTVSERVERNOTFOUND,
            @NonNull Guideline glLeft,
            @NonNull Guideline glRight,
            @NonNull Guideline glTop,
            @NonNull AppCompatImageView ivScan,
            @NonNull AppCompatImageView ivScanBg,
            @NonNull AppCompatImageView ivScanProgress,
            @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout llNotFoundDevice,
            @NonNull LinearLayout llRescan,
            @NonNull ConstraintLayout llScanNas,
            @NonNull ScrollView scrollviewNasNotFound,
            @NonNull TextView textView1,
            @NonNull TextView tvAddNasManually,
            @NonNull TextView tvCannotFoundNasRescan,
            @NonNull TextView tvDiscoverDevice,
            @NonNull TextView tvFoundNas,
            @NonNull TextView tvLoginQid,
            @NonNull TextView tvNasNotFoundDescription,
            @NonNull TextView tvRescan) {
        this.rootView = rootView;
        this.IDLINEARLAYOUTSERVERNOTFOUND = IDLINEARLAYOUTSERVERNOTFOUND;
        this.IDLVSERVERS = IDLVSERVERS;
        this.IDLVSERVERSLIST = IDLVSERVERSLIST;
        this.IDRELATIVELAYOUTBOTTOMBARCONTAINER = IDRELATIVELAYOUTBOTTOMBARCONTAINER;
        this.IDRELATIVELAYOUTPROGRESSBAR = IDRELATIVELAYOUTPROGRESSBAR;
        this.IDTVSERVERNOTFOUND = IDTVSERVERNOTFOUND;
        this.glLeft = glLeft;
        this.glRight = glRight;
        this.glTop = glTop;
        this.ivScan = ivScan;
        this.ivScanBg = ivScanBg;
        this.ivScanProgress = ivScanProgress;
        this.linearLayout1 = linearLayout1;
        this.llNotFoundDevice = llNotFoundDevice;
        this.llRescan = llRescan;
        this.llScanNas = llScanNas;
        this.scrollviewNasNotFound = scrollviewNasNotFound;
        this.textView1 = textView1;
        this.tvAddNasManually = tvAddNasManually;
        this.tvCannotFoundNasRescan = tvCannotFoundNasRescan;
        this.tvDiscoverDevice = tvDiscoverDevice;
        this.tvFoundNas = tvFoundNas;
        this.tvLoginQid = tvLoginQid;
        this.tvNasNotFoundDescription = tvNasNotFoundDescription;
        this.tvRescan = tvRescan;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
     * without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With no parent, the root's layout_* attributes
     * cannot be resolved against a parent's LayoutParams.
     */
    @NonNull
    public static QbuActivityListviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Passing true with a null parent makes
     * parent.addView throw NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static QbuActivityListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
        // from the parent's type without adding it yet. Attaching separately below means the
        // returned View is the layout root; with attachToRoot true the inflater would return the
        // parent instead.
        View root = inflater.inflate(R.layout.qbu_activity_listview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing-view failure leaves the inflated root
        // already added to parent.
        return bind(root);
    }

    /**
     * Looks up each required child by ID, stops at the first one missing, and only then builds the
     * binding; a partly filled binding is never returned.
     */
    @NonNull
    public static QbuActivityListviewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Each break jumps past the return to the error path below this labeled block. The label
        // and the later String variable can share a name because Java keeps labels and variables
        // in separate namespaces.
        missingId:
        {
            // The lookup order decides which ID is reported when several are missing. For example,
            // with both gl_left and tv_rescan absent, the search stops at gl_left and the message
            // names only that one.
            id = R.id.IDLINEARLAYOUT_SERVER_NOT_FOUND;
            // ViewBindings.findChildViewById searches beneath the root and returns null when
            // nothing matches. Its generic result is cast to this local's type, so a view of
            // another class under this ID fails with ClassCastException rather than returning
            // null.
            LinearLayout IDLINEARLAYOUTSERVERNOTFOUND = ViewBindings.findChildViewById(rootView, id);
            if (IDLINEARLAYOUTSERVERNOTFOUND == null) {
                break missingId;
            }

            id = R.id.IDLV_SERVERS;
            RecyclerView IDLVSERVERS = ViewBindings.findChildViewById(rootView, id);
            if (IDLVSERVERS == null) {
                break missingId;
            }

            id = R.id.IDLV_SERVERS_LIST;
            ListView IDLVSERVERSLIST = ViewBindings.findChildViewById(rootView, id);
            if (IDLVSERVERSLIST == null) {
                break missingId;
            }

            id = R.id.IDRELATIVELAYOUT_BOTTOM_BAR_CONTAINER;
            RelativeLayout IDRELATIVELAYOUTBOTTOMBARCONTAINER = ViewBindings.findChildViewById(rootView, id);
            if (IDRELATIVELAYOUTBOTTOMBARCONTAINER == null) {
                break missingId;
            }

            id = R.id.IDRELATIVELAYOUT_PROGRESS_BAR;
            RelativeLayout IDRELATIVELAYOUTPROGRESSBAR = ViewBindings.findChildViewById(rootView, id);
            if (IDRELATIVELAYOUTPROGRESSBAR == null) {
                break missingId;
            }

            id = R.id.IDTV_SERVER_NOT_FOUND;
            TextView IDTVSERVERNOTFOUND = ViewBindings.findChildViewById(rootView, id);
            if (IDTVSERVERNOTFOUND == null) {
                break missingId;
            }

            id = R.id.gl_left;
            Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
            if (glLeft == null) {
                break missingId;
            }

            id = R.id.gl_right;
            Guideline glRight = ViewBindings.findChildViewById(rootView, id);
            if (glRight == null) {
                break missingId;
            }

            id = R.id.gl_top;
            Guideline glTop = ViewBindings.findChildViewById(rootView, id);
            if (glTop == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.iv_scan_bg;
            AppCompatImageView ivScanBg = ViewBindings.findChildViewById(rootView, id);
            if (ivScanBg == null) {
                break missingId;
            }

            id = R.id.iv_scan_progress;
            AppCompatImageView ivScanProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivScanProgress == null) {
                break missingId;
            }

            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.ll_not_found_device;
            LinearLayout llNotFoundDevice = ViewBindings.findChildViewById(rootView, id);
            if (llNotFoundDevice == null) {
                break missingId;
            }

            id = R.id.ll_rescan;
            LinearLayout llRescan = ViewBindings.findChildViewById(rootView, id);
            if (llRescan == null) {
                break missingId;
            }

            id = R.id.ll_scan_nas;
            ConstraintLayout llScanNas = ViewBindings.findChildViewById(rootView, id);
            if (llScanNas == null) {
                break missingId;
            }

            id = R.id.scrollview_nas_not_found;
            ScrollView scrollviewNasNotFound = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewNasNotFound == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.tv_add_nas_manually;
            TextView tvAddNasManually = ViewBindings.findChildViewById(rootView, id);
            if (tvAddNasManually == null) {
                break missingId;
            }

            id = R.id.tv_cannot_found_nas_rescan;
            TextView tvCannotFoundNasRescan = ViewBindings.findChildViewById(rootView, id);
            if (tvCannotFoundNasRescan == null) {
                break missingId;
            }

            id = R.id.tv_discover_device;
            TextView tvDiscoverDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscoverDevice == null) {
                break missingId;
            }

            id = R.id.tv_found_nas;
            TextView tvFoundNas = ViewBindings.findChildViewById(rootView, id);
            if (tvFoundNas == null) {
                break missingId;
            }

            id = R.id.tv_login_qid;
            TextView tvLoginQid = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginQid == null) {
                break missingId;
            }

            id = R.id.tv_nas_not_found_description;
            TextView tvNasNotFoundDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvNasNotFoundDescription == null) {
                break missingId;
            }

            id = R.id.tv_rescan;
            TextView tvRescan = ViewBindings.findChildViewById(rootView, id);
            if (tvRescan == null) {
                break missingId;
            }

            // Reached only when all 25 lookups succeeded. The root cast happens here, after the
            // children are found, so a wrong root type surfaces as ClassCastException and not as a
            // missing ID.
            return new QbuActivityListviewBinding((RelativeLayout) rootView, IDLINEARLAYOUTSERVERNOTFOUND,
                    IDLVSERVERS, IDLVSERVERSLIST, IDRELATIVELAYOUTBOTTOMBARCONTAINER,
                    IDRELATIVELAYOUTPROGRESSBAR, IDTVSERVERNOTFOUND, glLeft, glRight, glTop, ivScan,
                    ivScanBg, ivScanProgress, linearLayout1, llNotFoundDevice, llRescan, llScanNas,
                    scrollviewNasNotFound, textView1, tvAddNasManually, tvCannotFoundNasRescan,
                    tvDiscoverDevice, tvFoundNas, tvLoginQid, tvNasNotFoundDescription, tvRescan);
        }
        // Converts the numeric ID into its package:type/entry name, for example one ending in
        // ":id/gl_left", so the message names the layout entry rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces as a NullPointerException that carries only the first missing ID, even if later
        // IDs are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
