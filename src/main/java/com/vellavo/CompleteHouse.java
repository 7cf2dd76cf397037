package com.vellavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

/*
 * Completed house screen. After 2.5 seconds it redirects to the game over activity*/
public class CompleteHouse extends Activity {
	Intent intent;
	Animation animAlpha;
	Button next, back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView; Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.complete_house);

		animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

		// Using Handler post delayed to start game over activity after 2.5 sec
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The handler was created on the main thread, so this runs there 2500 ms later.
				// finish() keeps this screen off the back stack.
				Intent i = new Intent(CompleteHouse.this, GameOverActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		}, 2500L);
	}
}
