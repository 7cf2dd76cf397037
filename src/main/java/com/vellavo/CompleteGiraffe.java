/*
 * Shows the giraffe completion layout full screen without a title, then a delayed main-thread task
 * opens the hippo puzzle and finishes this screen.
 */
package com.vellavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/*
 * Completed giraffe screen. After 2.5 seconds it redirects to the hippo puzzle*/
public class CompleteGiraffe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.complete_giraffe);

		// Using Handler post delayed to start hippo activity after 2.5 sec
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(CompleteGiraffe.this, Hippo.class);
				startActivity(i);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				// Finishing keeps Back from returning here.
				finish();
			}
		}, 2500L);
	}
}
