/*
 * Lists the saved favourites of one type in a list that grows ten rows at a time. Each load runs
 * on a new worker thread. The thread clears the listItem buffer, fills it with rows after the last
 * _id seen, and posts mUpdateResults. On the main thread, mUpdateResults appends the buffer to the
 * adapter and hides the loading panel. mReady is false while a load runs and gates the scroll and
 * retry triggers; bRecords turns false once a page comes back empty, which ends scroll loads.
 * Tapping a row opens SingleFav, and the clear button deletes every favourite of the type.
 */
package com.zalledex.onlyjoke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FavManage extends Activity {
	protected static final int PIZZA_NOTIFICATION_ID = 6545;
	protected static final int DEFAULTSECONDS = 720; // 默认秒数设置为12分钟
	protected static final int GUIUPDATEIDENTIFIER = 0x101;
	protected static final int SECONDPASSEDIDENTIFIER = 0x1337;

	// 菜单项
	private static final int DIALOG_ABOUT = 7;
	public static final int SETTING_MENU = Menu.FIRST + 1; // 菜单按钮的定义
	
	
	public static final int MANANGE_FAV = Menu.FIRST;
	private static final int RETURN_MENU = Menu.FIRST + 2;

	private static final int PROGRESS_DIALOG = 0;
	private static final int DIALOG_YES_NO_MESSAGE = 1;
	private static final int DIALOG_YES_NO_LONG_MESSAGE = 2;

	private DatabaseHelper favDB;
	ImageButton ibNext;
	ImageButton ibClear;
	Button btRetry;
	LinearLayout llMain;
	LinearLayout llError;
	LinearLayout llLoading;
	ProgressDialog dialog;
	View footer;
	TextView tvHeader;
	
	/**
	 * Becomes false once a page query finds no rows; the scroll triggers check it, but retry does
	 * not.
	 */
	private boolean bRecords = true;
	Thread myRefreshThread = null;
	private ArrayList<HashMap<String, String>> listItem;

	ListView mainListView;
	EfficientAdapter listItemAdapter;
	private Cursor myCursor;
	/**
	 * The _id of the last row loaded; favSelectAll returns rows after it, so 0 starts from the
	 * beginning.
	 */
	int startNum = 0;
	String typeID;
	String inputTitle;
	private Intent myIntent;
	private boolean mReady;

	/**
	 * The worker resets this to SUCCESS before each load, and getFavList sets ERROR on an
	 * exception; updateResultsInUi reads it on the main thread.
	 */
	private int status = 0;
	private final int SUCCESS = 0;
	private final int TIMEOUT = 1;
	private final int NO_RECORD = 2;
	private final int MAL_URL = 3;
	private final int ERROR = 4;
	/**
	 * Look-ahead in rows: onScroll starts a load when the last visible row is within this many
	 * rows of the end of the list.
	 */
	private final int OFFSET = 5;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the worker run on the main thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * mReady is set only after the adapter holds the new rows, so no second load can start before
	 * then.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
			mReady = true;
		}
	};

	protected void startLongRunningOperation() {

		Thread t = new Thread() {
			public void run() {
				// 为后台线程准备消息循环
				Looper.prepare();

				// listItem is a per-load buffer: it is cleared here, refilled by getFavList, then
				// copied into the adapter's own list by addMoreItems.
				status = SUCCESS;
				listItem.clear();
				getFavList();
				mHandler.post(mUpdateResults);
			}
		};
		// Cleared before the thread starts, so scroll events that arrive in the meantime do not
		// start a second load.
		mReady = false;
		t.start();
	}

	private void updateResultsInUi() {
		// On SUCCESS the buffered rows are appended; there may be none when the page was empty.
		if (status == SUCCESS)
			addMoreItems();
		else {
			// Only TIMEOUT, MAL_URL and ERROR show the error panel; any other non-success status
			// just hides the loading panel.
			switch (status) { 
			case TIMEOUT:
			case MAL_URL:
			case ERROR:
				llError.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		llLoading.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this); // 程序出现错误时，上传错误跟踪日志到服务器。

		myIntent = getIntent();
		// ID selects which type of favourites to list; InputTitle is kept only to pass back
		// through the return menu.
		typeID = myIntent.getStringExtra("ID");
		inputTitle = myIntent.getStringExtra("InputTitle");// 获得当前类别名带过来

		// 设置标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title feature is requested before the first setContentView and its layout is
		// set after it, as Window requires; the later setContentView replaces the content area.
		setContentView(R.layout.main);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText(getText(R.string.app_name).toString()
				+ getText(R.string.splite_string)
				+ getText(R.string.manageTitle));

		setContentView(R.layout.favmanage);

		listItem = new ArrayList<HashMap<String, String>>();

		// 生成动态数组，并且转载数据
		mainListView = (ListView) findViewById(R.id.mainListView);

		tvHeader = (TextView)findViewById(R.id.tvHeader);
		tvHeader.setText(R.string.manageTitle);

		ibClear = (ImageButton)findViewById(R.id.ibClear);
		ibNext = (ImageButton)findViewById(R.id.ibNext);

		mainListView.setCacheColorHint(Color.TRANSPARENT);
		// The footer is inflated against the list for its layout params but is not attached here.
		// It is added before setAdapter, which older ListView versions require.
		footer = getLayoutInflater().inflate(R.layout.footer, mainListView,
				false);
		mainListView.addFooterView(footer);

		// Loading............no Network.

		btRetry = (Button) findViewById(R.id.btRetry);
		llMain = (LinearLayout) findViewById(R.id.llMain);
		llLoading = (LinearLayout) findViewById(R.id.llLoading);
		llError = (LinearLayout) findViewById(R.id.llError);

		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		listItemAdapter = new EfficientAdapter(this, listItem);
		// 添加并且显示
		mainListView.setAdapter(listItemAdapter);

		// A load starts right away, so the loading panel shows and the error panel hides until
		// mUpdateResults runs.
		llLoading.setVisibility(View.VISIBLE);
		llError.setVisibility(View.GONE);

		startLongRunningOperation();

		// 添加点击
		mainListView.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				try {
					HashMap<String, String> selItem = listItemAdapter
							.getItem(position);
					// The row's database _id, as a string, becomes the intent's data URI for
					// SingleFav; this list activity then finishes.
					String index = listItemAdapter.getSelId(position);
					String title = selItem.get("Title");
					String content = selItem.get("Content");
					
					Intent intent = new Intent();
					intent.setClass(FavManage.this, SingleFav.class);
					intent.putExtra("ID", typeID);
					intent.putExtra("Title", title);
					intent.putExtra("Content", content);
					intent.setData(Uri.parse(index));

					startActivity(intent);
					finish();
				} catch (Exception exp) {
					Log.e("mainListView.setOnItemClickListener", exp.toString());
				}
			}

		});

		mainListView.setOnScrollListener(new OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Auto-load when scrolling
				if (mReady && bRecords && firstVisibleItem != 0) {
					// Example: with first visible 3, 8 visible and 16 total including the footer,
					// 3 + 8 + 5 = 16, which is at least 16, so the next page loads. The
					// firstVisibleItem != 0 check keeps a list that is still at its top from
					// loading.
					if (firstVisibleItem + visibleItemCount + OFFSET >= totalItemCount) {
						llLoading.setVisibility(View.VISIBLE);
						llError.setVisibility(View.GONE);
						startLongRunningOperation();
					}
				}
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// When scroll to the end,view is blank
					int lastItem = view.getLastVisiblePosition();
					int total = view.getCount();
					// When scrolling stops with the last position, the footer, visible, another
					// page loads; this covers the case onScroll skips while the first row is still
					// visible.
					if (mReady && bRecords && lastItem + 1 == total) {
						llLoading.setVisibility(View.VISIBLE);
						llError.setVisibility(View.GONE);
						startLongRunningOperation();
					}
					break;
				}
			}
		});

		ibNext.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				try{
					finish();
				}catch(Exception e){
					e.printStackTrace();
				}
		    } 
		});

		ibClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_YES_NO_MESSAGE);
			}
		});

		btRetry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Retry checks only that no load is running, not bRecords.
					if (mReady) {
						llLoading.setVisibility(View.VISIBLE);
						llError.setVisibility(View.GONE);
						startLongRunningOperation();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads can start only while the activity is in the foreground and no load runs (the
		// loading panel shows until mUpdateResults); onPause clears this flag again.
		mReady = llLoading.getVisibility() != View.VISIBLE;
		
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops the scroll and retry triggers while the activity is not in the foreground.
		mReady = false;
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mReady = false;
		if (favDB != null)
			favDB.close();
		if (myCursor != null) {
			myCursor.close();
			myCursor = null;
		}
	}

	private boolean getFavList() {
		Vector<String> vectorDetail = new Vector<String>();
		try {
			// A cursor left over from an earlier load is closed before a new query replaces it.
			if (myCursor != null) {
				myCursor.close();
				myCursor = null;
			}

			// The helper is created on the first load and reused. Closing it in finally closes
			// only its database connection, which the next query reopens.
			if (favDB == null)
				favDB = new DatabaseHelper(this);
			myCursor = favDB.favSelectAll(startNum, typeID);

			int mCount = myCursor.getCount();
			// An empty page ends paging by clearing bRecords but leaves status at SUCCESS, so the
			// UI only hides the loading panel.
			if (mCount <= 0) {
				bRecords = false;
				return false;
			}

			myCursor.moveToFirst();
			for (int i = 0; i < mCount; i++) {
				// One vector is reused for every row; addDataToList copies its values into a new
				// map, so clearing it does not affect rows already added.
				vectorDetail.clear();

				// Writing each row's _id to startNum leaves the last, largest _id there for the
				// next page's query.
				startNum = myCursor.getInt(0);// index为0是id
				String title = myCursor.getString(1);
				String content = myCursor.getString(2);

				vectorDetail.add(String.valueOf(startNum));
				vectorDetail.add(title);
				vectorDetail.add(content);
				addDataToList(vectorDetail);

				myCursor.moveToNext();
			}
		} catch (final Exception e) {
			// Any failure, including a null title or content reaching toString in addDataToList,
			// sets ERROR. The error panel then appears instead of the rows.
			status = ERROR;
			return false;
		} finally {
			if (favDB != null)
				favDB.close();
			if (myCursor != null) {
				myCursor.close();
				myCursor = null;
			}
		}
		return true;
	}

	private boolean addDataToList(Vector<String> vectorDetail) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ID", vectorDetail.get(0));
		map.put("Title", UtilHelper.trimText(vectorDetail.get(1).toString()));//列表题目
		String content = UtilHelper.trimText(vectorDetail.get(2).toString());
		// 内容过长显示“阅读全文”标题
		if (content.length() > 150) {// 此处是对收藏的显示
			String Clip = content.substring(0, 150)
					+ "   "+ getText(R.string.more_string);
			map.put("Clip", Clip);
		}else //当内容不超过150个字符
			map.put("Clip",content);

		map.put("Content", content);
		listItem.add(map);
		return true;
	}

	private boolean addMoreItems() {
		// 将本次读取的记录追加到适配器
		final int mCount = listItem.size();
		for (int j = 0; j < mCount; j++) {
			listItemAdapter.add(listItem.get(j));
		}
		listItemAdapter.notifyDataSetChanged();

		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			this.dialog = new ProgressDialog(FavManage.this);
			this.dialog.setMessage(getText(R.string.wait_string));
			this.dialog.setIndeterminate(true);
			this.dialog.setCancelable(true);
			dialog = this.dialog;
			break;

		case DIALOG_YES_NO_MESSAGE:
			dialog = new AlertDialog.Builder(FavManage.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.alert_dialog_two_buttons_title)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									try {
										// Deletes every favourite of this type, reports the count
										// in a toast and closes the activity; favDB is the helper
										// created by the first load.
										int result = favDB
												.favDeleteByType(typeID);
										showToast(getText(R.string.delete_string).toString()
												+ result + " " + getText(R.string.record_string).toString());
									
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										if (favDB != null) favDB.close();
										if (myCursor != null) {
											myCursor.close();
											myCursor = null;
										}
									}
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;

		case DIALOG_YES_NO_LONG_MESSAGE:
			dialog = new AlertDialog.Builder(FavManage.this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.alert_dialog_net_error_title)
					.setMessage(R.string.alert_dialog_net_error_content)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									startLongRunningOperation();
								}
							})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).create();
			break;

		// DIALOG_ABOUT serves as both the menu item ID and the dialog ID.
		case DIALOG_ABOUT:
			String app_name = getString(R.string.app_name);
			String version = getString(R.string.app_version);
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.about_dialog,
					null);
			dialog = new AlertDialog.Builder(FavManage.this)
					.setIcon(R.drawable.icon)
					.setTitle(app_name + " " + version)
					.setView(textEntryView)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;
		}
		return dialog;
	}
	
	private View inflateView(int resource) {
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return vi.inflate(resource, null);
	}
	
	// 自定义Toast 
	protected void showToast(String str){
		View view = inflateView(R.layout.incoming_message_panel);
		TextView tv = (TextView) view.findViewById(R.id.message);
		tv.setText(str);
		
		Toast toast = new Toast(this);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
		
	// 创建所需的菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		// SETTING_MENU and RETURN_MENU are Menu.FIRST + 1 and + 2, that is 2 and 3, so they do not
		// clash with DIALOG_ABOUT's 7.
		menu.add(0, SETTING_MENU, 0, R.string.menu_setting);// 第二个参数0显示调用顺序
		menu.add(0, DIALOG_ABOUT, 1, R.string.menu_about);
		menu.add(0, RETURN_MENU, 2, R.string.menu_return);

		return super.onCreateOptionsMenu(menu);
	}

	// Menu item Selection： 当点击某个菜单按钮会调用这个方法，进行相应的事件操作处理
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case SETTING_MENU:
			Intent intent = new Intent();
			intent.setClass(this, PreferencesFromCode.class);
			startActivity(intent);
			break;

		case DIALOG_ABOUT:
			showDialog(DIALOG_ABOUT);
			break;
		case RETURN_MENU:
			Intent intent1 = new Intent();
			// Returning opens SingleJoke with the same type ID and category title this activity
			// received.
			intent1.setClass(this, SingleJoke.class);
			intent1.putExtra("ID", typeID);
			intent1.putExtra("InputTitle", inputTitle);
			startActivity(intent1);
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Keeps its own row list, item, instead of the list passed to the superclass; getCount,
	 * getItem and add all use item. add does not notify, so callers must call notifyDataSetChanged
	 * themselves, as addMoreItems does.
	 */
	private static class EfficientAdapter extends
			ArrayAdapter<HashMap<String, String>> {
		private LayoutInflater mInflater;

		ArrayList<HashMap<String, String>> item;

		EfficientAdapter(Context context,ArrayList<HashMap<String, String>> inListItem) {
			super(context, R.layout.main_listview, inListItem);
			mInflater = LayoutInflater.from(context);
			item = new ArrayList<HashMap<String, String>>();
		}

		public int getCount() {
			return item.size();
		}

		public void add(HashMap<String, String> jokeItem) {
			item.add(jokeItem);
		}

		public HashMap<String, String> getItem(int position) {
			return item.get(position);
		}

		public String getSelId(int position) {
			return item.get(position).get("ID");
		}

		/**
		 * The row position doubles as its ID; the database _id is read through getSelId instead.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row view is inflated once and its TextViews are cached in a ViewHolder tag;
			// recycled views reuse them.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.main_listview, null);

				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.content = (TextView) convertView
						.findViewById(R.id.tvContent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Text sizes are read from Global's strings on every bind, so changes apply on the
			// next redraw; a value that cannot be parsed falls back to the float default, 20 for
			// the title and 16 for the content.
			float head_size = Global.DEFAULT_HEAD_FLOAT_TEXTSIZE;
			try {
				head_size = Float.parseFloat(Global.headTextSize);
			} catch (Exception e) {
				// 解析失败时使用默认字号
			}
			holder.title.setTextSize(head_size);
			float content_size = Global.DEFAULT_FLOAT_TEXTSIZE;
			try {
				content_size = Float.parseFloat(Global.contentTextSize);
			} catch (Exception e) {
				// 解析失败时使用默认字号
			}
			holder.content.setTextSize(content_size);

			HashMap<String, String> map = getItem(position);

			holder.title.setText(map.get("Title"));
			// 判断是否考虑摘要内容
			if (Global.isChecked)
				holder.content.setText(map.get("Clip"));
			else
				holder.content.setText(map.get("Content"));

			return convertView;
		}

		static class ViewHolder {
			TextView title;
			TextView content;
		}

	}

}
