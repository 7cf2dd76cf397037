/*
 * Shows the completed hippo picture full screen, then after 2.5 seconds opens RocketActivitiy with
 * a slide transition. It then finishes itself so that going back does not return here. The delay
 * is posted to a Handler on the main thread, so no input is needed to move on.
 */
package com.vellavo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class CompleteHippo extends Activity {

	Intent intent;
	Animation animAlpha;
	Button next, back;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView adds content, and the flags
		// then hide the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.complete_hippo);

		animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

		// Using Handler post delayed to start rocket activity after 2.5 sec
		new Handler().postDelayed(new Runnable() {
			// Runs once on the main thread when the 2500 ms delay elapses;
			// overridePendingTransition follows startActivity so that it applies to this switch.
			public void run() {
				Intent i = new Intent(CompleteHippo.this, RocketActivitiy.class);
				startActivity(i);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		}, 2500L);
	}
}
