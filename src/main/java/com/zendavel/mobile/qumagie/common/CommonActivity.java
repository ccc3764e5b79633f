package com.zendavel.mobile.qumagie.common;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.common.library.datastruct.QCL_Server;

/**
 * Base of the V1 screens without a tool bar that work on one server.
 */
public abstract class CommonActivity extends AppCompatActivity {

    protected QCL_Server SelServer = null;
}
