/*
 * The caller passes two string lists in the intent through createIntent. onCreate then adds a
 * heading and one row per link for each list that is not empty, Internet links first and LAN links
 * after them. A tap on a row, or on its text, copies that link, shows a toast, sets RESULT_OK and
 * closes the page. If both lists are null or empty, the page shows only its title.
 */
package com.zendavel.mobile.qumagie.sharelink;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.databinding.ActivitySelectCopyLinkBinding;
import com.zendavel.mobile.qumagie.databinding.ComponentCopyLinkBinding;
import com.zendavel.mobile.qumagie.databinding.ComponentCopyLinkInternetTitleBinding;
import com.zendavel.mobile.qumagie.databinding.ComponentCopyLinkLanTitleBinding;

import java.util.ArrayList;

/**
 * Lists the share links just made, the Internet ones and then the LAN ones, each under its
 * heading; tapping a link copies it to the clipboard and closes the page with RESULT_OK.
 */
public class SelectCopyLinkActivity extends AppCompatActivity {
    /**
     * The keys are private, so callers must go through createIntent to fill the intent.
     */
    private static final String EXTRA_WAN_LINKS = "wan_links";
    private static final String EXTRA_LAN_LINKS = "lan_links";

    public static Intent createIntent(Context context, ArrayList<String> wanLinks, ArrayList<String> lanLinks) {
        Intent intent = new Intent(context, SelectCopyLinkActivity.class);
        intent.putStringArrayListExtra(EXTRA_WAN_LINKS, wanLinks);
        intent.putStringArrayListExtra(EXTRA_LAN_LINKS, lanLinks);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_copy_link);
        ActivitySelectCopyLinkBinding binding = ActivitySelectCopyLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ArrayList<String> wanLinks = getIntent().getStringArrayListExtra(EXTRA_WAN_LINKS);
        ArrayList<String> lanLinks = getIntent().getStringArrayListExtra(EXTRA_LAN_LINKS);
        // A list that is null or empty adds nothing, so a heading never appears without links
        // under it.
        if (wanLinks != null && !wanLinks.isEmpty()) {
            binding.linearLayoutCopyLinkContent.addView(
                    ComponentCopyLinkInternetTitleBinding.inflate(getLayoutInflater(), binding.linearLayoutCopyLinkContent, false).getRoot());
            addLinks(binding, wanLinks);
        }
        if (lanLinks != null && !lanLinks.isEmpty()) {
            binding.linearLayoutCopyLinkContent.addView(
                    ComponentCopyLinkLanTitleBinding.inflate(getLayoutInflater(), binding.linearLayoutCopyLinkContent, false).getRoot());
            addLinks(binding, lanLinks);
        }
    }

    private void addLinks(ActivitySelectCopyLinkBinding binding, ArrayList<String> links) {
        for (String link : links) {
            // Inflated with attachToRoot false and added by hand just below, so the parent's
            // layout params still apply to each row.
            ComponentCopyLinkBinding row = ComponentCopyLinkBinding.inflate(getLayoutInflater(), binding.linearLayoutCopyLinkContent, false);
            row.copyCheckedtextview.setText(link);
            row.getRoot().setOnClickListener(v -> copy(link));
            // The text view gets the same listener too, so a tap copies the link whether the row
            // or the text takes the click.
            row.copyCheckedtextview.setOnClickListener(v -> copy(link));
            binding.linearLayoutCopyLinkContent.addView(row.getRoot());
        }
    }

    private void copy(String link) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the copy-link string; the clip text is the link itself.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.str_copy_link), link));
        Toast.makeText(this, R.string.str_link_copied, Toast.LENGTH_SHORT).show();
        // The result is set before finish so the caller receives RESULT_OK; leaving with Back
        // keeps the default RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
