/*
 * Runs a drag-and-drop puzzle in which four shuffled house pieces are dragged onto seven numbered
 * slots: four windows, stairs, a roof and a door. Touching a view stores it in source and starts a
 * drag, and the shared drag listener handles each drop on a slot. It paints the piece's shape into
 * the first unfilled slot whose tag matches the piece's tag, marking it "1". After each drop
 * result() checks whether all seven slots read "1" and then moves on to CompleteHouse. The window
 * piece serves four slots and each other piece one.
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

public class House extends Activity {

	/**
	 * source comes from the touch that started the drag. target is rewritten by every drag event
	 * and read only on a drop.
	 */
	public ImageView source,target,window1,window2,window3,window4,stair,roof,door;
	public ImageView bottom1,bottom2,bottom3,bottom4,bottom5,bottom6,bottom7,bottom8,bottom9,bottom10;
	Animation animAlpha,fade;
	TableLayout realImg;
	Intent intent;
	Button next,back;
	/**
	 * Counts only window slots filled, so it reaches 4 exactly when all four windows are filled.
	 */
	int counter = 0;
	List<Integer> numbers = new ArrayList<Integer>();
	/**
	 * houseShapes[i] and houseNames[i] belong to the same piece, and the names match the slot
	 * tags.
	 */
	int[] houseShapes = {R.drawable.house_window,R.drawable.house_stairs,R.drawable.house_door,R.drawable.house_roof};
	String[] houseNames = {"window","stairs","door","roof"};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.house);

		animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

		// One index per piece. For example, a shuffle of [2,0,3,1] gives bottom1 the door shape
		// with the tag "door".
		for (int i = 0; i < 4; i++)
			numbers.add(i);

		Collections.shuffle(numbers);

		// Ids 1 to 7 mark slots for the drop handler. Each tag names the accepted piece until it
		// is replaced by "1".
		window1 = (ImageView) findViewById(R.id.window1);
		window1.setId(1);
		window1.setTag("window");
		window1.setOnTouchListener(new MyTouchListener());
		window1.setOnDragListener(myDragEventListener);

		window2 = (ImageView) findViewById(R.id.window2);
		window2.setId(2);
		window2.setTag("window");
		window2.setOnTouchListener(new MyTouchListener());
		window2.setOnDragListener(myDragEventListener);

		window3 = (ImageView) findViewById(R.id.window3);
		window3.setId(3);
		window3.setTag("window");
		window3.setOnTouchListener(new MyTouchListener());
		window3.setOnDragListener(myDragEventListener);

		window4 = (ImageView) findViewById(R.id.window4);
		window4.setId(4);
		window4.setTag("window");
		window4.setOnTouchListener(new MyTouchListener());
		window4.setOnDragListener(myDragEventListener);

		stair = (ImageView)findViewById(R.id.stair);
		stair.setId(5);
		stair.setTag("stairs");
		stair.setOnTouchListener(new MyTouchListener());
		stair.setOnDragListener(myDragEventListener);

		roof = (ImageView)findViewById(R.id.houseRoof);
		roof.setId(6);
		roof.setTag("roof");
		roof.setOnTouchListener(new MyTouchListener());
		roof.setOnDragListener(myDragEventListener);

		door = (ImageView)findViewById(R.id.houseDoor);
		door.setId(7);
		door.setTag("door");
		door.setOnTouchListener(new MyTouchListener());
		door.setOnDragListener(myDragEventListener);

		// Shape and tag share a shuffled index, so each bottom piece's tag matches its picture.
		bottom1 = (ImageView) findViewById(R.id.img1);
		bottom1.setImageResource(houseShapes[numbers.get(0)]);
		bottom1.setTag(houseNames[numbers.get(0)]);
		bottom1.setOnTouchListener(new MyTouchListener());
		bottom1.setOnDragListener(myDragEventListener);

		bottom2 = (ImageView) findViewById(R.id.img2);
		bottom2.setImageResource(houseShapes[numbers.get(1)]);
		bottom2.setTag(houseNames[numbers.get(1)]);
		bottom2.setOnTouchListener(new MyTouchListener());
		bottom2.setOnDragListener(myDragEventListener);

		bottom3 = (ImageView) findViewById(R.id.img3);
		bottom3.setImageResource(houseShapes[numbers.get(2)]);
		bottom3.setTag(houseNames[numbers.get(2)]);
		bottom3.setOnTouchListener(new MyTouchListener());
		bottom3.setOnDragListener(myDragEventListener);

		bottom4 = (ImageView) findViewById(R.id.img4);
		bottom4.setImageResource(houseShapes[numbers.get(3)]);
		bottom4.setTag(houseNames[numbers.get(3)]);
		bottom4.setOnTouchListener(new MyTouchListener());
		bottom4.setOnDragListener(myDragEventListener);
	}

	/**
	 * Built at construction, before onCreate, so it is non-null when onCreate attaches it.
	 */
	MyDragEventListener myDragEventListener = new MyDragEventListener();

	protected class MyDragEventListener implements OnDragListener {
		@SuppressLint("NewApi")
		@Override
		public boolean onDrag(View view, DragEvent event) {
			// Only the value held during ACTION_DROP is used.
			target = (ImageView) view;

			// Handle different events
			switch (event.getAction()) {
			// Returning true for these keeps every view receiving the drag's later events.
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
				// Drops outside the seven slots change nothing but still call result().
				if(target.getId()==1 || target.getId()==2 || target.getId()==3 || target.getId()==4
				 || target.getId()==5 || target.getId()==6 || target.getId()==7) {
					// Gives -1 for a piece retagged "0" or for a filled slot.
					int index = Arrays.asList(houseNames).indexOf(source.getTag());
					// an already placed piece has tag "1" and no matching shape, and a dragged
					// slot (id 1 to 7) is no piece
					if(index < 0 || source.getId() <= 7) {
						result();
						break;
					}
					// Matching uses the slots' own tags, so a window piece fills window1, then
					// window2, and so on, wherever it is dropped. The window piece keeps its tag
					// and can be reused.
					if(window1.getTag().toString().equals(source.getTag().toString())) {
						window1.setImageResource(houseShapes[index]);
						window1.setTag("1");
						counter++;
					} else if(window2.getTag().toString().equals(source.getTag().toString())) {
						window2.setImageResource(houseShapes[index]);
						window2.setTag("1");
						counter++;
					} else if(window3.getTag().toString().equals(source.getTag().toString())) {
						window3.setImageResource(houseShapes[index]);
						window3.setTag("1");
						counter++;
					} else if(window4.getTag().toString().equals(source.getTag().toString())) {
						window4.setImageResource(houseShapes[index]);
						window4.setTag("1");
						counter++;
					} else if(stair.getTag().toString().equals(source.getTag().toString())) {
						stair.setImageResource(houseShapes[index]);
						source.setImageResource(R.drawable.trans_win);
						stair.setOnTouchListener(null);
						stair.setTag("1");
						source.setTag("0");
					} else if(roof.getTag().toString().equals(source.getTag().toString())) {
						roof.setImageResource(houseShapes[index]);
						source.setImageResource(R.drawable.trans_win);
						roof.setOnTouchListener(null);
						roof.setTag("1");
						source.setTag("0");
					} else if(door.getTag().toString().equals(source.getTag().toString())) {
						door.setImageResource(houseShapes[index]);
						source.setImageResource(R.drawable.trans_win);
						door.setOnTouchListener(null);
						door.setTag("1");
						source.setTag("0");
					}
					// Once the windows are full, every accepted drop blanks the dragged piece,
					// including later drags of the window piece.
					if(counter == 4) {
						source.setImageResource(R.drawable.trans_win);
						window2.setOnTouchListener(null);
					}
				}
				// Checked after every drop so the last placement triggers completion.
				result();
				break;
			default:
				return false;
			}
			return true;
		}
	}

	/**
	 * Needs all seven tags equal to "1". It then waits 300 ms on a Handler tied to the calling
	 * thread's looper, opens CompleteHouse with a fade and finishes this activity. Every call made
	 * while all slots are full posts another launch.
	 */
	public void result(){
		if(window1.getTag().equals("1") && window2.getTag().equals("1") && window3.getTag().equals("1") && window4.getTag().equals("1") &&
				stair.getTag().equals("1") && roof.getTag().equals("1") && door.getTag().equals("1")){
			new Handler().postDelayed(new Runnable(){
				public void run() {
					Intent i= new Intent(House.this, CompleteHouse.class);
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
			// Starts a drag from the touched view with empty clip data. The drop handler relies on
			// source, set here, not on the clip. Only ACTION_DOWN is consumed.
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
	 * A light-gray box sized to the dragged view and centred on the touch point. The static
	 * drawable is replaced by each new builder.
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

			// For a 100 by 60 view the shadow is held at (50,30).
			touch.set(width / 2, height / 2);
		}

		@Override
		public void onDrawShadow(Canvas canvas) {
			// Uses the bounds set in onProvideShadowMetrics.
			shadow.draw(canvas);
		}
	}
}
