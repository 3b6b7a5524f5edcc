/*
 * Shows one joke at a time, fetched over HTTP, and keeps one more prefetched in reserve so the
 * Random button can answer at once. startLoadingRandom runs a worker thread that fills listItem
 * through getRandomFromWeb and posts sUpdateResults back to the UI thread. updateResultsInUi then
 * either displays the result when bRequest is set or stores it in the backup fields. sReady marks
 * that no fetch is in flight and appReady that the activity is in the foreground, and both must
 * hold before a new fetch starts. The shown joke can also be sent by SMS, copied, or saved through
 * DatabaseHelper.
 */
package com.zalledex.onlyjoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleJoke extends Activity {
	TextView tvTitle,tvMain;
	Button btSMS,btRandom,btFav,btCopy;
	/**
	 * Result code of the last fetch, set by the worker thread to SUCCESS, TIMEOUT, MAL_URL or
	 * ERROR.
	 */
	private int status=0;
	private final int SUCCESS=0;
	private final int TIMEOUT=1;
	private final int NO_RECORD=2;
	private final int MAL_URL=3;
	private final int ERROR=4;
	
    /**
     * Used both as the About dialog id for showDialog and as the About menu item id, so the menu
     * switch can pass it straight through.
     */
    private static final int DIALOG_ABOUT=7;
    public static final int SETTING_MENU=2;
    public static final int UPDATE_MENU=3;
	public static final int MANANGE_FAV=1;
	/**
	 * Return codes of DatabaseHelper.favInsert compared in the Fav button handler; any other value
	 * is reported as a failure.
	 */
	private static final int FAV_INSERT_EXIST=-1;
	private static final int FAV_INSERT_FAILED=-2;
	private static final int FAV_INSERT_SUCCESS=1;

	private boolean mReady=true;
	/**
	 * True when no fetch thread is running; cleared in startLoadingRandom and set again on the UI
	 * thread in sUpdateResults.
	 */
	private boolean sReady=true;
	/**
	 * When true the next fetched joke is shown directly, when false it goes to the backup fields;
	 * starts true so the first fetch from onCreate is displayed.
	 */
	boolean bRequest=true;
	/**
	 * True while backupRecordID, backupTitle and backupContent hold a prefetched joke that has not
	 * been shown yet.
	 */
	boolean bBackup=false;
	private boolean appReady=true;    // save the app status - whether in the background
	
    private boolean offlineFetchReady=true;
    private boolean offlineFetchRecords=true;
    int localStartNum=0;
    private int offlineFetchStatus=0;
	
	private Intent myIntent;
	/**
	 * Shared between the worker thread, which clears and refills it, and the UI thread, which
	 * reads its first entry; it holds at most one map with keys ID, Title and Content.
	 */
	private ArrayList<HashMap<String, String>> listItem;
	
    private DatabaseHelper favDB;

    
    
    //Record Data
    private String backupRecordID="";
	private String backupTitle="";
	private String backupContent="";
	
	/**
	 * Fields of the joke on screen, which are what the Fav button saves; all are null until the
	 * first fetch is displayed.
	 */
	String recordID;
	String title;
	String content;
	String typeID;
	
    int num=0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.singlejoke);
        MobclickAgent.onError(this);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvMain=(TextView)findViewById(R.id.tvMain);
        btSMS=(Button)findViewById(R.id.btSMS);
        btRandom=(Button)findViewById(R.id.btRandom);
        btFav=(Button)findViewById(R.id.btFav);
        btCopy=(Button)findViewById(R.id.btCopy);
        favDB=new DatabaseHelper(this);
        
        myIntent=getIntent();
        listItem=new ArrayList<HashMap<String, String>>();
        // Category put into the fetch URL and saved with favourites; fixed at 1 here.
        typeID="1";
        
        // Carriage returns in the fetched text are hidden on display rather than shown as raw
        // characters.
        tvTitle.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        tvMain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // title and content are still null here, so both views start empty until the first fetch
        // arrives.
        tvTitle.setText(title);
        tvMain.setText(content);
		// Font change
	    setFontSize();
	    
	    //Start Loading Random
        if(sReady&&appReady) startLoadingRandom();
        
        
        btRandom.setOnClickListener(new Button.OnClickListener()
        {
            public void onClick(View v)
            {
            	try{
            		setProgressBarIndeterminateVisibility(true);
            		// A prefetched joke is shown at once and bRequest stays false, so the fetch
            		// started below refills the backup. Without one, bRequest makes the next fetch
            		// result go straight to the screen, including a fetch already in flight when
            		// sReady is false.
            		if(bBackup) {   
            			displayFormBackup();
            		}
            		else
            			bRequest=true;
            		if(sReady&&appReady) startLoadingRandom();
                    
            	} catch(Exception e){
            		e.printStackTrace();
            	}
             }  
        });

        btSMS.setOnClickListener(new Button.OnClickListener()
        {
        	public void onClick(View v){
        		try{
        			Uri uri= Uri.parse("smsto:");
        			Intent it= new Intent(Intent.ACTION_SENDTO,uri);
        			String smsBody=tvMain.getText().toString();
        			it.putExtra("sms_body", smsBody);
        			startActivity(it);
        		} catch(Exception e){
        			e.printStackTrace();
        		}
        	}
        });
        
        btFav.setOnClickListener(new Button.OnClickListener(){
        	public void onClick(View v){
        		try{
         		   int result=favDB.favInsert(recordID, typeID, title, content);
        		   if(result==FAV_INSERT_SUCCESS)
        			   showToast(getText(R.string.fav_success).toString());
        		   else if(result==FAV_INSERT_EXIST)
        			   showToast(getText(R.string.fav_exited).toString());
        		   else
        			   showToast(getText(R.string.fav_failed).toString());
        		   
        		} catch(SQLiteConstraintException e){
        			// A constraint violation is reported the same way as a joke that is already in
        			// favourites.
        			showToast(getText(R.string.fav_exited).toString());
        			
        		} catch (Exception e){
        			showToast(getText(R.string.fav_failed).toString());
        		}

        	}
        });

        btCopy.setOnClickListener(new Button.OnClickListener() {
   
            @Override
            public void onClick(View v) {
            	try {
            		// Uses the older android.text ClipboardManager, which takes plain text through
            		// setText.
            		ClipboardManager ClipMan = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            		ClipMan.setText(tvMain.getText());
            		showToast(getText(R.string.copy_success).toString());
            	} catch (Exception e){
            		showToast(getText(R.string.copy_failed).toString());
            	}
            }
        });    
    }
    
        /**
         * Reads the text sizes that Global stores as strings; a value that fails to parse, such as
         * null or "abc", leaves the default float size in place.
         */
        public void setFontSize(){
			float headSize=Global.DEFAULT_HEAD_FLOAT_TEXTSIZE;
			try{
				headSize=Float.parseFloat(Global.headTextSize);
			}catch(Exception e){
				
			}
    		tvTitle.setTextSize(headSize);
    		
			float contentSize=Global.DEFAULT_FLOAT_TEXTSIZE;
    		try{
    			contentSize=Float.parseFloat(Global.contentTextSize);
    		}catch(Exception e){
    			
    		}
    		tvMain.setTextSize(contentSize);
        }

        
        protected void startLoadingRandom(){
        	Thread t = new Thread(){
            	   public void run(){
            		   Looper.prepare();
          		       // Reset before each fetch; getRandomFromWeb overwrites it only on failure.
          		       status=SUCCESS;
          		       // The base URL comes from the onlyjoke.url system property or its default,
          		       // then random_, typeID and _v2.jsp are appended, so typeID 1 gives
          		       // random_1_v2.jsp.
          		       String latestURL=System.getProperty("onlyjoke.url", "http://jokes.example/");
          		       latestURL=latestURL+"random_"+typeID+"_v2.jsp";           	   					
          		       listItem.clear();
          	           getRandomFromWeb(latestURL);    	        
        		       sHandler.post(sUpdateResults);
            	   }
               };
               // Cleared on the calling thread before start, so a second click cannot launch
               // another fetch before this one posts back.
               sReady=false;
               t.start();
        }
        
       //The download runs in a background thread; updateResultsInUi() is posted back
       //to the UI thread to update the display and trigger the download thread again.
       final Handler sHandler = new Handler();
       /**
        * Runs on the UI thread because sHandler was created on that thread when the activity was
        * constructed.
        */
       final Runnable sUpdateResults = new Runnable() {
           public void run() {
               // Set before updateResultsInUi so that its chained startLoadingRandom call is
               // allowed.
               sReady=true; 
               updateResultsInUi();
           }
       };
       
       private void updateResultsInUi() {
    	   
           // Back in the UI thread -- update our UI elements based on the data in listItem
           if (bRequest ){
        	   dislayJoke();//this will reset bRequest to false;
        	   if(sReady&&appReady)startLoadingRandom();//start again in background
        	   
           }
           else {
               // If the fetch failed, listItem is empty and the backup stays as it was.
               storeToBackup();
           }
           setProgressBarIndeterminateVisibility(false);
       }
     
       @Override
       protected void onResume(){
   	    super.onResume();
   	    // Only flags the foreground again; no fetch restarts here, and the next Random click
   	    // starts one.
   	    appReady=true;
   	    setFontSize();//update fontSize
   	   MobclickAgent.onResume(this);
      }
      
      @Override
      protected void onPause(){
   	   super.onPause();
   	   // A fetch that finishes while paused still updates the views but will not chain another
   	   // fetch.
   	   appReady=false;
   	   MobclickAgent.onPause(this);
      }
     
     @Override
     protected void onDestroy(){
  	   super.onDestroy();
  	   if(favDB !=null) favDB.close();
  	   appReady=false;
     }    

     
     

       /**
        * Moves the backup into the on-screen fields and clears bBackup so the same joke is not
        * shown twice; always returns true.
        */
       private boolean displayFormBackup(){
     	  if(bBackup) {
     		  recordID=backupRecordID;
     		  title=backupTitle;
     		  content=backupContent;
     		  tvTitle.setText(title);
     		  tvMain.setText(content);
     		  setFontSize();
     		  bBackup=false;
     	  }
     	  setProgressBarIndeterminateVisibility(false);
     	  return true;
       }
       
       /**
        * Copies the first entry of listItem into the backup and returns true, or returns false and
        * leaves bBackup unchanged when the list is empty.
        */
       private boolean storeToBackup(){
    	   boolean bResult=false;
    	   int count=listItem.size();
    	   if(count>0){
    		   HashMap<String, String> map=listItem.get(0);
    		   backupRecordID=map.get("ID");
    		   backupTitle=map.get("Title");
    		   backupContent=map.get("Content");
    		   bBackup=true;
    		   bResult=true;
    	   }
    	   return bResult;
       }

       
       private boolean dislayJoke(){
    	   
    	   // Cleared even when nothing was fetched, so after a failed fetch the next result goes
    	   // to the backup instead.
    	   bRequest=false;
    	   int count=listItem.size();

    	   if(count>0){
    		   HashMap<String, String> map=listItem.get(0);
    		   recordID=map.get("ID");
    		   title=map.get("Title");
    		   content=map.get("Content");
    		   
    		   tvTitle.setText(title);
    		   tvMain.setText(content);
    		   setFontSize();
    	   }
    	   
    	   setProgressBarIndeterminateVisibility(false);
    	   return true;
       }
       

      /**
       * Keeps only the first parsed joke; an empty list adds nothing and returns false.
       */
      private boolean addDataToList(List<SingleJokeClass> jokeList){
    	   
    	   HashMap<String, String> map=new HashMap<String, String>();
    	   int len=jokeList.size();
    	   boolean bReturn=false;
    	   if(len>0){
    		   map.put("ID", jokeList.get(0).getId());
    		   map.put("Title", UtilHelper.trimText(jokeList.get(0).getTitle()));
    		   String content=UtilHelper.trimText(jokeList.get(0).getContent());
    		   map.put("Content", content);
    		   
    		  
    		   listItem.add(map);
    		   bReturn=true;
    	   }
    	   return bReturn;
      }
      
  	/**
  	 * Opens the URL with a 3 second connect and 20 second read timeout, parses the response with
  	 * SaxJokeXml and appends the joke to listItem. On failure it returns false and records
  	 * TIMEOUT, MAL_URL or ERROR in status; called only from the worker thread.
  	 */
  	private boolean getRandomFromWeb(String parmURL){
  		   boolean result=  false;
        try {
      	   URL listURL=new URL(parmURL); 
      	   URLConnection listConn = listURL.openConnection();
      	   
      	   listConn.setConnectTimeout(3000);
      	   listConn.setReadTimeout(20000);
	       InputStream inStream=listConn.getInputStream();
	       List<SingleJokeClass> jokeList=SaxJokeXml.readSingleJoke(inStream);
	       addDataToList(jokeList);
	       result=true;	       
        } catch (MalformedURLException e) {
        	e.printStackTrace();
        	status=MAL_URL;
        	result=false;
      } catch(SocketTimeoutException e ) {
    	  e.printStackTrace();
          status=TIMEOUT;
          result=false;
      } catch(Exception e) {
      	status=ERROR;
      	e.printStackTrace();
      	result=false;
      }       
        return result;
  }
  	
    /**
     * Inflates a layout with no parent, as needed for the custom toast view.
     */
    private View inflateView(int resource) {
        LayoutInflater vi = (LayoutInflater)getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
        return vi.inflate(resource, null);
}
    
 /**
  * Shows tips in the incoming_message_panel layout instead of the default toast look.
  */
 protected void showToast(String tips) {
     View view = inflateView(R.layout.incoming_message_panel);
     TextView tv = (TextView) view.findViewById(R.id.message);
     tv.setText(tips);
     Toast toast = new Toast(this);
     toast.setView(view);
     toast.setDuration(Toast.LENGTH_SHORT);
     toast.show();
 } 

 /**
  * Builds the About dialog titled with the app name and version strings; the OK button does
  * nothing besides closing it, and any other id returns null.
  */
 @Override
 protected Dialog onCreateDialog(int id) {
     Dialog dialog;
    	 
     switch(id) {
      case DIALOG_ABOUT:
   	   String app_name = getString(R.string.app_name);
   	   String version = getString(R.string.app_version);
   	   LayoutInflater factory = LayoutInflater.from(this);
          final View textEntryView = factory.inflate(R.layout.about_dialog, null);      
          dialog = new AlertDialog.Builder(this)
                  .setIcon(R.drawable.icon)
                  .setTitle(app_name + " " + version)
                  .setView(textEntryView)  
                  .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog, int whichButton) {
                      }
                  })
                  .create();
       break;


      default:
          dialog = null;
   }
     return dialog;
 }
       
     /**
      * Adds four items, ordered by the last argument: settings, about, update, favourites.
      */
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
   	  menu.add(0, SETTING_MENU, 0, R.string.menu_setting);
   	  menu.add(0, DIALOG_ABOUT, 1, R.string.menu_about);
   	  menu.add(0, UPDATE_MENU, 2, R.string.menu_update);
   	  menu.add(0, MANANGE_FAV, 3, R.string.menu_fav_setting);
         return super.onCreateOptionsMenu(menu);
     }
     
     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         switch (item.getItemId()) {
         // Passes the current typeID to FavManage as the extra named ID.
         case MANANGE_FAV:    {       
         		 Intent intent=new Intent();
         		 intent.putExtra("ID", typeID);
         		 intent.setClass(this, FavManage.class);
         		 startActivity(intent);
                 break;
              }
           case SETTING_MENU:    {
        	    	 Intent intent=new Intent();
        	    	 intent.setClass(this,PreferencesFromCode.class);
          		 	 startActivity(intent);
        	    	 break; 
    	      	  }
           case DIALOG_ABOUT:{
        	   	 showDialog(DIALOG_ABOUT);
        	   	 break;
           				}
           case UPDATE_MENU:{
                 // Opens a store search for this package; if no app handles the market scheme,
                 // startActivity throws and a toast is shown instead.
                 try {          
       			  	 String packageName = "com.zalledex.onlyjoke";
                     Intent installIntent = new Intent(Intent.ACTION_VIEW);
                      installIntent.setData(Uri.parse("market://search?q=pname:"+ packageName));
                      startActivity(installIntent);       
              } catch (Exception err) {
                  showToast(getText(R.string.visit_android_market_string).toString());
              }
             break;
           }
           
         }
         return super.onOptionsItemSelected(item);
     }
     

}
