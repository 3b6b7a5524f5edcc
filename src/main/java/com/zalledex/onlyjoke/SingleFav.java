/*
 * Shows one saved favourite joke passed in by Intent and offers SMS, copy, delete and return
 * actions on it. onCreate reads the record id from the Intent data URI and takes the title,
 * content and list ID from extras. It sizes the text from Global and wires the buttons. Delete and
 * return both reopen FavManage with the same "ID" extra and finish this screen. The options menu
 * leads to FavManage, the settings screen or the about dialog, or simply finishes.
 */
package com.zalledex.onlyjoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

public class SingleFav extends Activity {
	/**
	 * Menu.FIRST is 1, so these ids are 1, 2 and 3. DIALOG_ABOUT (7) serves as both a menu item id
	 * and a dialog id without clashing.
	 */
	final static public int MANANGE_FAV = Menu.FIRST;
	final static public int SETTING_MENU = Menu.FIRST + 1;
	final static public int RETURN_MENU = Menu.FIRST + 2;	
	TextView tvTitle;
	TextView tvMain;

	Button btSMS;
	Button btReturn;
	Button btDelete;
	Button btCopy;
	String recordID;
	String title;
	String content;
	String typeID;

	private DatabaseHelper favDB;
	private Cursor myCursor;
	private Intent myIntent;
	/**
	 * Preference file name read by isAdmob.
	 */
	private final String PREFS_NAME = "com.zalledex.funnyJokes";
	int num = 0;

	private static final int DIALOG_ABOUT = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlefav);

		MobclickAgent.onError(this);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMain = (TextView) findViewById(R.id.tvMain);

		btSMS = (Button) findViewById(R.id.btSMS);
		btReturn = (Button) findViewById(R.id.btReturn);
		btDelete = (Button) findViewById(R.id.btDelete);
		btCopy = (Button) findViewById(R.id.btCopy);

		favDB = new DatabaseHelper(this);
		myIntent = getIntent();
		// The Intent must carry a data URI or this throws. Its string form is the key later given
		// to favDeleteById.
		recordID = myIntent.getData().toString();
		title = myIntent.getStringExtra("Title");
		content = myIntent.getStringExtra("Content");
		typeID = myIntent.getStringExtra("ID");

		// Carriage-return characters in the stored text are hidden rather than drawn.
		tvTitle
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
		tvMain
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
		
		tvTitle.setText(title);
		tvMain.setText(content);
		
		// Runs only here, so size changes made in settings take effect the next time this screen
		// is created.
		setFontSize();
		
		
		btSMS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// An "smsto:" URI with no number opens a composer with an empty recipient, and
					// the "sms_body" extra pre-fills it. If no app handles the Intent, the
					// exception is caught and only printed.
					Uri uri = Uri.parse("smsto:");
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					String smsBody = tvMain.getText().toString();
					it.putExtra("sms_body", smsBody);
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btReturn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SingleFav.this, FavManage.class);
				intent.putExtra("ID", typeID);
				startActivity(intent);
				finish();
			}
		});

		btDelete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// Success is judged by the returned row count: any value above zero counts as
					// deleted.
					int result = favDB.favDeleteById(recordID);
					if (result > 0) {
						showToast(SingleFav.this.getText(
								R.string.delete_fav_success).toString());
					} else {
						showToast(SingleFav.this.getText(
								R.string.delete_fav_failed).toString());
					}
				} catch (Exception e) {
					showToast(SingleFav.this.getText(
							R.string.delete_fav_failed).toString());
				} finally {
					if (favDB != null)
						favDB.close();
					if (myCursor != null) {
						myCursor.close();
						myCursor = null;
					}
					Intent intent = new Intent();
					intent.setClass(SingleFav.this, FavManage.class);
					intent.putExtra("ID", typeID);
					startActivity(intent);
					finish();
				}
			}

		});

		btCopy.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// Uses the text-only clipboard service. Any failure while copying shows
					// copy_failed instead.
					ClipboardManager ClipMan = (ClipboardManager) (SingleFav.this
							.getSystemService(CLIPBOARD_SERVICE));
					ClipMan.setText(tvMain.getText());
					showToast(SingleFav.this.getText(R.string.copy_success)
							.toString());
				} catch (Exception e) {
					showToast(SingleFav.this.getText(R.string.copy_failed)
							.toString());
				}

			}
		});
	}

    /** 
     * 统计时长
     * 重写Activity类中的onResume方法，必须调用友盟类库中的onResume函数
     */
    @Override
	 protected void onResume() {
		 super.onResume();
		 MobclickAgent.onResume(this);
	 }

	 /**
	 * 重写Activity类中的onPause方法，必须调用友盟类库中的onPause函数
	 */
	 @Override
	 protected void onPause() {
		 super.onPause();
		 MobclickAgent.onPause(this);
	 }
	 
	/**
	 * Reads "admob" from preferences named after PREFS_NAME; true when never stored.
	 */
	public boolean isAdmob() {
		return getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(
				"admob", true);
	}

	
	/**
	 * Each size string is parsed as a float and applied as sp units. If parsing fails, the catch
	 * falls back to the Global float default. For example, "18" gives 18, while null or "abc"
	 * throws and yields the default.
	 */
	public void setFontSize() {
		try{
			float headSize = Float.parseFloat(Global.headTextSize);	
			tvTitle.setTextSize(headSize);
		} catch (Exception e) {
			tvTitle.setTextSize(Global.DEFAULT_HEAD_FLOAT_TEXTSIZE);	
		}

		try{
			float contentSize = Float.parseFloat(Global.contentTextSize);	
			tvMain.setTextSize(contentSize);
		} catch (Exception e) {
			tvMain.setTextSize(Global.DEFAULT_FLOAT_TEXTSIZE);
		}
	}

	private View inflateView(int resource) {
		return ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(resource, null);
	}

	protected void showToast(String tips) {

		View view = inflateView(R.layout.incoming_message_panel);
		TextView tv = (TextView) view.findViewById(R.id.message);
		tv.setText(tips);
		Toast toast = new Toast(this);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		/* 关于 */
		case DIALOG_ABOUT:
			String app_name = getString(R.string.app_name);
			String version = getString(R.string.app_version);
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory
					.inflate(R.layout.about_dialog, null);

			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle(app_name + " " + version)
					.setView(textEntryView).setPositiveButton(
							R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {

								// The empty handler leaves only the default dismiss on OK.
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The fourth argument fixes the display order, 0 to 3.
		menu.add(Menu.NONE, MANANGE_FAV, 0, R.string.menu_fav_setting);
		menu.add(Menu.NONE, SETTING_MENU, 1, R.string.menu_setting);
		menu.add(Menu.NONE, DIALOG_ABOUT, 2, R.string.menu_about);
		menu.add(Menu.NONE, RETURN_MENU, 3, R.string.menu_return);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Only MANANGE_FAV and RETURN_MENU finish this screen. Settings opens on top, so going back
	 * lands here again.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;

		switch (item.getItemId()) {
		// 查看收藏
		case MANANGE_FAV:
			intent = new Intent();
			intent.putExtra("ID", typeID);			
			intent.setClass(this, FavManage.class);
			startActivity(intent);
			finish();
			break;
		// 返回
		case RETURN_MENU:
			finish();
			break;
		// 设置
		case SETTING_MENU:
			intent = new Intent();
			intent.setClass(this, PreferencesFromCode.class);
			startActivity(intent);
			break;
		// 关于
		case DIALOG_ABOUT:
			showDialog(DIALOG_ABOUT);
			break;
		}
		return super.onOptionsItemSelected(item);
	}	
}
