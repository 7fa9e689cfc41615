/*
 * Settings screen that shows a list from SetupListAdapter. Item taps go to SetupItemClickListener,
 * and the back area goes to SetupFinishClickListener.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivebex.R;

/**
 * 환경설정 창
 */
public class SetupActivity extends Activity {
    /**
     * Holds the application context set in onCreate, not the activity; the listeners can read it.
     */
    public Context context;
    private ListView settingsListView;
    com.brivebex.captureimageshare.ui.adapter.SetupListAdapter settingsAdapter;
    
    private AdapterView.OnItemClickListener settingItemClickListener = new SetupItemClickListener(this);
    private View.OnClickListener backClickListener = new SetupFinishClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_activity);
        // The adapter is built on the application context rather than on this activity.
        context = getApplicationContext();
        
        final View backLayout = findViewById(R.id.setup_back_layout);
        backLayout.setOnClickListener(backClickListener);
        
        // Looked up in setup_activity under the id tag_list.
        settingsListView = (ListView)findViewById(R.id.tag_list);
        settingsAdapter = new com.brivebex.captureimageshare.ui.adapter.SetupListAdapter(context, R.layout.setup_list);
        settingsListView.setAdapter(settingsAdapter);
        settingsListView.setOnItemClickListener(settingItemClickListener);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Items are reloaded and the list is redrawn on every resume, including the first, after
        // onCreate built the adapter.
        settingsAdapter.loadItems();
        settingsAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Starting the EasyTracker here and stopping it in onStop pair each visible period of the
        // settings screen.
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }
}
