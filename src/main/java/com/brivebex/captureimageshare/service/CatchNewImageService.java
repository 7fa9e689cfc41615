/*
 * Long-running service that notices new screenshots and links each one to the page open in the
 * browser at that moment. ImageObserver sends message 1, ServiceHandler calls checkNewImage, which
 * starts BrowserStateChecker; its result makes ServiceHandler arm one browser observer, whose
 * message 2 starts BrowserHistoryReader, which copies the URL and may send message 4 to save the
 * record. Package-private fields such as currentImageId, the check flags and serviceHandler are
 * shared state read and written by these helpers. An alarm restarts the service after it is
 * destroyed.
 */
package com.brivebex.captureimageshare.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Browser;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.ClipboardManager;

import com.brivebex.captureimageshare.SyncThread;
import com.brivebex.captureimageshare.receiver.RestartCNIServiceReceiver;
import com.brivebex.captureimageshare.ui.ReadyCTSDialogActivity;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;

import java.io.File;

public class CatchNewImageService extends Service {
	private Handler handler;
	private Uri imageUri		= MediaStore.Images.Media.EXTERNAL_CONTENT_URI; 
    /**
     * Built in a field initializer with the no-argument Handler constructor, so messages run on
     * the looper of the thread that creates the service.
     */
    final ServiceHandler serviceHandler = new ServiceHandler(this);
    long currentImageId;
    
    private String clipboardNotice;
    private String clipboardSuffix;
    
    /**
     * Path of the image last handled, kept to ignore repeated observer calls for the same file.
     */
    private String prevPath = null;
    
    /**
     * Arming flags for the two browser observers, set by ServiceHandler and cleared by each
     * observer after it forwards one change.
     */
    boolean checkIEHistory;
	Uri ieBookmarksUri = Browser.BOOKMARKS_URI;
	
	boolean checkChromeHistory;
    Uri chromeBookmarksUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
   
	final ContentObserver chromeObserver = new BrowserChromeObserver(this,new Handler());
	final ContentObserver ieObserver = new BrowserIEObserver(this,new Handler());
	final static String tag = "CatchNewImageService";
	
	//새로운 이미지를 캐치하는 옵져버 전역 선언
    private final ContentObserver imageObserver = new ImageObserver(this, new Handler());
    //새로운 이미지가 추가 될 때마다 실행되는 메소지
    
    final void checkNewImage() {
        Cursor cursor = null;
        Cursor allImagesCursor = null;
    	String folderName = null;
        // DATE_ADDED is in seconds, so the current milliseconds are shifted back 10 seconds and
        // divided by 1000; for example 1,700,000,012,345 ms gives 1,700,000,002, so only images
        // added in the last ten seconds match.
        long dateToUpdate = (System.currentTimeMillis() - 10000L) / 1000;
        String strDate = Long.toString(dateToUpdate);
       
            String[] columns = new String[] { Media._ID, Media.DATA,
                    Media.DATE_ADDED };
            String selection = Media.DATE_ADDED+">?";
            String[] selectionArgs = new String[] { strDate };
            
            Uri uri = null;
           try{
               cursor = getContentResolver().query(imageUri, columns, selection, selectionArgs, null);               
               // all images, to detect deleted ones by count

               allImagesCursor = getContentResolver().query(imageUri, columns, null, null,null);
               
               SharedPreferences sp = getSharedPreferences("Captureri", Context.MODE_PRIVATE);
               SharedPreferences.Editor editor = sp.edit();
               int imageCount = allImagesCursor.getCount();
               // The total image count is saved on each call; -1 means no count was saved yet, so
               // the first call never counts as a deletion.
               int lastImageCount = sp.getInt("cursorCnt", -1);
               editor.putInt("cursorCnt", imageCount);
               editor.commit();
               
               Logger.debug(tag,"스크린샷 폴더 cursor count: " + imageCount);
               
               Logger.debug(tag, "cursor size : " + cursor.getCount());
               // A drop in the total, for example from 42 to 41, is taken as a deletion and starts
               // one SyncThread, guarded by the checkSyncThread flag, which this method sets but
               // never clears.
               if(lastImageCount != -1 && imageCount < lastImageCount){
                   boolean check = sp.getBoolean("checkSyncThread", false);
                   
                   if(!check){
                       editor.putBoolean("checkSyncThread", true);
                       editor.commit();
                       
                       SyncThread sync = new SyncThread(getApplicationContext());
                       new Thread(sync).start();
                   }
                   // After a deletion no new-image handling is done in this call.
                   return;
               }
               
               if (cursor.getCount() > 0) {
                   // The last row of the recent images is taken as the new one; column 0 is the id
                   // and column 1 the file path.
                   cursor.moveToLast();

                   currentImageId = cursor.getLong(0);
                   String path = cursor.getString(1);
                   uri = Uri.parse(path);
                   
                   Logger.debug(tag, "비교 전 prevPath: " + prevPath);
                   
                   // skip the image already handled last time
                   if(prevPath == null || !prevPath.equals(path))
                       prevPath = path;	
                   else
                       return;
                   Logger.debug(tag, "비교 후 prevPath: " + prevPath);
                   
                   File file = new File(path);
                   folderName = file.getParentFile().getName();

                   // Only files whose parent directory is named exactly Screenshots are handled;
                   // any other folder is only logged.
                   if (folderName.equals("Screenshots")){
                       BrowserStateChecker browserStateChecker = new BrowserStateChecker(this,path);
                       new Thread(browserStateChecker).start();
                       
                       // With the popup setting on, which is the default, the dialog activity is
                       // opened alongside the browser check.
                       boolean ctsdialogOffCheck = sp.getBoolean("ctsdialogOffCheck", true);
                       
                       if(ctsdialogOffCheck){
                           editor.putString("folderPath", file.getParentFile().getPath());
                           
                           editor.putInt("type", 1001);
                           editor.putString("imagePath", path);
                           editor.commit();
                           
                           
                           Context context = this.getApplicationContext();
                           Intent intent = new Intent(context, ReadyCTSDialogActivity.class);
                           intent.putExtra("imageId", currentImageId);
                           intent.putExtra("imageName", file.getName());
                           intent.putExtra("imagePath", path);
                           // The activity is started from a service context, which has no task of
                           // its own, so NEW_TASK is needed.
                           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);                     
                           context.startActivity(intent);
                       }
                   }
                   else {
                       Logger.debug(tag, "folderName is not Screenshots??");
                   }
               }                  
               Logger.debug(tag, "Find Uri! uri = " + uri);
               Logger.debug(tag, "Find Folder! Folder Name: " + folderName);
           }
           catch (SQLiteException e) {
               ErrorLogger.logException(tag, e);
           } finally {
               if(allImagesCursor != null){
                   allImagesCursor.close();
               }
               if (cursor != null){
                   cursor.close();
               }
           }
        }
    
    final void copyToClipboard(String browserUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Called from BrowserHistoryReader's background thread; the fixed suffix, chosen by locale
        // in registerObservers, is appended to the URL.
        clipboard.setText(new StringBuilder(browserUrl).append(clipboardSuffix).toString());

        // The toast is posted to the handler created in registerObservers, so it shows on that
        // thread rather than the caller's; handler is null until registerObservers has run.
        handler.post(new ShowToastTask(this, clipboardNotice));
    }
    
    private void registerObservers() {
        handler = new Handler();
        
        if (getBaseContext().getResources().getConfiguration()
                .locale.getLanguage().equals("ko")) {
            clipboardNotice = "페이지의 URL이 클립보드에 저장되었습니다";
            clipboardSuffix = "\r\n\r\nP.S. 알이즈웰\r\nURL캡쳐앱아이엠노트\r\nhttp://goo.gl/MVc16Q";
        } else {
            clipboardNotice = "Page URL is saved in clipboard";
            clipboardSuffix = "\r\n\r\nP.S. All is well\r\nURL capture [IMnote]\r\nhttp://goo.gl/MVc16Q";
        }
        // register observers
        getContentResolver().registerContentObserver(imageUri, true, imageObserver);
        // All three observers watch descendant URIs too, and are removed again in onDestroy.
        getContentResolver().registerContentObserver(ieBookmarksUri,true,ieObserver);
        getContentResolver().registerContentObserver(chromeBookmarksUri,true,chromeObserver);            
    }
    
    /**
     * 서비스가 10초마다 실행되도록 설정
     */
    private void scheduleRestart() {
        Intent intent = new Intent(this, RestartCNIServiceReceiver.class);
        intent.setAction("ACTION_RESTART_CNISERVICE");
        // Request code 0 and the same intent and action let cancelRestart build a matching
        // PendingIntent to cancel this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        long firstTime = SystemClock.elapsedRealtime() + 3;
        AlarmManager am =(AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, 10000, pendingIntent);
    }
    
    private void cancelRestart() {
        Intent intent = new Intent(this, RestartCNIServiceReceiver.class);
        intent.setAction("ACTION_RESTART_CNISERVICE");
        // Matches the PendingIntent from scheduleRestart, so this cancel removes that repeating
        // alarm.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);
    }
    
    @Override
    public IBinder onBind(Intent arg0) {   
        return null;
    }

    @Override
    public void onCreate() {
        // Cancelling on create and scheduling on destroy means the restart alarm runs only while
        // the service is not running.
        cancelRestart();
        super.onCreate();
        Logger.debug(tag, "CatchNewImageService is started.");
        registerObservers();     
    }

    @Override
    public void onDestroy() {
        // Arms the repeating alarm whose broadcast goes to RestartCNIServiceReceiver, which starts
        // this service again.
        scheduleRestart();    
        super.onDestroy();
        Logger.debug(tag, "CatchNewImageService is destroyed.");
        getContentResolver().unregisterContentObserver(imageObserver);
        getContentResolver().unregisterContentObserver(ieObserver);
        getContentResolver().unregisterContentObserver(chromeObserver);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system recreates the service after killing it; the intent itself is not
        // used.
        return START_STICKY;
    }
}
