/*
 * Shows the intro welcome screen: it inflates its layout, fills a WebView with the first entry of
 * a string array wrapped in HTML, and wires the finish button. On click, the checkbox state is
 * stored as a boolean preference and the host activity is notified. onAttach casts the host to the
 * callback interface, so the host must implement it.
 */
package net.bralavex.wildedibles.full.intro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;

public class WelcomeFragment extends Fragment {
	OnWelcomeButtonClickListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.intro_welcome_fragment, container,
				false);
	}

	/**
	 * Views are found through the activity, so this needs the activity's layout, including this
	 * fragment's view, to exist.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Button acceptButton = (Button) getActivity().findViewById(
				R.id.finished_button);
		acceptButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox) getActivity().findViewById(
						R.id.disable_intro_checkbox);
				SharedPreferences preference = PreferenceManager
						.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = preference.edit();
				editor.putBoolean(GlobalData.PreferenceKeyIsDisableWelcome, chk.isChecked());
				// commit writes synchronously, so the choice is saved before the listener is
				// called.
				editor.commit();

				mListener.onFinishedClicked();
			}
		});

		String[] generalInfoDefintionsArray = getResources().getStringArray(
				R.array.general_info_bodies_array);

		// Load text to introduction view:
		WebView introWV = (WebView) getActivity().findViewById(
				R.id.intro_webview);
		String introText = "<HTML><BODY bgcolor = \"#FFFFFF\">"
				+ generalInfoDefintionsArray[0] + "<BODY><HTML>";
		// The HTML string is loaded as UTF-8 with a null base URL.
		introWV.loadDataWithBaseURL(null, introText, "text/html", "utf-8", null);
	}

	public interface OnWelcomeButtonClickListener {
		public void onFinishedClicked();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without the interface fails here with a ClassCastException.
			mListener = (OnWelcomeButtonClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

}
