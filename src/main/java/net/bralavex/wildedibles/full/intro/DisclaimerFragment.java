/*
 * Shows the disclaimer text and two buttons and reports the user's choice to its host activity.
 * onAttach requires the host to implement OnDisclaimerButtonClickListener; onActivityCreated then
 * wires both buttons and loads the disclaimer HTML. Accept first stores whether the disable
 * checkbox is ticked in the default shared preferences and then calls the host; decline only calls
 * the host.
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

public class DisclaimerFragment extends Fragment {
	
	// Disclaimer button interface
	public interface OnDisclaimerButtonClickListener {
	    public void onAcceptClicked();
	    public void onDeclineClicked();
	}
	/**
	 * Set in onAttach from the host activity; both button handlers call it.
	 */
	OnDisclaimerButtonClickListener mListener;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
       return inflater.inflate(R.layout.intro_disclaimer_fragment, container, false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	    // The views are found through the activity, so this runs in onActivityCreated, once the
	    // fragment's layout is part of the activity.
	    Button acceptBtn = (Button)getActivity().findViewById(R.id.consent_agree_button);
	    acceptBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox chk = (CheckBox)getActivity().findViewById(R.id.disable_disclaimer_checkbox);
				SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor editor = preference.edit();
				// A checked box skips the disclaimer on later launches.
				editor.putBoolean(GlobalData.PreferenceKeyIsDisableDisclamber, chk.isChecked());
				// The choice is written synchronously before the host is told, so IntroActivity
				// reads it on the next launch.
				editor.commit();

				mListener.onAcceptClicked();
			}
		});
	    
	    Button declineBtn = (Button)getActivity().findViewById(R.id.consent_disagree_button);
	    declineBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onDeclineClicked();
			}
		});
	    
	    WebView disclaimerWebView = (WebView)getActivity().findViewById(R.id.disclaimer_webview);
	    // The disclaimer string resource is wrapped in HTML with a white body and loaded with no
	    // base URL.
	    disclaimerWebView.loadDataWithBaseURL(null, "<HTML><BODY bgcolor = \"#FFFFFF\">" + getString(R.string.disclaimer_html) + "<BODY><HTML>", "text/html", "utf-8", null);
	}
	
	 @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
        	mListener = (OnDisclaimerButtonClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }
}
