/*
 * Runs the start-up sequence in one fragment container: a loading screen, then the disclaimer and
 * the welcome screen unless preferences turn them off, then it finishes and asks the main activity
 * to build its plant list. Each fragment reports back through its listener interface, and each
 * later step replaces the previous fragment with a fade. Declining the disclaimer finishes both
 * this activity and the main activity.
 */
package net.bralavex.wildedibles.full.intro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;

public class IntroActivity extends FragmentActivity 
		implements DisclaimerFragment.OnDisclaimerButtonClickListener, 
		WelcomeFragment.OnWelcomeButtonClickListener, LoadingFragment.OnLoadingFinishedListener{
	
	FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Both flags are read from the default shared preferences in onCreate and are false when never
	 * stored, so a first run shows both screens.
	 */
	Boolean isDisableDesclimber = false;
	Boolean isDisableWelcome= false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro_activity);
		
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		isDisableDesclimber = preference.getBoolean(GlobalData.PreferenceKeyIsDisableDisclamber, false);
		isDisableWelcome = preference.getBoolean(GlobalData.PreferenceKeyIsDisableWelcome, false);
		
		// A recreated intro gets back the screen it was showing, so only a new one starts loading.
		if (savedInstanceState != null) return;
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment fragment = new LoadingFragment();
	    fragmentTransaction.add(R.id.intro_frag_container, fragment);
	    fragmentTransaction.commit();
	}

	private void showWelcomeView(){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment fragment = new WelcomeFragment();
	    fragmentTransaction.replace(R.id.intro_frag_container, fragment);
	    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
	    fragmentTransaction.commit();
	}
	
	private void showDisclaimerView(){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment fragment = new DisclaimerFragment();
	    fragmentTransaction.replace(R.id.intro_frag_container, fragment);
	    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
	    fragmentTransaction.commit();
	}
	
	@Override
	public void onAcceptClicked() {
		// After acceptance the welcome screen follows unless it is turned off; otherwise the intro
		// ends at once.
		if(!isDisableWelcome){
			showWelcomeView();
		}else{
			onFinishedClicked();
		}
	}

	@Override
	public void onDeclineClicked() {
		// Declining closes the app: the intro and the main activity behind it both finish.
		finish();
		if(GlobalData.mainActivity!=null) GlobalData.mainActivity.finish();
	}

	@Override
	public void onFinishedClicked() {
		// Finishes first, then has the main activity build its plant list from what loading put
		// into GlobalData.
		finish();
		if(GlobalData.mainActivity!=null) GlobalData.mainActivity.initPlantsList();
	}

	@Override
	public void onLoadingFinished() {
		// Example: disclaimer off and welcome on goes loading, welcome, then onFinishedClicked;
		// both off goes straight from loading to onFinishedClicked.
		if(!isDisableDesclimber){
			showDisclaimerView();
		}else if(!isDisableWelcome){
			showWelcomeView();
		}else{
			onFinishedClicked();
		}
	}
}
