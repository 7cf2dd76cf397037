/*
 * Runs a drag-and-drop puzzle in which twelve shuffled tray pieces are dragged onto twelve slots
 * to build a giraffe. onCreate renumbers the slot views 1 to 12 and tags each with a part name. It
 * then fills the tray views with drawables and tags taken from two parallel arrays in shuffled
 * order. MyTouchListener records the touched view in source and starts a drag, and
 * MyDragEventListener, shared by all slot and tray views, stores the receiving view in target and
 * moves the matching drawable into its slot on a drop. After every drop, result() checks whether
 * all slots are marked and, if so, opens the completed giraffe screen.
 */
package com.vellavo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Giraffe extends Activity {
	/**
	 * Shared between the listeners: source is set by MyTouchListener on touch-down and target by
	 * MyDragEventListener on each drag event, so a drop pairs the last touched view with the view
	 * it landed on.
	 */
	ImageView target, source;
	Intent intent;
	Animation animAlpha;
	Button next, back;
	/**
	 * bottom1 to bottom12 are the tray pieces; the part-named fields are the slots they are
	 * dropped onto.
	 */
	ImageView bottom1, bottom2, bottom3, bottom4, bottom5, bottom6, bottom7,
			bottom8, bottom9, bottom10, bottom11, bottom12, hornLeft,
			hornRight, neck, body, leg1, leg2, leg3, leg4, tail, earLeft,
			earRight, head;
	Animation fade;
	/**
	 * A single listener object is registered on all twenty-four image views, slots and tray pieces
	 * alike.
	 */
	MyDragEventListener myDragEventListener = new MyDragEventListener();
	/**
	 * Holds 0 to 11 after onCreate, shuffled once; entry k picks the array index that tray view
	 * k+1 shows.
	 */
	List<Integer> numbers = new ArrayList<Integer>();

	/**
	 * Parallel to giraffeNames: index i of both must describe the same part, because a tray view
	 * takes its drawable and tag from the same index and the drop handler finds the drawable again
	 * by looking up the tag.
	 */
	int[] giraffeShapes = { R.drawable.earleft_grf, R.drawable.earright_grf,
			R.drawable.head_grf, R.drawable.hornleft_grf,
			R.drawable.hornright_grf, R.drawable.tail_grf, R.drawable.leg1_grf,
			R.drawable.leg2_grf, R.drawable.leg3_grf, R.drawable.leg4_grf,
			R.drawable.neck_grf, R.drawable.body_grf };

	/**
	 * These strings also serve as slot tags set in onCreate; a drop fills the slot whose tag
	 * equals the dragged piece's tag, so each name must be spelled the same in both places.
	 */
	String[] giraffeNames = { "leftEar", "rightEar", "head", "hornLeft",
			"hornRight", "giraffeTail", "leg1", "leg2", "leg3", "leg4",
			"giraffeNeck", "giraffeBody" };

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.giraffe);

		animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

		// Creating 12 numbers and shuffle them
		for (int i = 0; i < 12; i++) {
			numbers.add(i);
		}
		// Example: if the shuffled list starts 5, 0, 11, tray view one shows tail_grf tagged
		// giraffeTail, tray view two shows earleft_grf tagged leftEar, and tray view three shows
		// body_grf tagged giraffeBody.
		Collections.shuffle(numbers);

		/*
		 * Click event on back button will redirect to previous hippo activity
		 * through intent
		 */
		back = (Button) findViewById(R.id.back);
		// Back leaves the puzzle for Hippo at any time, and the current placements are not kept.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				back.startAnimation(animAlpha);
				intent = new Intent(Giraffe.this, Hippo.class);
				startActivity(intent);
				overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
				// Finishing keeps the puzzle off the back stack; overridePendingTransition follows
				// startActivity so that it applies to this switch.
				finish();
			}
		});

		/*
		 * Click event on next button will redirect to next completely drawn
		 * giraffe activity
		 */
		next = (Button) findViewById(R.id.next);
		// Next skips straight to the completed giraffe screen, whether or not the slots are
		// filled.
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				next.startAnimation(animAlpha);
				intent = new Intent(Giraffe.this, CompleteGiraffe.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		});

		/*
		 * Casting the layout images, setting id and tag and drag listener.
		 * Setting ids and tag in order to responding drag
		 */
		earLeft = (ImageView) findViewById(R.id.grfLeftEar);
		// Ids 1 to 12 replace the layout ids and mark these views as slots in the drop test; a
		// dragged view counts as a piece only while its id is above 12.
		earLeft.setId(1);
		// The tag starts as the part name and becomes "1" once the slot is filled, which is what
		// result() checks.
		earLeft.setTag("leftEar");
		// Slots can also be touched to start a drag, but such a drag fills nothing because the
		// drop test requires the source id to be above 12.
		earLeft.setOnTouchListener(new MyTouchListener());
		earLeft.setOnDragListener(myDragEventListener);

		earRight = (ImageView) findViewById(R.id.grfRightEar);
		earRight.setId(2);
		earRight.setTag("rightEar");
		earRight.setOnTouchListener(new MyTouchListener());
		earRight.setOnDragListener(myDragEventListener);

		head = (ImageView) findViewById(R.id.grfHead);
		head.setId(3);
		head.setTag("head");
		head.setOnTouchListener(new MyTouchListener());
		head.setOnDragListener(myDragEventListener);

		neck = (ImageView) findViewById(R.id.neck);
		neck.setId(4);
		neck.setTag("giraffeNeck");
		neck.setOnTouchListener(new MyTouchListener());
		neck.setOnDragListener(myDragEventListener);

		body = (ImageView) findViewById(R.id.grfBody);
		body.setId(5);
		body.setTag("giraffeBody");
		body.setOnTouchListener(new MyTouchListener());
		body.setOnDragListener(myDragEventListener);

		tail = (ImageView) findViewById(R.id.grfTail);
		tail.setId(6);
		tail.setTag("giraffeTail");
		tail.setOnTouchListener(new MyTouchListener());
		tail.setOnDragListener(myDragEventListener);

		leg1 = (ImageView) findViewById(R.id.grfLeg1);
		leg1.setId(7);
		leg1.setTag("leg1");
		leg1.setOnTouchListener(new MyTouchListener());
		leg1.setOnDragListener(myDragEventListener);

		leg2 = (ImageView) findViewById(R.id.grfLeg2);
		leg2.setId(8);
		leg2.setTag("leg2");
		leg2.setOnTouchListener(new MyTouchListener());
		leg2.setOnDragListener(myDragEventListener);

		leg3 = (ImageView) findViewById(R.id.grfLeg3);
		leg3.setId(9);
		leg3.setTag("leg3");
		leg3.setOnTouchListener(new MyTouchListener());
		leg3.setOnDragListener(myDragEventListener);

		leg4 = (ImageView) findViewById(R.id.grfLeg4);
		leg4.setId(10);
		leg4.setTag("leg4");
		leg4.setOnTouchListener(new MyTouchListener());
		leg4.setOnDragListener(myDragEventListener);

		hornLeft = (ImageView) findViewById(R.id.grfLeftHorn);
		hornLeft.setId(11);
		hornLeft.setTag("hornLeft");
		hornLeft.setOnTouchListener(new MyTouchListener());
		hornLeft.setOnDragListener(myDragEventListener);

		hornRight = (ImageView) findViewById(R.id.grfRightHorn);
		hornRight.setId(12);
		hornRight.setTag("hornRight");
		hornRight.setOnTouchListener(new MyTouchListener());
		hornRight.setOnDragListener(myDragEventListener);

		/*
		 * Casting the bottom images, setting bitmap and tag and drag listener.
		 * Setting tag in order to responding drag. Here is shuffled
		 * giraffeShapes and giraffeNames array
		 */
		bottom1 = (ImageView) findViewById(R.id.img1);
		// Using the same index, numbers.get(0), for both drawable and tag keeps the piece's
		// picture and name matched.
		bottom1.setImageResource(giraffeShapes[numbers.get(0)]);
		bottom1.setTag(giraffeNames[numbers.get(0)]);
		bottom1.setOnTouchListener(new MyTouchListener());
		bottom1.setOnDragListener(myDragEventListener);

		bottom2 = (ImageView) findViewById(R.id.img2);
		bottom2.setImageResource(giraffeShapes[numbers.get(1)]);
		bottom2.setTag(giraffeNames[numbers.get(1)]);
		bottom2.setOnTouchListener(new MyTouchListener());
		bottom2.setOnDragListener(myDragEventListener);

		bottom3 = (ImageView) findViewById(R.id.img3);
		bottom3.setImageResource(giraffeShapes[numbers.get(2)]);
		bottom3.setTag(giraffeNames[numbers.get(2)]);
		bottom3.setOnTouchListener(new MyTouchListener());
		bottom3.setOnDragListener(myDragEventListener);

		bottom4 = (ImageView) findViewById(R.id.img4);
		bottom4.setImageResource(giraffeShapes[numbers.get(3)]);
		bottom4.setTag(giraffeNames[numbers.get(3)]);
		bottom4.setOnTouchListener(new MyTouchListener());
		bottom4.setOnDragListener(myDragEventListener);

		bottom5 = (ImageView) findViewById(R.id.img5);
		bottom5.setImageResource(giraffeShapes[numbers.get(4)]);
		bottom5.setTag(giraffeNames[numbers.get(4)]);
		bottom5.setOnTouchListener(new MyTouchListener());
		bottom5.setOnDragListener(myDragEventListener);

		bottom6 = (ImageView) findViewById(R.id.img6);
		bottom6.setImageResource(giraffeShapes[numbers.get(5)]);
		bottom6.setTag(giraffeNames[numbers.get(5)]);
		bottom6.setOnTouchListener(new MyTouchListener());
		bottom6.setOnDragListener(myDragEventListener);

		bottom7 = (ImageView) findViewById(R.id.img7);
		bottom7.setImageResource(giraffeShapes[numbers.get(6)]);
		bottom7.setTag(giraffeNames[numbers.get(6)]);
		bottom7.setOnTouchListener(new MyTouchListener());
		bottom7.setOnDragListener(myDragEventListener);

		bottom8 = (ImageView) findViewById(R.id.img8);
		bottom8.setImageResource(giraffeShapes[numbers.get(7)]);
		bottom8.setTag(giraffeNames[numbers.get(7)]);
		bottom8.setOnTouchListener(new MyTouchListener());
		bottom8.setOnDragListener(myDragEventListener);

		bottom9 = (ImageView) findViewById(R.id.img9);
		bottom9.setImageResource(giraffeShapes[numbers.get(8)]);
		bottom9.setTag(giraffeNames[numbers.get(8)]);
		bottom9.setOnTouchListener(new MyTouchListener());
		bottom9.setOnDragListener(myDragEventListener);

		bottom10 = (ImageView) findViewById(R.id.img10);
		bottom10.setImageResource(giraffeShapes[numbers.get(9)]);
		bottom10.setTag(giraffeNames[numbers.get(9)]);
		bottom10.setOnTouchListener(new MyTouchListener());
		bottom10.setOnDragListener(myDragEventListener);

		bottom11 = (ImageView) findViewById(R.id.img11);
		bottom11.setImageResource(giraffeShapes[numbers.get(10)]);
		bottom11.setTag(giraffeNames[numbers.get(10)]);
		bottom11.setOnTouchListener(new MyTouchListener());
		bottom11.setOnDragListener(myDragEventListener);

		bottom12 = (ImageView) findViewById(R.id.img12);
		bottom12.setImageResource(giraffeShapes[numbers.get(11)]);
		bottom12.setTag(giraffeNames[numbers.get(11)]);
		bottom12.setOnTouchListener(new MyTouchListener());
		bottom12.setOnDragListener(myDragEventListener);
	}

	/**
	 * Succeeds only when all twelve slots carry the tag "1" set by a matched drop; if any slot
	 * still holds its part name, the method returns without effect.
	 */
	public void result() {
		if (earLeft.getTag().equals("1") && earRight.getTag().equals("1")
				&& head.getTag().equals("1") && neck.getTag().equals("1")
				&& body.getTag().equals("1") && tail.getTag().equals("1")
				&& leg1.getTag().equals("1") && leg2.getTag().equals("1")
				&& leg3.getTag().equals("1") && leg4.getTag().equals("1")
				&& hornLeft.getTag().equals("1")
				&& hornRight.getTag().equals("1")) {
			// Using Handler post delayed to start complete giraffe activity
			// after 0.3 sec
			new Handler().postDelayed(new Runnable() {
				// Runs 300 ms later on the main thread, so the last placed piece shows before the
				// completed screen opens with a fade.
				public void run() {
					Intent i = new Intent(Giraffe.this, CompleteGiraffe.class);
					startActivity(i);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					finish();
				}
			}, 300L);
		}
	}

	/**
	 * Returns true for each drag action it lists, so every registered view keeps receiving the
	 * later events of a drag, and false for anything else.
	 */
	protected class MyDragEventListener implements View.OnDragListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onDrag(View v, DragEvent event) {
			boolean handled = true;
			// Only ImageViews register this listener, so the cast holds.
			target = (ImageView) v;
			int action = event.getAction();
			switch (action) {
			// Accepting the start of a drag is what lets this view receive the drop for that drag.
			case DragEvent.ACTION_DRAG_STARTED:

				break;
			case DragEvent.ACTION_DRAG_LOCATION:

				break;
			case DragEvent.ACTION_DRAG_ENTERED:

				break;
			case DragEvent.ACTION_DRAG_EXITED:

				break;
			case DragEvent.ACTION_DROP:
				// Only the views given ids 1 to 12 above count as slots. A drop on a tray piece,
				// or of a dragged slot, changes nothing.
				if ((target.getId() == 1 || target.getId() == 2
						|| target.getId() == 3 || target.getId() == 4
						|| target.getId() == 5 || target.getId() == 6
						|| target.getId() == 7 || target.getId() == 8
						|| target.getId() == 9 || target.getId() == 10
						|| target.getId() == 11 || target.getId() == 12)
						&& source.getId() > 12) {

					// indexOf gives the array position of the dragged piece's tag. A tray view
					// already used carries "0", which matches no name and no slot tag, so no
					// branch below runs for it.
					int indexId = Arrays.asList(giraffeNames).indexOf(
							source.getTag());

					// The slot filled is the one whose tag equals the piece's tag, whichever slot
					// actually received the drop, and the first match in this chain wins. For
					// example, dropping a piece tagged head onto leg1 still puts head_grf into the
					// head slot.
					if (earLeft.getTag().toString()
							.equals(source.getTag().toString())) {
						// The filled slot shows the part, loses its touch listener so it can no
						// longer start a drag, and is tagged "1". The tray view shows trans_win
						// and is tagged "0" so it cannot be placed again.
						earLeft.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						earLeft.setOnTouchListener(null);
						earLeft.setTag("1");
						source.setTag("0");
					} else if (earRight.getTag().toString()
							.equals(source.getTag().toString())) {
						earRight.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						earRight.setOnTouchListener(null);
						earRight.setTag("1");
						source.setTag("0");
					} else if (head.getTag().toString()
							.equals(source.getTag().toString())) {
						head.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						head.setOnTouchListener(null);
						head.setTag("1");
						source.setTag("0");
					} else if (neck.getTag().toString()
							.equals(source.getTag().toString())) {
						neck.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						neck.setOnTouchListener(null);
						neck.setTag("1");
						source.setTag("0");
					} else if (body.getTag().toString()
							.equals(source.getTag().toString())) {
						body.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						body.setOnTouchListener(null);
						body.setTag("1");
						source.setTag("0");
					} else if (tail.getTag().toString()
							.equals(source.getTag().toString())) {
						tail.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						tail.setOnTouchListener(null);
						tail.setTag("1");
						source.setTag("0");
					} else if (leg1.getTag().toString()
							.equals(source.getTag().toString())) {
						leg1.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						leg1.setOnTouchListener(null);
						leg1.setTag("1");
						source.setTag("0");
					} else if (leg2.getTag().toString()
							.equals(source.getTag().toString())) {
						leg2.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						leg2.setOnTouchListener(null);
						leg2.setTag("1");
						source.setTag("0");
					} else if (leg3.getTag().toString()
							.equals(source.getTag().toString())) {
						leg3.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						leg3.setOnTouchListener(null);
						leg3.setTag("1");
						source.setTag("0");
					} else if (leg4.getTag().toString()
							.equals(source.getTag().toString())) {
						leg4.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						leg4.setOnTouchListener(null);
						leg4.setTag("1");
						source.setTag("0");
					} else if (neck.getTag().toString()
							.equals(source.getTag().toString())) {
						neck.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						neck.setOnTouchListener(null);
						neck.setTag("1");
						source.setTag("0");
					} else if (hornLeft.getTag().toString()
							.equals(source.getTag().toString())) {
						hornLeft.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						hornLeft.setOnTouchListener(null);
						hornLeft.setTag("1");
						source.setTag("0");
					} else if (hornRight.getTag().toString()
							.equals(source.getTag().toString())) {
						hornRight.setImageResource(giraffeShapes[indexId]);
						source.setImageResource(R.drawable.trans_win);
						hornRight.setOnTouchListener(null);
						hornRight.setTag("1");
						source.setTag("0");
					}
				}
				// Called after every drop, matched or not, so completion is detected right after
				// the twelfth piece lands.
				result();
				break;
			case DragEvent.ACTION_DRAG_ENDED:

				break;
			default:
				// Action codes not listed above are reported as not handled.
				handled = false;
				break;
			}

			return handled;
		}

	}

	/**
	 * Drag shadow drawn as a light gray rectangle the size of the view
	 */
	private static class MyDragShadowBuilder extends View.DragShadowBuilder {

		/**
		 * Static, so each new builder replaces the one drawable shared by all builders in its
		 * constructor.
		 */
		private static Drawable shadow;

		@SuppressLint("NewApi")
		public MyDragShadowBuilder(View v) {
			super(v);
			shadow = new ColorDrawable(Color.LTGRAY);
		}

		@SuppressLint("NewApi")
		@Override
		public void onProvideShadowMetrics(Point size, Point touch) {
			// The shadow takes the view's size and is held at its centre; for example, a 120 by 80
			// view gives a 120 by 80 shadow touched at 60, 40.
			int width = getView().getWidth();
			int height = getView().getHeight();

			shadow.setBounds(0, 0, width, height);
			size.set(width, height);
			touch.set(width / 2, height / 2);
		}

		@Override
		public void onDrawShadow(Canvas canvas) {
			// Draws the light gray drawable within the bounds set in onProvideShadowMetrics, which
			// the framework calls before drawing.
			shadow.draw(canvas);
		}
	}

	/**
	 * Starts a drag on touch-down only and returns false for every other action, so those events
	 * pass on.
	 */
	private final class MyTouchListener implements View.OnTouchListener {
		@SuppressLint("NewApi")
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				// Recorded before the drag starts because the drop handler reads source, not the
				// drag's local state, to know which piece moved.
				source = (ImageView) view;
				// The clip carries no data; the piece is identified by source and its tag.
				ClipData data = ClipData.newPlainText("", "");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
						view);
				// The default shadow builder is used here, with the view itself as the drag's
				// local state and no flags.
				view.startDrag(data, shadowBuilder, view, 0);
				return true;
			} else {
				return false;
			}
		}
	}
}
