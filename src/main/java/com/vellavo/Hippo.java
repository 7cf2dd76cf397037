/*
 * Runs a drag-and-drop puzzle in which six shuffled picture pieces in a bottom row are dragged
 * onto ten numbered slots that make up a hippo. A touch on any view records that view in the
 * shared field source and starts a platform drag. On a drop onto a slot, the single shared drag
 * listener finds the first unfilled slot whose tag equals the piece's tag and paints the piece's
 * shape there. Filled slots get the tag "1", and result() checks all ten after each drop before
 * moving on to CompleteHippo. The ear piece serves two slots, the leg piece four, and every other
 * piece one.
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
import android.view.View.DragShadowBuilder;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Hippo extends Activity {

	/**
	 * source is set by the touch listener when a drag starts and read on the drop. target is
	 * overwritten by every drag event, so only its value during ACTION_DROP matters.
	 */
	public ImageView source,target,earLeft,earRight,head,mouth,body,tail,leg1,leg2,leg3,leg4;
	public ImageView bottom1,bottom2,bottom3,bottom4,bottom5,bottom6,bottom7,bottom8,bottom9,bottom10;
	Animation animAlpha,fade;
	TableLayout realImg;
	Intent intent;
	/**
	 * Incremented once for each ear or leg slot filled.
	 */
	int counter = 0;
	/**
	 * Filled with 0 to 5 and shuffled, giving a random order of indexes into the two parallel
	 * arrays below.
	 */
	List<Integer> numbers = new ArrayList<Integer>();
	Button next,back;
	/**
	 * hippoShapes[i] and hippoNames[i] describe the same piece, and each name equals the tag of
	 * the slots that accept it.
	 */
	int[] hippoShapes = {  R.drawable.earleft1,R.drawable.head1, R.drawable.mouth_1,R.drawable.hippo_body1, R.drawable.tail_1, R.drawable.leg1_1 }; 
	String[] hippoNames = {  "ear","head","mouth","hippoBody","hippoTail","leg" }; 

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hippo);

		animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

		// One entry per piece. After shuffling, for example [3,0,5,1,4,2], bottom1 shows
		// hippo_body1 with the tag "hippoBody".
		for (int i = 0; i < 6; i++)
			numbers.add(i);

		Collections.shuffle(numbers); //for randomizing number list

		// Slots get ids 1 to 10, which the drop handler uses to tell slots from pieces. A slot's
		// tag names the piece it accepts until it becomes "1" on filling.
		earLeft = (ImageView) findViewById(R.id.leftEar);
		earLeft.setId(1);
		earLeft.setTag("ear");
		earLeft.setOnTouchListener(new MyTouchListener());
		earLeft.setOnDragListener(myDragEventListener);

		earRight = (ImageView) findViewById(R.id.rightEar);
		earRight.setId(2);
		earRight.setTag("ear");
		earRight.setOnTouchListener(new MyTouchListener());
		earRight.setOnDragListener(myDragEventListener);

		head = (ImageView) findViewById(R.id.forehead);
		head.setId(3);
		head.setTag("head");
		head.setOnTouchListener(new MyTouchListener());
		head.setOnDragListener(myDragEventListener);

		mouth = (ImageView) findViewById(R.id.mouth);
		mouth.setId(4);
		mouth.setTag("mouth");
		mouth.setOnTouchListener(new MyTouchListener());
		mouth.setOnDragListener(myDragEventListener);

		body = (ImageView) findViewById(R.id.stomach);
		body.setId(5);
		body.setTag("hippoBody");
		body.setOnTouchListener(new MyTouchListener());
		body.setOnDragListener(myDragEventListener);

		tail = (ImageView)findViewById(R.id.hippoTail);
		tail.setId(6);
		tail.setTag("hippoTail");
		tail.setOnTouchListener(new MyTouchListener());
		tail.setOnDragListener(myDragEventListener);

		leg1 = (ImageView)findViewById(R.id.leg1);
		leg1.setId(7);
		leg1.setTag("leg");
		leg1.setOnTouchListener(new MyTouchListener());
		leg1.setOnDragListener(myDragEventListener);

		leg2 = (ImageView)findViewById(R.id.leg2);
		leg2.setId(8);
		leg2.setTag("leg");
		leg2.setOnTouchListener(new MyTouchListener());
		leg2.setOnDragListener(myDragEventListener);

		leg3 = (ImageView)findViewById(R.id.leg3);
		leg3.setId(9);
		leg3.setTag("leg");
		leg3.setOnTouchListener(new MyTouchListener());
		leg3.setOnDragListener(myDragEventListener);

		leg4 = (ImageView)findViewById(R.id.leg4);
		leg4.setId(10);
		leg4.setTag("leg");
		leg4.setOnTouchListener(new MyTouchListener());
		leg4.setOnDragListener(myDragEventListener);

		// Image and tag come from the same shuffled index, so each bottom piece's tag always names
		// the shape it shows.
		bottom1 = (ImageView) findViewById(R.id.img1);
		bottom1.setImageResource(hippoShapes[numbers.get(0)]);
		bottom1.setTag(hippoNames[numbers.get(0)]);
		bottom1.setOnTouchListener(new MyTouchListener());
		bottom1.setOnDragListener(myDragEventListener);

		bottom2 = (ImageView) findViewById(R.id.img2);
		bottom2.setImageResource(hippoShapes[numbers.get(1)]);
		bottom2.setTag(hippoNames[numbers.get(1)]);
		bottom2.setOnTouchListener(new MyTouchListener());
		bottom2.setOnDragListener(myDragEventListener);

		bottom3 = (ImageView) findViewById(R.id.img3);
		bottom3.setImageResource(hippoShapes[numbers.get(2)]);
		bottom3.setTag(hippoNames[numbers.get(2)]);
		bottom3.setOnTouchListener(new MyTouchListener());
		bottom3.setOnDragListener(myDragEventListener);

		bottom4 = (ImageView) findViewById(R.id.img4);
		bottom4.setImageResource(hippoShapes[numbers.get(3)]);
		bottom4.setTag(hippoNames[numbers.get(3)]);
		bottom4.setOnTouchListener(new MyTouchListener());
		bottom4.setOnDragListener(myDragEventListener);

		bottom5 = (ImageView) findViewById(R.id.img5);
		bottom5.setImageResource(hippoShapes[numbers.get(4)]);
		bottom5.setTag(hippoNames[numbers.get(4)]);
		bottom5.setOnTouchListener(new MyTouchListener());
		bottom5.setOnDragListener(myDragEventListener);

		bottom6 = (ImageView) findViewById(R.id.img6);
		bottom6.setImageResource(hippoShapes[numbers.get(5)]);
		bottom6.setTag(hippoNames[numbers.get(5)]);
		bottom6.setOnTouchListener(new MyTouchListener());
		bottom6.setOnDragListener(myDragEventListener);
	}

	/**
	 * Field initializers run when the activity object is constructed, so this listener already
	 * exists when onCreate attaches it to every view.
	 */
	MyDragEventListener myDragEventListener = new MyDragEventListener();

	protected class MyDragEventListener implements OnDragListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onDrag(View view, DragEvent event) {
			// Every view that answered true to ACTION_DRAG_STARTED receives events for the rest of
			// the drag.
			target = (ImageView) view;

			// Handle different events
			switch (event.getAction()) {
			// These actions need no work; falling through to return true keeps the view subscribed
			// to the drag.
			case DragEvent.ACTION_DRAG_STARTED:
				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				break;
			case DragEvent.ACTION_DRAG_ENDED:
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				break;
			case DragEvent.ACTION_DROP:
				// Only a drop on one of the ten slots places anything. Any other drop only re-runs
				// result().
				if(target.getId()==1 || target.getId()==2 || target.getId()==3 || target.getId()==4
				 || target.getId()==5 || target.getId()==6 || target.getId()==7 || target.getId()==8
				 || target.getId()==9 || target.getId()==10) {
					// Gives -1 for a spent piece tagged "0" or a filled slot tagged "1".
					int index = Arrays.asList(hippoNames).indexOf(source.getTag());
					// an already placed piece has tag "1" and no matching shape, and a dragged
					// slot (id 1 to 10) is no piece
					if(index < 0 || source.getId() <= 10) {
						result();
						break;
					}

					// The test compares each slot's own tag, not the drop target's, so a piece
					// fills the first unfilled slot of its kind wherever on the hippo it lands.
					// For example, dropping the leg piece on the head slot fills leg1, and the
					// next leg drop fills leg2. Ear and leg branches keep the piece's tag, so it
					// can be dragged again.
					if(earLeft.getTag().toString().equals(source.getTag().toString())) {
						earLeft.setImageResource(hippoShapes[index]);
						earLeft.setTag("1");
						counter++;
					} else if(earRight.getTag().toString().equals(source.getTag().toString())) {
						earRight.setImageResource(hippoShapes[index]);
						earRight.setTag("1");
						counter++;
					} else if(head.getTag().toString().equals(source.getTag().toString())) {
						// A one-slot part blanks its piece and retags it "0", so later drops of
						// that piece hit index -1. It also stops the filled slot from starting
						// drags.
						head.setImageResource(hippoShapes[index]);
						source.setImageResource(R.drawable.trans_win);
						head.setOnTouchListener(null);
						head.setTag("1");
						source.setTag("0");
					} else if(mouth.getTag().toString().equals(source.getTag().toString())) {
						mouth.setImageResource(hippoShapes[index]);
						source.setImageResource(R.drawable.trans_win);
						mouth.setOnTouchListener(null);
						mouth.setTag("1");
						source.setTag("0");
					} else if(body.getTag().toString().equals(source.getTag().toString())) {
						body.setImageResource(hippoShapes[index]);
						source.setImageResource(R.drawable.trans_win);
						body.setOnTouchListener(null);
						body.setTag("1");
						source.setTag("0");
					} else if(tail.getTag().toString().equals(source.getTag().toString())) {
						tail.setImageResource(hippoShapes[index]);
						source.setImageResource(R.drawable.trans_win);
						tail.setOnTouchListener(null);
						tail.setTag("1");
						source.setTag("0");
					} else if(leg1.getTag().toString().equals(source.getTag().toString())) {
						leg1.setImageResource(hippoShapes[index]);
						leg1.setTag("1");
						counter++;
					} else if(leg2.getTag().toString().equals(source.getTag().toString())) {
						leg2.setImageResource(hippoShapes[index]);
						leg2.setTag("1");
						counter++;
					} else if(leg3.getTag().toString().equals(source.getTag().toString())) {
						leg3.setImageResource(hippoShapes[index]);
						leg3.setTag("1");
						counter++;
					} else if(leg4.getTag().toString().equals(source.getTag().toString())) {
						leg4.setImageResource(hippoShapes[index]);
						leg4.setTag("1");
						counter++;
					}
					// The ear piece is used up with the right ear, the leg piece with the fourth leg.
					if((source.getTag().equals("ear") && earRight.getTag().equals("1"))
					 || (source.getTag().equals("leg") && leg4.getTag().equals("1"))) {
						// For one-slot parts the source tag is already "0" here, so this only runs
						// for ear and leg pieces. It runs again on any later drag of the spent
						// piece.
						source.setImageResource(R.drawable.trans_win);
						earRight.setOnTouchListener(null);
						leg2.setOnTouchListener(null);
					}
				}
				// Called after every drop, so completion is checked as soon as the last slot
				// fills.
				result();
				break;
			default:
				return false;
			}
			// Returning true for ACTION_DROP reports the drop as accepted to the platform.
			// Unlisted actions return false.
			return true;
		}
	}

	/**
	 * Completion requires all ten slot tags to equal "1". The Handler binds to the calling
	 * thread's looper, which here is the drag callback's thread. After 300 ms the runnable opens
	 * CompleteHippo with a fade and finishes this activity. Each call made while all slots are
	 * full posts another runnable.
	 */
	public void result(){
		if(earLeft.getTag().equals("1") && earRight.getTag().equals("1") && head.getTag().equals("1") && mouth.getTag().equals("1") &&
				body.getTag().equals("1") && tail.getTag().equals("1") && leg1.getTag().equals("1") && leg2.getTag().equals("1") && 
				leg3.getTag().equals("1") && leg4.getTag().equals("1")){
			new Handler().postDelayed(new Runnable(){
				public void run() {
					Intent i= new Intent(Hippo.this, CompleteHippo.class);
					startActivity(i);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
					finish();
				}
			}, 300);
		}
	}

	private final class MyTouchListener implements OnTouchListener {
		@SuppressLint("NewApi")
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// The drag carries the view as local state with empty clip data, but drop handling
			// reads the source field instead. Only ACTION_DOWN is consumed.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				source = (ImageView) view;
				ClipData data = ClipData.newPlainText("", "");
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
				view.startDrag(data, shadowBuilder, view, 0);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Builds a light-gray box the size of the dragged view, held at its centre. The static
	 * drawable is shared and replaced by each new builder.
	 */
	@SuppressLint("NewApi")
	private static class MyDragShadowBuilder extends View.DragShadowBuilder {

		private static Drawable shadow;

		@SuppressLint("NewApi")
		public MyDragShadowBuilder(View view) {
			super(view);
			shadow = new ColorDrawable(Color.LTGRAY);
		}

		@SuppressLint("NewApi")
		@Override
		public void onProvideShadowMetrics (Point size, Point touch) {

			int width = getView().getWidth();
			int height = getView().getHeight();

			shadow.setBounds(0, 0, width, height);

			size.set(width, height);

			// A 120 by 80 view gives a touch point of (60,40), so the shadow stays centred under
			// the finger.
			touch.set(width / 2, height / 2);
		}

		@Override
		public void onDrawShadow(Canvas canvas) {
			// Draws within the bounds set in onProvideShadowMetrics, which the platform calls
			// before this method.
			shadow.draw(canvas);
		}
	}
}
