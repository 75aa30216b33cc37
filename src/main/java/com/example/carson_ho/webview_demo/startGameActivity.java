/*
 * Launch activity that calls StartupHelper.init before its own setup, then opens FirstActivity and
 * finishes, so back navigation never returns here.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.startup.StartupHelper;

public class startGameActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        StartupHelper.init(this);
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, FirstActivity.class);
        startActivity(intent);
        finish();
    }
}
