/*
 * Drives each puzzle screen through its real listeners under Robolectric. piece finds a tray view
 * by tag, drop replays a touch and then a drop event, drawn reads which resource an image came
 * from, and after advances the main looper to see which screen starts. Each test builds fresh
 * activities, and successive calls to after on one activity add up in time.
 */
package com.vellavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays each screen as a user does: touch a tray piece, drop it on a slot, wait, see what opens. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Twelve ids cover the largest tray; on a screen whose layout lacks some of them, findViewById
	 * gives null.
	 */
	static final int[] TRAY = { R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6,
			R.id.img7, R.id.img8, R.id.img9, R.id.img10, R.id.img11, R.id.img12 };

	/** The tray piece that carries this part's tag. */
	static ImageView piece(Activity activity, String tag) {
		for (int id : TRAY) {
			View view = activity.findViewById(id);
			if (view != null && tag.equals(view.getTag()))
				return (ImageView) view;
		}
		// Also reached when the piece has already been used, since its tag is then "0".
		throw new AssertionError("no tray piece " + tag);
	}

	static void drop(ImageView piece, View slot) {
		long now = SystemClock.uptimeMillis();
		// The assertion checks that a touch listener consumed ACTION_DOWN; no ACTION_DRAG_STARTED
		// is sent, so the slot's listener sees only the drop.
		assertTrue(piece.dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0)));
		slot.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, piece, null,
				null, null, null, true));
	}

	static int drawn(ImageView view) {
		// Resource id the drawable was created from, so tests can compare it with R.drawable
		// values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Waits the given time and returns the screen that was started, if any. */
	static Class<?> after(Activity activity, long millis) throws Exception {
		// Runs only the tasks falling due within this span of the paused clock, so after(a, 299)
		// followed by after(a, 1) reaches a 300 ms delay exactly on the second call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// Consumes the recorded intent, so each started screen is reported once.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null)
			return null;
		// Each transition must also finish the screen left behind.
		assertTrue(activity.isFinishing());
		return Class.forName(next.getComponent().getClassName());
	}

	@Test
	public void giraffeFilledOpensItsCompletionScreen() throws Exception {
		Giraffe a = Robolectric.setupActivity(Giraffe.class);
		Set<Object> tray = new HashSet<Object>();
		for (int id : TRAY)
			tray.add(a.findViewById(id).getTag());
		// Set equality shows the tray covers exactly the part names, though duplicates would
		// collapse and go unseen.
		assertEquals(new HashSet<Object>(Arrays.asList(a.giraffeNames)), tray);
		// An empty slot dragged onto a slot is no piece and fills nothing.
		drop(a.earLeft, a.head);
		assertEquals("leftEar", a.earLeft.getTag());

		for (String name : a.giraffeNames) {
			ImageView piece = piece(a, name);
			// Every piece is dropped on the same slot, so which slot fills depends on the piece's
			// tag alone.
			drop(piece, a.hornRight);
			assertEquals("0", piece.getTag());
			assertEquals(R.drawable.trans_win, drawn(piece));
		}
		// The slots in giraffeShapes' order, each showing its own part.
		ImageView[] slots = { a.earLeft, a.earRight, a.head, a.hornLeft, a.hornRight, a.tail,
				a.leg1, a.leg2, a.leg3, a.leg4, a.neck, a.body };
		for (int i = 0; i < slots.length; i++) {
			assertEquals("1", slots[i].getTag());
			assertEquals(a.giraffeShapes[i], drawn(slots[i]));
		}
		assertNull(after(a, 299));
		assertEquals(CompleteGiraffe.class, after(a, 1));
	}

	@Test
	public void giraffeBackOpensHippoAndNextSkipsToCompletion() throws Exception {
		Giraffe a = Robolectric.setupActivity(Giraffe.class);
		a.back.performClick();
		assertEquals(Hippo.class, after(a, 0));

		Giraffe b = Robolectric.setupActivity(Giraffe.class);
		b.next.performClick();
		assertEquals(CompleteGiraffe.class, after(b, 0));
	}

	@Test
	public void pieceDroppedOnTrayFillsNothing() throws Exception {
		Giraffe a = Robolectric.setupActivity(Giraffe.class);
		ImageView head = piece(a, "head");
		// Picks a tray view other than the head piece itself: img2 when head is bottom1, otherwise
		// img1.
		drop(head, a.findViewById(head == a.bottom1 ? R.id.img2 : R.id.img1));
		assertEquals("head", head.getTag());
		assertEquals("head", a.head.getTag());
		assertNull(after(a, 300));
	}

	@Test
	public void hippoEarAndLegPiecesFillEachOfTheirSlotsInTurn() throws Exception {
		Hippo a = Robolectric.setupActivity(Hippo.class);
		drop(a.head, a.tail);
		ImageView ear = piece(a, "ear");
		// One ear piece fills earLeft first and stays in play until earRight is filled too.
		drop(ear, a.tail);
		assertEquals("1", a.earLeft.getTag());
		assertEquals("ear", a.earRight.getTag());
		drop(ear, a.tail);
		assertEquals("1", a.earRight.getTag());

		ImageView leg = piece(a, "leg");
		// The leg piece fills the four legs in this order, each with the same leg1_1 image.
		for (ImageView slot : new ImageView[] { a.leg1, a.leg2, a.leg3, a.leg4 }) {
			drop(leg, a.head);
			assertEquals("1", slot.getTag());
			assertEquals(R.drawable.leg1_1, drawn(slot));
		}
		for (String name : new String[] { "head", "mouth", "hippoBody", "hippoTail" }) {
			ImageView piece = piece(a, name);
			drop(piece, a.leg1);
			assertEquals(R.drawable.trans_win, drawn(piece));
		}
		assertEquals(CompleteHippo.class, after(a, 300));
	}

	@Test
	public void rocketFilledOpensItsCompletionScreen() throws Exception {
		RocketActivitiy a = Robolectric.setupActivity(RocketActivitiy.class);
		for (String name : a.rocketNames)
			drop(piece(a, name), a.slots[0]);
		for (int i = 0; i < 6; i++)
			assertEquals(a.rocketShapes[i], drawn(a.slots[i]));
		assertEquals(CompleteRocket.class, after(a, 300));
	}

	@Test
	public void usedPieceFillsNothingAndScreenStaysUntilAllFilled() throws Exception {
		RocketActivitiy a = Robolectric.setupActivity(RocketActivitiy.class);
		ImageView top = piece(a, "rocketTop");
		// Fills slots 0 to 4 by dropping onto slot 5, leaving only the flame slot empty.
		for (int i = 0; i < 5; i++)
			drop(piece(a, a.rocketNames[i]), a.slots[5]);
		// Reusing the spent top piece, now tagged "0", fills nothing, so the flame slot keeps its
		// name and no screen opens.
		drop(top, a.slots[5]);
		assertEquals("0", top.getTag());
		assertEquals("rocketFlame", a.slots[5].getTag());
		assertNull(after(a, 300));
	}

	@Test
	public void houseWindowPieceFillsFourWindowsThenBlanks() throws Exception {
		House a = Robolectric.setupActivity(House.class);
		drop(a.stair, a.door);
		ImageView window = piece(a, "window");
		// The window piece keeps its image until its fourth drop, then shows trans_win.
		for (ImageView slot : new ImageView[] { a.window1, a.window2, a.window3, a.window4 }) {
			assertEquals(R.drawable.house_window, drawn(window));
			drop(window, a.door);
			assertEquals("1", slot.getTag());
		}
		assertEquals(R.drawable.trans_win, drawn(window));
		for (String name : new String[] { "stairs", "roof", "door" })
			drop(piece(a, name), a.window1);
		assertEquals(CompleteHouse.class, after(a, 300));
	}

	@Test
	public void completionScreensOpenTheNextAfterTwoAndAHalfSeconds() throws Exception {
		// The completion screens chain giraffe, hippo, rocket, house, then game over.
		assertEquals(Hippo.class, after(Robolectric.setupActivity(CompleteGiraffe.class), 2500));
		assertEquals(RocketActivitiy.class, after(Robolectric.setupActivity(CompleteHippo.class), 2500));
		assertEquals(House.class, after(Robolectric.setupActivity(CompleteRocket.class), 2500));
		assertEquals(GameOverActivity.class, after(Robolectric.setupActivity(CompleteHouse.class), 2500));
	}

	@Test
	public void playAgainRestartsAtGiraffe() throws Exception {
		GameOverActivity a = Robolectric.setupActivity(GameOverActivity.class);
		a.playAgain.performClick();
		assertEquals(Giraffe.class, after(a, 0));
	}
}
