/*
 * Runs the rocket drag puzzle through one shared field: touching a tray piece stores it in source
 * and starts a drag. A drop on any slot then reads source's tag to decide which slot to fill, and
 * asks result whether the puzzle is done. A slot's tag holds its part name until it is filled and
 * "1" after. A tray piece's tag holds its part name until the piece is used and "0" after.
 */
package com.vellavo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rocket puzzle. Six outline slots are filled by dragging six tray pieces placed in random order.
 * Once every slot's tag is "1" the completion screen opens.
 */
public class RocketActivitiy extends Activity {

	/**
	 * source is set on each ACTION_DOWN on a tray piece and read on the next drop; target is
	 * reassigned on every drag event.
	 */
	public ImageView source, target;
	ImageView[] slots = new ImageView[6];
	/**
	 * A shuffled permutation of 0 to 5: tray position i shows part numbers.get(i), so [2, 0, ...]
	 * puts rocket_body with tag "rocketBody" on img1.
	 */
	List<Integer> numbers = new ArrayList<Integer>();
	/**
	 * rocketShapes, rocketNames and slotIds run parallel by index: the slot at index i is tagged
	 * with the name at index i and shows the shape at index i once filled.
	 */
	int[] rocketShapes = { R.drawable.top_rocket, R.drawable.wingl_rocket, R.drawable.rocket_body,
			R.drawable.wingr_rocket, R.drawable.booster_rocket, R.drawable.flame_rocket };
	String[] rocketNames = { "rocketTop", "rocketWingLeft", "rocketBody", "rocketWingRight",
			"rocketBooster", "rocketFlame" };
	int[] slotIds = { R.id.rocketTop, R.id.rocketWingLeft, R.id.rocketBody, R.id.rocketWingRight,
			R.id.rocketBooster, R.id.rocketFlame };
	int[] trayIds = { R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6 };
	MyDragEventListener myDragEventListener = new MyDragEventListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_rocket);

		for (int i = 0; i < 6; i++)
			numbers.add(i);

		// The list must hold all six indexes before shuffling, so each part lands on exactly one
		// tray piece.
		Collections.shuffle(numbers);

		for (int i = 0; i < 6; i++) {
			slots[i] = (ImageView) findViewById(slotIds[i]);
			// Ids 1 to 6 mark the slots for the drop handler.
			slots[i].setId(i + 1);
			slots[i].setTag(rocketNames[i]);
			slots[i].setOnDragListener(myDragEventListener);

			ImageView bottom = (ImageView) findViewById(trayIds[i]);
			bottom.setImageResource(rocketShapes[numbers.get(i)]);
			bottom.setTag(rocketNames[numbers.get(i)]);
			bottom.setOnTouchListener(new MyTouchListener());
			// Tray pieces share the listener but keep their generated layout ids rather than 1 to
			// 6, so drops on them do nothing.
			bottom.setOnDragListener(myDragEventListener);
		}
	}

	protected class MyDragEventListener implements OnDragListener {
		@Override
		public boolean onDrag(View view, DragEvent event) {
			target = (ImageView) view;
			if (event.getAction() == DragEvent.ACTION_DROP && target.getId() >= 1
					&& target.getId() <= 6) {
				// A piece fills the slot of its own part, whichever slot received the drop. A used
				// piece is tagged "0", matches no name and fills nothing.
				int index = Arrays.asList(rocketNames).indexOf(source.getTag());
				if (index >= 0) {
					slots[index].setImageResource(rocketShapes[index]);
					slots[index].setTag("1");
					source.setImageResource(R.drawable.trans_win);
					source.setTag("0");
				}
				// Runs after every drop on a slot, even one that filled nothing.
				result();
			}
			// Returning true, including for ACTION_DRAG_STARTED, keeps this view receiving the
			// drag's later events such as ACTION_DROP.
			return true;
		}
	}

	/**
	 * The completion screen opens 300 ms after the drop that fills the last of the six slots.
	 */
	public void result() {
		// Stops at the first slot whose tag is not "1"; slot tags are never null, since onCreate
		// sets each one to a name.
		for (ImageView slot : slots) {
			if (!slot.getTag().equals("1"))
				return;
		}
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent i = new Intent(RocketActivitiy.this, CompleteRocket.class);
				startActivity(i);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				finish();
			}
		}, 300);
	}

	private final class MyTouchListener implements OnTouchListener {
		@SuppressLint("NewApi")
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				source = (ImageView) view;
				// The drag carries no data; the drop handler identifies the piece through source,
				// not through the clip or the local state.
				ClipData data = ClipData.newPlainText("", "");
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
				view.startDrag(data, shadowBuilder, view, 0);
				return true;
			} else {
				return false;
			}
		}
	}
}
