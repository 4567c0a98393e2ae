/*
 * A dialog with no title bar that shows a given title and body text from the simple_dialog layout
 * and closes itself on any touch.
 */
package net.bralavex.wildedibles.full.common;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import net.bralavex.wildedibles.full.R;

public class SimpleDialog extends Dialog {
	
	
    public SimpleDialog(Context context){
    	super(context);
    }
    
    public SimpleDialog(Context context, String title, String body){
    	super(context);
    	// This must come before setContentView, because Android rejects window feature requests
    	// once content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.simple_dialog);
    	TextView titleTv = (TextView) this.getWindow().findViewById(R.id.simple_dialog_title);
    	TextView bodyTv = (TextView) this.getWindow().findViewById(R.id.simple_dialog_body);
    	titleTv.setText(title);
    	bodyTv.setText(body);
    }
    
	// Any touch closes the dialog
	@Override
    public boolean onTouchEvent(MotionEvent mEvent){
		this.dismiss();
		return true;
	}

}
