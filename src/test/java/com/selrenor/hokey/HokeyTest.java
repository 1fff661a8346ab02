/*
 * Robolectric tests that drive Hokey the way Launcher starts it: each start builds a Launcher,
 * takes the intent it launched, can swap its "set" extra, and builds Hokey from that intent.
 * Touches are built as MotionEvents from a 720 by 480 space scaled to the view's size. Time passes
 * by idling the main Looper, where the Engine posts its ticks. Goals and collisions are caused by
 * moving the puck's physics body directly. Private state of Hokey, the ad view, sounds and the
 * sound pool shadow is read by reflection through field. Multi-touch features are set on the
 * package manager before a start, so only later starts in the same test see them.
 */
package com.selrenor.hokey;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HokeyTest
{
	/**
	 * Replaced by each start call, so it holds the launcher of the latest start; the first test
	 * feeds Hokey's result back to it.
	 */
	private Launcher mLauncher;

	@Test
	public void launcherStartsTheGameAndShowsWhoWonTheEighthGoal() throws Exception
	{
		final Hokey hokey = start();
		assertArrayEquals(new int[] { 1, 1, 0, 0 }, hokey.getIntent().getIntArrayExtra("set"));
		final Field points = Hokey.class.getDeclaredField("player2points");
		points.setAccessible(true);
		// With 7 points already, the shot into the left goal below gives player 2 its eighth, and
		// the test expects that to end the game.
		points.set(hokey, 7);
		shoot(hokey, 70, 240, -10, 0);
		assertTrue(tickUntil(hokey::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(hokey).getResultCode());
		// receiveResult hands Hokey's result code and intent to the launcher's onActivityResult,
		// as the system would once Hokey finishes.
		shadowOf(mLauncher).receiveResult(hokey.getIntent(), Activity.RESULT_OK, shadowOf(hokey).getResultIntent());
		assertEquals("Player 2 wins!", ShadowToast.getTextOfLatestToast());
		assertTrue(mLauncher.isFinishing());
	}

	@Test
	public void gameScreenComesUpAndTellsOfMultiTouch()
	{
		// This start comes before multiTouch, so the package manager reports neither feature yet.
		start();
		assertEquals("Sorry your device does NOT support MultiTouch!", ShadowToast.getTextOfLatestToast());
		// The features stay set for the rest of this test, so the second start finds multi-touch.
		multiTouch();
		final Hokey hokey = start();
		assertEquals("MultiTouch detected!", ShadowToast.getTextOfLatestToast());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, hokey.getRequestedOrientation());
		assertTrue((hokey.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(hokey.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void rinkStartsWithPaddlesPuckAndScore() throws Exception
	{
		// The flags keep sound and vibration on, while 5 and 9 choose the paddle tiles checked
		// below.
		Hokey hokey = start(1, 1, 5, 9);
		assertSprite(hokey.paddle1, 120, 176, 128, 5);
		assertSprite(hokey.paddle2, 472, 176, 128, 9);
		// Score sprites start on the tiles for zero points, 2 and 6, the first entries of the
		// resultLeft and resultRight table tested below.
		assertSprite(field(hokey, "count1"), 295, 198, 80, 2);
		assertSprite(field(hokey, "count2"), 345, 198, 80, 6);
		tick(1000);
		// The puck sprite is the body's user data; at 328, 208 with width 64 its centre is 360,
		// 240, the middle of the 720 by 480 space.
		assertSprite(puck(hokey).getUserData(), 328, 208, 64, 0);
		// Tile 16 is outside the sheet, and set[3] is missing.
		hokey = start(1, 1, 16);
		// Both paddles fall back to tile 0 instead of failing, so a bad tile and a short set are
		// both accepted.
		assertEquals(0, tile(hokey.paddle1));
		assertEquals(0, tile(hokey.paddle2));
	}

	@Test
	public void eachHalfSteersItsPaddleAndAWallStopsIt()
	{
		final Hokey hokey = start();
		touch(hokey, ACTION_DOWN, 100, 100);
		// The finger went down in the left half and moves into the right half while still down;
		// paddle1 stays at 100, 100 and paddle2 is not moved.
		touch(hokey, ACTION_MOVE, 600, 380);
		tick(1000);
		assertCentre(hokey.paddle1, 100, 100);
		// 536, 240 is paddle2's start centre: 472 + 64 and 176 + 64.
		assertCentre(hokey.paddle2, 536, 240);
		touch(hokey, ACTION_UP, 600, 380);
		touch(hokey, ACTION_DOWN, 380, 100);
		touch(hokey, ACTION_UP, 380, 100);
		touch(hokey, ACTION_DOWN, 600, 380);
		tick(1000);
		assertCentre(hokey.paddle1, 100, 100);
		assertCentre(hokey.paddle2, 600, 380);
		touch(hokey, ACTION_MOVE, 600, 20);
		tick(1000);
		// The finger at y 20 lies past where the paddle may go, so its centre stops at 15 + 48 =
		// 63 instead of 20.
		assertCentre(hokey.paddle2, 600, 15 + 48);
	}

	@Test
	public void twoFingersSteerBothPaddlesOnlyWithMultiTouch()
	{
		// With neither feature set, the second finger at 600, 380 leaves paddle2 at its start
		// centre 536, 240.
		assertCentre(twoFingers().paddle2, 536, 240);
		multiTouch();
		final Hokey hokey = twoFingers();
		assertCentre(hokey.paddle1, 100, 100);
		assertCentre(hokey.paddle2, 600, 380);
	}

	@Test
	public void puckOnAWallOrAPaddleLightsSoundsAndShakes() throws Exception
	{
		final Hokey hokey = start();
		// Sent straight up from 450, 300 the puck reaches the top wall first; tile 1 is the puck's
		// hit tile, and it must go back to 0.
		final Object puck = shoot(hokey, 450, 300, 0, -10).getUserData();
		assertTrue(tickUntil(() -> tile(puck) == 1));
		// A wall hit vibrates for 25 ms and the paddle hit below for 50 ms.
		assertEquals(25, shadowOf(hokey.vibrator).getMilliseconds());
		assertTrue(tickUntil(() -> tile(puck) == 0));
		// Moving left from 300, 240 the puck meets paddle1, whose start centre is 120 + 64 = 184,
		// 240.
		shoot(hokey, 300, 240, -10, 0);
		assertTrue(tickUntil(() -> tile(puck) == 1));
		assertEquals(50, shadowOf(hokey.vibrator).getMilliseconds());
		// Sounds are listed in play order: the border sound for the wall, then the puck sound for
		// the paddle.
		assertEquals(List.of(soundID(hokey, "mBorderSound"), soundID(hokey, "mPuckSound")), played(hokey));
		assertTrue(tickUntil(() -> tile(puck) == 0));
	}

	@Test
	public void soundAndVibrationCanBeSwitchedOff() throws Exception
	{
		// Flags 0 and 0 switch both off, so the same wall hit as above must leave the vibrator at
		// 0 ms and play nothing.
		final Hokey hokey = start(0, 0, 0, 0);
		final Object puck = shoot(hokey, 450, 300, 0, -10).getUserData();
		assertTrue(tickUntil(() -> tile(puck) == 1));
		assertEquals(0, shadowOf(hokey.vibrator).getMilliseconds());
		assertEquals(List.of(), played(hokey));
	}

	@Test
	public void goalsScoreAndBringANewPuckWithThePaddlesBack() throws Exception
	{
		final Hokey hokey = start();
		// The finger stays down at 100, 100, so paddle1 is away from its start when the goal
		// comes.
		touch(hokey, ACTION_DOWN, 100, 100);
		// Shot right from 650, 240 the puck enters the right goal, which scores for player 1.
		final Object first = shoot(hokey, 650, 240, 10, 0).getUserData();
		assertTrue(tickUntil(() -> puck(hokey) == null));
		assertEquals(1, field(hokey, "player1points"));
		// Tile 5 is resultLeft(1), the left score tile for one point.
		assertEquals(5, tile(field(hokey, "count1")));
		// After a goal the rink stays without a puck for at least 1.5 seconds of ticks, and a new
		// puck is there by 2.5 seconds.
		tick(1500);
		assertNull(puck(hokey));
		tick(1000);
		// A new Puck object is made, not the first one moved back.
		assertNotSame(first, puck(hokey).getUserData());
		assertSprite(puck(hokey).getUserData(), 328, 208, 64, 0);
		// Paddle1 is back at its start centre even though the finger is still down at 100, 100.
		assertCentre(hokey.paddle1, 184, 240);
		shoot(hokey, 70, 240, -10, 0);
		assertTrue(tickUntil(() -> puck(hokey) == null));
		assertEquals(1, field(hokey, "player2points"));
		// Tile 3 is resultRight(1), the right score tile for one point.
		assertEquals(3, tile(field(hokey, "count2")));
	}

	@Test
	public void scoreTilesFollowTheSheets()
	{
		final Hokey hokey = start();
		final int[] left = new int[10];
		final int[] right = new int[10];
		for (int points = 0; points < 10; points++)
		{
			left[points] = hokey.resultLeft(points);
			right[points] = hokey.resultRight(points);
		}
		// For 0 to 8 points the left tile is (2 + 3n) mod 10 and the right one (6 - 3n) mod 10, so
		// 3 points gives 11 mod 10 = 1 and -3 mod 10 = 7; 9 points repeats the tiles for 0.
		assertArrayEquals(new int[] { 2, 5, 8, 1, 4, 7, 0, 3, 6, 2 }, left);
		assertArrayEquals(new int[] { 6, 3, 0, 7, 4, 1, 8, 5, 2, 6 }, right);
	}

	@Test
	public void dismissedAdScreenHidesTheBanner() throws Exception
	{
		final Hokey hokey = start();
		final AdView adView = hokey.findViewById(R.id.adView);
		// Hokey's request field must be the request that the ad view was loaded with.
		assertEquals(field(hokey, "request"), field(adView, "mAdRequest"));
		// Dismissing must clear the view's request, as stopLoading does, and set the banner to
		// GONE.
		hokey.onDismissScreen(adView);
		assertNull(field(adView, "mAdRequest"));
		assertEquals(View.GONE, adView.getVisibility());
	}

	/** Hokey as the launcher starts it, with another "set" where one is given. */
	private Hokey start(final int... pSet)
	{
		// onCreate of this launcher starts Hokey for a result, and that recorded intent is reused
		// below.
		mLauncher = Robolectric.buildActivity(Launcher.class).setup().get();
		final Intent intent = shadowOf(mLauncher).getNextStartedActivityForResult().intent;
		// With no arguments the launcher's own 1, 1, 0, 0 is kept.
		if (pSet.length > 0)
		{
			intent.putExtra("set", pSet);
		}
		// setup takes Hokey through create, start and resume, so the engine and scene exist when
		// the test continues.
		return Robolectric.buildActivity(Hokey.class, intent).setup().get();
	}

	private static void multiTouch()
	{
		// Sets both the plain and the distinct multi-touch features, the two that MultiTouch asks
		// the package manager about.
		for (final String feature : new String[] { PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT })
		{
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(feature, true);
		}
	}

	private Hokey twoFingers()
	{
		final Hokey hokey = start();
		touch(hokey, ACTION_DOWN, 100, 100);
		// POINTER_DOWN with index 1 shifted in marks the second pointer, at 600, 380, as the one
		// going down, while the first stays at 100, 100.
		touch(hokey, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 600, 380);
		tick(1000);
		return hokey;
	}

	/** Pointers at camera coordinates, given as x, y pairs. */
	private static void touch(final Hokey pHokey, final int pAction, final float... pXY)
	{
		final View view = pHokey.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		// Values come in x, y pairs, so an odd last value is dropped.
		final int count = pXY.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids are 0 to count - 1, in the order the pairs are given.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Space units are scaled to view pixels, so on a 1440-pixel-wide view x 100 becomes
			// 200, and the camera scales it back to 100.
			coords[i].x = pXY[2 * i] * view.getWidth() / 720;
			coords[i].y = pXY[2 * i + 1] * view.getHeight() / 480;
		}
		// Down and event times are 0, and dispatchTouchEvent delivers it as a real touch would,
		// through the view's listeners.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, pAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void tick(final long pMilliseconds)
	{
		// Runs what is posted to the main Looper up to that time; with a tick posted about every
		// 16 ms, 1000 ms is about 60 engine ticks.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}

	private static boolean tickUntil(final BooleanSupplier pCondition)
	{
		// Checks before each 16 ms tick for at most 200 ticks, about 3.2 seconds, then returns the
		// condition once more, so false means it never held in time.
		for (int i = 0; i < 200 && !pCondition.getAsBoolean(); i++)
		{
			tick(16);
		}
		return pCondition.getAsBoolean();
	}

	private static Body puck(final Hokey pHokey)
	{
		// Returns the first body whose user data is a Puck, or null while none is in the physics
		// world, as between a goal and the next puck.
		for (final PhysicsConnector physicsConnector : ((PhysicsWorld) field(pHokey, "mPhysicsWorld")).getPhysicsConnectorManager())
		{
			if (physicsConnector.getBody().getUserData() instanceof Puck)
			{
				return physicsConnector.getBody();
			}
		}
		return null;
	}

	private static Body shoot(final Hokey pHokey, final float pX, final float pY, final float pVelocityX, final float pVelocityY)
	{
		final Body puck = puck(pHokey);
		// Position is divided by 32 to reach the body's units, so 70, 240 becomes 2.1875, 7.5; the
		// velocity is set as given.
		puck.setTransform(pX / 32, pY / 32, 0);
		puck.setLinearVelocity(pVelocityX, pVelocityY);
		return puck;
	}

	private static int tile(final Object pSprite)
	{
		return ((AnimatedSprite) pSprite).getCurrentTileIndex();
	}

	private static void assertSprite(final Object pSprite, final float pX, final float pY, final float pWidth, final int pTile)
	{
		final Shape shape = (Shape) pSprite;
		// Positions may be off by up to 0.5, while the width must match exactly.
		assertEquals(pX, shape.getX(), 0.5f);
		assertEquals(pY, shape.getY(), 0.5f);
		assertEquals(pWidth, shape.getWidth(), 0);
		assertEquals(pTile, tile(pSprite));
	}

	private static void assertCentre(final Shape pShape, final float pX, final float pY)
	{
		// Compares the centre, not the corner, within 1: paddle1 at x 120 with width 128 gives
		// 184.
		assertEquals(pX, pShape.getX() + pShape.getWidth() / 2, 1);
		assertEquals(pY, pShape.getY() + pShape.getHeight() / 2, 1);
	}

	private static Object soundID(final Hokey pHokey, final String pName)
	{
		// Reads the private mSoundID of the Sound held in the named field of Hokey.
		return field(field(pHokey, pName), "mSoundID");
	}

	private static List<Integer> played(final Hokey pHokey)
	{
		// Reads Robolectric's private playedSounds from the shadow of the engine's SoundPool and
		// keeps only the ids, in play order.
		final List<ShadowSoundPool.Playback> playedSounds = (List<ShadowSoundPool.Playback>) field(shadowOf(pHokey.getEngine().getSoundManager()), "playedSounds");
		return playedSounds.stream().map(playback -> playback.soundId).collect(Collectors.toList());
	}

	private static Object field(final Object pObject, final String pName)
	{
		try
		{
			// getDeclaredField looks only at the object's own class, not its superclasses; a
			// missing field fails the test with an AssertionError.
			final Field field = pObject.getClass().getDeclaredField(pName);
			field.setAccessible(true);
			return field.get(pObject);
		}
		catch (final ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
