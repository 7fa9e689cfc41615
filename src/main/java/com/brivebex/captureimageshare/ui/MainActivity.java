/*
 * Main screen that lists tags through TagListAdapter, with a search box, a menu panel toggled by
 * the Menu key, and store, review, setup and help entries. Each entry is handled by a separate
 * listener class that reads the package-visible fields. Tapping or searching a tag opens
 * GridViewActivity with the tag name and its image count. State shared with other screens lives in
 * the "Captureri" preferences. The "syncData", "addImage" and "changeTag" flags make onResume
 * reload the adapters, and a stored "type" of 1001 finishes the activity in onCreate, onPause and
 * onResume. onDestroy resets "type" to 1003. A tutorial dialog appears on the first launch, and a
 * review dialog appears on resume when two review flags are both set.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.model.TagInfoVO;
import com.brivebex.captureimageshare.ui.adapter.ImageAdapter;
import com.brivebex.captureimageshare.ui.adapter.TagListAdapter;
import com.brivebex.log.Logger;

/**
 * 태그 리스트를 보여주며 이미지 그룹을 조회할 수 있는 메인 화면.
 */
public class MainActivity extends Activity {
    public final String logTag = "MainActivity";
    
    /**
     * The listener classes read this adapter; it is also the source of tag counts for search.
     */
    TagListAdapter tagAdapter;
    private ImageAdapter imageListAdapter;
    
    private EditText searchTagInput;
    private ListView tagListView;
    
    Context context;
    public LinearLayout menuLayout;
    /** 메뉴 출력 여부 */
    public boolean menuVisible;
    public TagInfoVO selectedTag;
    public Dialog tutorialDialog;
    public Dialog reviewDialog;
    /**
     * Never assigned in this class, only dismissed in onPause when something else has set it.
     */
    public Dialog popupDialog;
    public SharedPreferences prefs;
    /**
     * One editor shared with the listener classes, so values they put are written by whichever
     * commit comes next.
     */
    public SharedPreferences.Editor prefsEditor;
    
    private AbsListView.OnScrollListener scrollListener = new MainActivityScrollListener(
            this);
    
    private View.OnClickListener reviewClickListener = new MenuReviewClickListener(this);
    private View.OnClickListener settingClickListener = new SetupOpenClickListener(this);
    private View.OnClickListener helpClickListener = new HelpOpenClickListener(this);
    private TextView.OnEditorActionListener searchEditorListener = new SearchEditorActionListener(
            this);
    private View.OnClickListener searchButtonClickListener = new SearchClickListener(this);
    private View.OnClickListener tutorialCloseListener = new CaptureStartClickListener(this);
    private View.OnClickListener reviewCloseClickListener = new ReviewNoClickListener(this);
    private View.OnClickListener reviewRemindClickListener = new ReviewCancelClickListener(this);
    private View.OnClickListener reviewMarketClickListener = new MarketReviewClickListener(this);
    private View.OnClickListener starRatingClickListener = new StarRatingClickListener(this);
    private AdapterView.OnItemClickListener tagItemClickListener = new TagItemClickListener(this);
    private AdapterView.OnItemLongClickListener tagItemLongClickListener = new ImageDeleteDialogListener(
            this);
    
    // Dialog 클릭 이벤트 처리부분
    View.OnClickListener deleteCancelClickListener = new DialogCancelClickListener(this);
    /**
     * Used by dialogs built outside this class, which receive these listeners from the activity.
     */
    View.OnClickListener deleteConfirmClickListener = new DeleteImageClickListener(this);
    
    private View.OnClickListener storeLayoutClickListener = new StoreOpenClickListener(this);
    
    /** 태그 검색 */
    final void searchTag() {
        // Hides the keyboard before the result toast or the grid screen appears.
        final InputMethodManager imm = (InputMethodManager)this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchTagInput.getWindowToken(), 0);
        
        final String tagName = searchTagInput.getText().toString();
        // A count of 0 means the typed tag does not exist. Otherwise the same count is sent as
        // "tagCnt", so GridViewActivity gets the number the adapter reports at this moment.
        if (tagAdapter.getTagCount(tagName) == 0) {
            Toast.makeText(context, "태그가 존재하지 않습니다", Toast.LENGTH_SHORT).show();
        } else {
            final Intent sIntent = new Intent(context, GridViewActivity.class);
            sIntent.putExtra("tagName", tagName);
            sIntent.putExtra("tagCnt", tagAdapter.getTagCount(tagName));
            startActivity(sIntent);
        }
    }
    
    /** 최초 실행시 나타나는 튜토리얼 다이얼로그 */
    private void showTutorialDialog() {
        // Child views are found by position: index 4 is the row holding the close button at
        // position 0, and index 2 is the text. Reordering the layout changes which views these
        // casts hit.
        LinearLayout tutorialDialogLayout = (LinearLayout)View.inflate(context,
                R.layout.tutorialpopup_dialog, null);
        LinearLayout cancelLayout = (LinearLayout)tutorialDialogLayout.getChildAt(4);
        Button tutorialBtn = (Button)cancelLayout.getChildAt(0);
        tutorialBtn.setOnClickListener(tutorialCloseListener);
        
        Resources resources = getResources();
        TextView tutorialTextView = (TextView)tutorialDialogLayout.getChildAt(2);
        tutorialTextView.setText(resources.getString(R.string.tutorialpopup_contents));
        
        tutorialDialog = new Dialog(this);
        tutorialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tutorialDialog.setContentView(tutorialDialogLayout);
        // The back key can cancel the dialog, but touches outside it cannot.
        tutorialDialog.setCancelable(true);
        tutorialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tutorialDialog.setCanceledOnTouchOutside(false);
        tutorialDialog.show();
    }
    
    /** 리뷰 요청 다이얼로그 */
    private void showReviewDialog() {
        LinearLayout reviewDialogLayout = (LinearLayout)View.inflate(context,
                R.layout.reviewpopup_dialog, null);
        // Index 5 is the button row, with the close, remind-later and store buttons at positions
        // 0, 2 and 4. Index 2 is the star text and index 3 is the body text.
        LinearLayout cancelLayout = (LinearLayout)reviewDialogLayout.getChildAt(5);
        Button cancelBtn = (Button)cancelLayout.getChildAt(0);
        cancelBtn.setOnClickListener(reviewCloseClickListener);
        Button remindBtn = (Button)cancelLayout.getChildAt(2);
        remindBtn.setOnClickListener(reviewRemindClickListener);
        Button confBtn = (Button)cancelLayout.getChildAt(4);
        confBtn.setOnClickListener(reviewMarketClickListener);
        
        final TextView starTextView = (TextView)reviewDialogLayout.getChildAt(2);
        starTextView.setText("★  ★  ★  ★  ★");
        // Tapping the stars does the same as the store button: both clear the review flags and
        // open the store page.
        starTextView.setOnClickListener(starRatingClickListener);
        Resources resources = getResources();
        TextView reviewTextView = (TextView)reviewDialogLayout.getChildAt(3);
        reviewTextView.setText(resources.getString(R.string.reviewpopup_contents));
        
        reviewDialog = new Dialog(this);
        reviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reviewDialog.setContentView(reviewDialogLayout);
        reviewDialog.setCancelable(true);
        reviewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reviewDialog.setCanceledOnTouchOutside(false);
        reviewDialog.show();
        // The counter is reset to 0 each time the dialog is shown.
        prefsEditor.putInt("reviewPopupCnt", 0);
        prefsEditor.commit();
    }
    
    /** 백키와 메뉴키 동작을 다루는 부분 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled, so key-up and other actions fall through to the
        // default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Back first closes an open menu. Otherwise it finishes directly and returns true,
                // which skips the default back handling.
                case KeyEvent.KEYCODE_BACK:
                    if (menuVisible) {
                        menuVisible = false;
                        menuLayout.setVisibility(View.INVISIBLE);
                        return true;
                    }
                    finish();
                    return true;
                // Menu toggles the panel: it closes it when visible and opens it otherwise.
                case KeyEvent.KEYCODE_MENU:
                    if (menuVisible) {
                        menuVisible = false;
                        menuLayout.setVisibility(View.INVISIBLE);
                        return true;
                    }
                    menuVisible = true;
                    menuLayout.setVisibility(View.VISIBLE);
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.b.b.CrashReporter.start(getApplicationContext(), "YOUR_API_KEY");
        
        context = this;
        prefs = getSharedPreferences("Captureri", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        // When launched with "startNoti", the tag name and count, with the count defaulting to 0,
        // are forwarded to GridViewActivity in a new task before this screen sets itself up.
        Intent checkNoti = getIntent();
        boolean startNoti = checkNoti.getBooleanExtra("startNoti", false);
        if (startNoti) {
            Intent sIntent = new Intent(this, GridViewActivity.class);
            sIntent.putExtra("tagName", checkNoti.getStringExtra("tagName"));
            sIntent.putExtra("tagCnt", checkNoti.getIntExtra("tagCnt", 0));
            sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(sIntent);
        }
        
        // finish() only schedules closing, so the layout and listeners below are still built when
        // "type" is 1001.
        int type = prefs.getInt("type", 1003);
        if (type == 1001) {
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        
        // The flag defaults to true and is committed as false before the tutorial shows, so the
        // tutorial appears only on the first launch that reaches this point.
        boolean checkFirstPlay = prefs.getBoolean("checkFirstPlay", true);
        if (checkFirstPlay) {
            prefsEditor.putBoolean("checkFirstPlay", false);
            prefsEditor.commit();
            showTutorialDialog();
        }
        
        Logger.debug(logTag, "MainActivity is onCreated.");
        menuVisible = false;
        
        menuLayout = (LinearLayout)findViewById(R.id.menu_layout);
        
        searchTagInput = (EditText)findViewById(R.id.searchTag);
        searchTagInput.setOnEditorActionListener(searchEditorListener);
        
        ImageButton searchBtn = (ImageButton)findViewById(R.id.searchTagBtn);
        searchBtn.setOnClickListener(searchButtonClickListener);
        
        View storeLayout = findViewById(R.id.imnote_store_layout);
        TextView storeTextView = (TextView)findViewById(R.id.imnote_store);
        Logger.verbose(logTag, "checkLoadStore: " + checkNoti.getBooleanExtra("checkLoadStore", false));
        // The store entry is clickable and shows AppManager's store name only when the launching
        // intent sets "checkLoadStore". Otherwise it shows an error text and gets no click
        // listener.
        if (checkNoti.getBooleanExtra("checkLoadStore", false)) {
            AppManager appManager = AppManager.getInstance();
            storeTextView.setText(appManager.storeName);
            storeLayout.setOnClickListener(storeLayoutClickListener);
        } else {
            storeTextView.setText(R.string.store_name_error);
        }
        
        tagListView = (ListView)findViewById(R.id.tag_list);
        
        final View reviewLayout = findViewById(R.id.menu_review_layout);
        reviewLayout.setOnClickListener(reviewClickListener);
        
        final View settingLayout = findViewById(R.id.menu_setting_layout);
        settingLayout.setOnClickListener(settingClickListener);
        
        final View helpLayout = findViewById(R.id.menu_help_layout);
        helpLayout.setOnClickListener(helpClickListener);
        
        tagAdapter = new TagListAdapter(this, R.layout.taginfolist_in_main);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnScrollListener(scrollListener);
        tagListView.setOnItemClickListener(tagItemClickListener);
        tagListView.setOnItemLongClickListener(tagItemLongClickListener);
        
        // Created with null and used in this class only by the reload in onResume.
        imageListAdapter = new ImageAdapter(context, null);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "destroy.");
        // A separate editor commits "type" as 1003, the same default the other reads fall back to.
        SharedPreferences.Editor tempEditor = prefs.edit();
        tempEditor.putInt("type", 1003);
        tempEditor.commit();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(logTag, "MainActivity onPause");
        // Dismisses any of the three dialogs that has been created, so none stays attached to the
        // paused window.
        if (this.tutorialDialog != null) {
            this.tutorialDialog.dismiss();
        }
        if (this.reviewDialog != null) {
            this.reviewDialog.dismiss();
        }
        if (this.popupDialog != null) {
            this.popupDialog.dismiss();
        }
        // The menu is closed on pause so that it is not open when the screen returns.
        if (menuVisible) {
            menuVisible = false;
            menuLayout.setVisibility(View.INVISIBLE);
        }
        // A stored 1001 also closes this screen when it is paused.
        int type = prefs.getInt("type", 1003);
        if (type == 1001) {
            finish();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(logTag, "MainActivity onResume");
        
        if (menuVisible) {
            menuVisible = false;
            menuLayout.setVisibility(View.INVISIBLE);
        }
        // Either flag reloads the image adapter, and then both flags are set to false through the
        // shared editor.
        if (prefs.getBoolean("syncData", false) || prefs.getBoolean("addImage", false)) {
            Logger.debug(logTag, "ia.notifyDataSetChanged();");
            imageListAdapter.reload();
            imageListAdapter.notifyDataSetChanged();
            prefsEditor.putBoolean("syncData", false);
            prefsEditor.putBoolean("addImage", false);
        }
        // "changeTag" reloads the tag list from the database and then clears the flag through the
        // shared editor.
        if (prefs.getBoolean("changeTag", false)) {
            tagAdapter.loadTagsFromDb();
            tagAdapter.notifyDataSetChanged();
            prefsEditor.putBoolean("changeTag", false);
            Logger.debug(logTag, "tla.notifyDataSetChanged();");
        }
        int type = prefs.getInt("type", 1003);
        if (type == 1001) {
            finish();
        }
        // Both "popupReview" and "checkOnResumeReviwePopup", spelled exactly so, must be true. The
        // review dialog's store and star buttons clear "popupReview", which stops later resumes
        // from showing it.
        if (prefs.getBoolean("popupReview", false)
                && prefs.getBoolean("checkOnResumeReviwePopup", false)) {
            showReviewDialog();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }
}
