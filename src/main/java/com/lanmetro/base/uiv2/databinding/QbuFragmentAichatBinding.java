/*
 * Holds typed references to the views of the chat fragment layout: the input field and its
 * buttons, the message RecyclerView, the breadcrumb scroll row, the title, disclaimer and
 * download-status text and two glow views. inflate inflates the layout and passes its root to
 * bind, and bind can also wrap a view inflated elsewhere. bind looks up sixteen children by ID in
 * a fixed order, throws on the first that is missing, and uses the root itself as the rootLayout
 * field.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Backing binding for qbu_fragment_aichat.xml.
 */
public final class QbuFragmentAichatBinding implements ViewBinding {
    /**
     * Root of the layout returned by getRoot; bind casts the given view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final ImageButton btnClearInput;
    @NonNull
    public final ImageButton btnSend;
    @NonNull
    public final ImageButton btnSuggestion;
    @NonNull
    public final ImageButton btnTrailing;
    @NonNull
    public final ImageButton btnVoiceInput;
    @NonNull
    public final EditText etChatInput;
    @NonNull
    public final FrameLayout flTrailing;
    @NonNull
    public final HorizontalScrollView hsvSourceBreadcrumb;
    @NonNull
    public final LinearLayout llBreadcrumbContainer;
    /**
     * Same object as rootView: bind assigns the root here rather than searching for it, so it
     * cannot be reported missing.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvChatMessages;
    @NonNull
    public final TextView tvDisclaimer;
    @NonNull
    public final TextView tvDownloadStatus;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewSendGlow;
    @NonNull
    public final View viewSendGlow2;
    /**
     * Private, so instances come only from bind after all sixteen lookups returned a view.
     */
    private QbuFragmentAichatBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull ImageButton btnClearInput, @NonNull ImageButton btnSend,
            @NonNull ImageButton btnSuggestion, @NonNull ImageButton btnTrailing,
            @NonNull ImageButton btnVoiceInput, @NonNull EditText etChatInput,
            @NonNull FrameLayout flTrailing, @NonNull HorizontalScrollView hsvSourceBreadcrumb,
            @NonNull LinearLayout llBreadcrumbContainer, @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView rvChatMessages, @NonNull TextView tvDisclaimer,
            @NonNull TextView tvDownloadStatus, @NonNull TextView tvTitle,
            @NonNull View viewSendGlow, @NonNull View viewSendGlow2) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClearInput = btnClearInput;
        this.btnSend = btnSend;
        this.btnSuggestion = btnSuggestion;
        this.btnTrailing = btnTrailing;
        this.btnVoiceInput = btnVoiceInput;
        this.etChatInput = etChatInput;
        this.flTrailing = flTrailing;
        this.hsvSourceBreadcrumb = hsvSourceBreadcrumb;
        this.llBreadcrumbContainer = llBreadcrumbContainer;
        this.rootLayout = rootLayout;
        this.rvChatMessages = rvChatMessages;
        this.tvDisclaimer = tvDisclaimer;
        this.tvDownloadStatus = tvDownloadStatus;
        this.tvTitle = tvTitle;
        this.viewSendGlow = viewSendGlow;
        this.viewSendGlow2 = viewSendGlow2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and has no container layout parameters.
     */
    @NonNull
    public static QbuFragmentAichatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QbuFragmentAichatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout parameters;
        // attachToRoot stays false and attaching is done separately.
        View root = inflater.inflate(R.layout.qbu_fragment_aichat, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the buttons first, then the input field, trailing frame, breadcrumb views, message
     * list, text views and finally the two glow views.
     */
    @NonNull
    public static QbuFragmentAichatBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so breaking out of this labeled block leaves it
        // holding the ID of the first view not found; for example, if btn_send is missing, id
        // stays R.id.btn_send and the remaining thirteen lookups are skipped.
        missingId: {
        id = R.id.btn_back;
        ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            break missingId;
        }

        id = R.id.btn_clear_input;
        ImageButton btnClearInput = ViewBindings.findChildViewById(rootView, id);
        if (btnClearInput == null) {
            break missingId;
        }

        id = R.id.btn_send;
        ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
        if (btnSend == null) {
            break missingId;
        }

        id = R.id.btn_suggestion;
        ImageButton btnSuggestion = ViewBindings.findChildViewById(rootView, id);
        if (btnSuggestion == null) {
            break missingId;
        }

        id = R.id.btn_trailing;
        ImageButton btnTrailing = ViewBindings.findChildViewById(rootView, id);
        if (btnTrailing == null) {
            break missingId;
        }

        id = R.id.btn_voice_input;
        ImageButton btnVoiceInput = ViewBindings.findChildViewById(rootView, id);
        if (btnVoiceInput == null) {
            break missingId;
        }

        id = R.id.et_chat_input;
        // findChildViewById returns a generic type, so if the view with this ID is not an EditText
        // the assignment throws ClassCastException instead of a missing-ID error; the same applies
        // to every typed lookup here.
        EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
        if (etChatInput == null) {
            break missingId;
        }

        id = R.id.fl_trailing;
        FrameLayout flTrailing = ViewBindings.findChildViewById(rootView, id);
        if (flTrailing == null) {
            break missingId;
        }

        id = R.id.hsv_source_breadcrumb;
        HorizontalScrollView hsvSourceBreadcrumb = ViewBindings.findChildViewById(rootView, id);
        if (hsvSourceBreadcrumb == null) {
            break missingId;
        }

        id = R.id.ll_breadcrumb_container;
        LinearLayout llBreadcrumbContainer = ViewBindings.findChildViewById(rootView, id);
        if (llBreadcrumbContainer == null) {
            break missingId;
        }

        // The root cast sits between the breadcrumb and message-list lookups, so a root that is
        // not a LinearLayout fails here before the later children are checked.
        LinearLayout rootLayout = (LinearLayout) rootView;

        id = R.id.rv_chat_messages;
        RecyclerView rvChatMessages = ViewBindings.findChildViewById(rootView, id);
        if (rvChatMessages == null) {
            break missingId;
        }

        id = R.id.tv_disclaimer;
        TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
        if (tvDisclaimer == null) {
            break missingId;
        }

        id = R.id.tv_download_status;
        TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvDownloadStatus == null) {
            break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        // The two glow views are separate IDs and each is checked on its own, so either can be the
        // one reported missing.
        id = R.id.view_send_glow;
        View viewSendGlow = ViewBindings.findChildViewById(rootView, id);
        if (viewSendGlow == null) {
            break missingId;
        }

        id = R.id.view_send_glow2;
        View viewSendGlow2 = ViewBindings.findChildViewById(rootView, id);
        if (viewSendGlow2 == null) {
            break missingId;
        }

        // rootView appears twice, as the root and as rootLayout.
        return new QbuFragmentAichatBinding((LinearLayout) rootView, btnBack, btnClearInput, btnSend,
                btnSuggestion, btnTrailing, btnVoiceInput, etChatInput, flTrailing,
                hsvSourceBreadcrumb, llBreadcrumbContainer, rootLayout, rvChatMessages, tvDisclaimer,
                tvDownloadStatus, tvTitle, viewSendGlow, viewSendGlow2);
        }
        // The resource name of the failing ID goes into the NullPointerException message, so the
        // error names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
