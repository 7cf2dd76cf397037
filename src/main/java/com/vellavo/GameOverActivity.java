/*
 * Shows the game-over layout full screen without a title. Tapping its button opens the giraffe
 * puzzle and finishes this screen, so the game loops back to its first puzzle.
 */
package com.vellavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/*
 * Game over screen. Play again starts the game again at the giraffe puzzle*/
public class GameOverActivity extends Activity {
	Button playAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gameover);

		// Only valid after setContentView, which inflates the button.
		playAgain = (Button) findViewById(R.id.playAgain);
		playAgain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(GameOverActivity.this, Giraffe.class));
				// Keeps Back from reopening the end screen.
				finish();
			}
		});
	}
}
