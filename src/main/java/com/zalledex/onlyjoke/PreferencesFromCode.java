/*
 * Builds the text-size settings screen in code and keeps the shared Global text-size fields in
 * step with it. createPreferenceHierarchy makes one category holding two list preferences, keyed
 * "head_list_preference" and "content_list_preference". onCreate attaches that hierarchy and then
 * hooks change listeners that copy each new choice into Global at once. On destroy, getPrefs
 * reloads the stored values into Global, and a custom toast confirms the settings.
 */
package com.zalledex.onlyjoke;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

public class PreferencesFromCode extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen must be attached before the findPreference calls below. findPreference
		// searches only the attached hierarchy, so calling it earlier would return null and fail
		// at the listener setup.
		setPreferenceScreen(createPreferenceHierarchy());
		
		MobclickAgent.onError(this);
		
		// apply a new head text size as soon as it is chosen
		ListPreference headListPref = (ListPreference) findPreference("head_list_preference");
		headListPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						// newValue is the chosen entry value string from
						// entryvalues_head_preference. Returning true lets the ListPreference
						// persist it. SingleFav later parses this string with Float.parseFloat.
						Global.headTextSize = newValue.toString();
						return true;
					}

				});

		// apply a new content text size as soon as it is chosen
		ListPreference contentListPref = (ListPreference) findPreference("content_list_preference");
		contentListPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						Global.contentTextSize = newValue.toString();
						return true;
					}

				});
	}

	 @Override
	 protected void onResume() {
		 super.onResume();
		 MobclickAgent.onResume(this);
	 }
	 
     @Override
	 protected void onPause() {
		 super.onPause();
		 MobclickAgent.onPause(this);
	 }
     
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reads back what the list preferences persisted, so Global matches storage even if a
		// listener was skipped.
		getPrefs();
		// Shown whenever the screen is destroyed, whether or not anything changed.
		showToast(this.getResources().getString(R.string.setting_success));
	}

	/**
	 * The keys set here must match the strings used in onCreate and getPrefs. The default values
	 * are used as initial values when nothing is stored under a key.
	 */
	private PreferenceScreen createPreferenceHierarchy() {
		// Root
		PreferenceScreen root = this.getPreferenceManager()
				.createPreferenceScreen(this);

		// Dialog based preferences
		PreferenceCategory dialogBasedPrefCat = new PreferenceCategory(this);
		dialogBasedPrefCat
				.setTitle(R.string.dialog_title_text_preferences);
		// The category is added to root before it gets children. Each child is then attached to
		// the screen's PreferenceManager when it is added.
		root.addPreference(dialogBasedPrefCat);

		// Head list preference
		ListPreference headListPref = new ListPreference(this);
		headListPref.setEntries(R.array.entries_head_preference);
		headListPref.setEntryValues(R.array.entryvalues_head_preference);
		headListPref.setDialogTitle(R.string.head_title_text_preferences);
		headListPref.setKey("head_list_preference");
		headListPref.setTitle(R.string.head_title_text_preferences);
		headListPref.setSummary(R.string.summary_head_text_preferences);
		headListPref.setDefaultValue(Global.DEFAULT_HEAD_TEXTSIZE);
		dialogBasedPrefCat.addPreference(headListPref);
		
		// Content list preference
		ListPreference contentListPref = new ListPreference(this);
		contentListPref.setEntries(R.array.entries_content_preference);
		contentListPref.setEntryValues(R.array.entryvalues_content_preference);
		contentListPref.setDialogTitle(R.string.title_text_preferences);
		contentListPref.setKey("content_list_preference");
		contentListPref.setTitle(R.string.title_text_preferences);
		contentListPref.setSummary(R.string.summary_text_preferences);
		contentListPref.setDefaultValue(Global.DEFAULT_CONTENT_TEXTSIZE);
		dialogBasedPrefCat.addPreference(contentListPref);

		return root;
	}

	private void getPrefs() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// This screen creates no preference under "toggle_preference". The value therefore comes
		// from whatever is already stored, or from Global.DEFAULT_CHECKED.
		Global.isChecked = prefs.getBoolean("toggle_preference",
				Global.DEFAULT_CHECKED);
		Global.headTextSize = prefs.getString("head_list_preference",
				Global.DEFAULT_HEAD_TEXTSIZE);
		Global.contentTextSize = prefs.getString("content_list_preference",
				Global.DEFAULT_CONTENT_TEXTSIZE);
	}
	
	private View inflateView(int resource) {
		// With a null parent, the layout is inflated standalone, and its root layout params are
		// not applied.
		return ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(resource, null);
	}

	/**
	 * Builds a short toast from the incoming_message_panel layout and puts the text into its
	 * message TextView.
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
}
