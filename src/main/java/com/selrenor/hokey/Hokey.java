/*
 * Runs a two-player table game: each player drags a paddle to drive a puck into the far gate, and
 * the winner is returned to the launching activity. The engine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order. Together they read the settings
 * array, load assets, build walls, gates, touch strips and the contact listener, then add the
 * scores, the paddles with their mouse joints, and the puck. Touch strips move the paddles by
 * retargeting their joints. The contact listener plays feedback, counts goals, respawns the puck
 * after a timer and finishes the activity once a side reaches 8.
 */
package com.selrenor.hokey;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Registers itself as the banner's listener so it can hide the ad view when the ad's full screen
 * is dismissed.
 */
public class Hokey extends LayoutGameActivity implements AdListener
{

	/**
	 * Supplies the XML layout that holds both the render surface and the ad view;
	 * LayoutGameActivity inflates it and draws into the surface named below.
	 */
	@Override
	protected int getLayoutID()
	{
		return R.layout.xmllayoutexample;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	/**
	 * Fixed camera size in pixels; every wall, gate, touch limit and spawn point below is computed
	 * from these two values, and RatioResolutionPolicy keeps the 3:2 ratio when scaling to the
	 * screen.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;

	private Texture mPaddle1Texture;
	private Texture mPaddle2Texture;
	private Texture mPuckTexture;
	private Texture mScore1Texture;
	private Texture mScore2Texture;
	private Texture mBack; // pointer for background
	private Texture mTouchAreaTexture;

	private TiledTextureRegion mPaddle1TextureRegion;
	private TiledTextureRegion mPaddle2TextureRegion;
	private TiledTextureRegion mPuckTextureRegion;
	/**
	 * Score digits come from 3 x 3 sheets; resultLeft and resultRight turn a point count into a
	 * tile index within them.
	 */
	private TiledTextureRegion mScore1TextureRegion;
	private TiledTextureRegion mScore2TextureRegion;
	private TextureRegion mBackground;
	private TextureRegion mTouchAreaTextureRegion;

	private Sound mPuckSound;
	private Sound mBorderSound;

	private Camera mCamera;

	/**
	 * count1 always shows player1points and count2 shows player2points, through the two mapping
	 * methods.
	 */
	private AnimatedSprite count1;
	private AnimatedSprite count2;

	private PhysicsWorld mPhysicsWorld;

	ContactListener contactListener;

	private AdView adView;
	private AdRequest request;

	/**
	 * A goal into the RightGate raises player1points and one into the LeftGate raises
	 * player2points; reaching 8 ends the match.
	 */
	private int player1points = 0;
	private int player2points = 0;
	private TimerHandler puckTimerHandler;

	/**
	 * Sprite and body are linked both ways: the sprite's user data is its body, which
	 * createMouseJoint reads, and the body's user data is the sprite, which the contact listener
	 * checks.
	 */
	Paddle paddle1 = null;
	Paddle paddle2 = null;
	Body body1 = null;
	Body body2 = null;

	/**
	 * Joints pulling each paddle toward its player's touch point; they stay null until
	 * onLoadComplete creates the paddles, and the touch strips ignore input until then.
	 */
	private MouseJoint mMouseJointActive1;
	private MouseJoint mMouseJointActive2;
	/**
	 * Static body with no fixtures, used as the fixed end of both mouse joints.
	 */
	private Body mGroundBody;

	/**
	 * One bit per category: 1, 2, 4 and 8.
	 */
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_LINE = 2;
	public static final short CATEGORYBIT_PADDLE = 1 << 2;
	public static final short CATEGORYBIT_PUCK = 1 << 3;

	/**
	 * The masks are sums of distinct bits, so they act as OR: walls accept 1 + 4 + 8 = 13, paddles
	 * all four bits = 15, and the puck also 13. Box2D lets two fixtures collide only if each mask
	 * contains the other's category. A fixture in the LINE category would therefore block paddles
	 * but let the puck through.
	 */
	public static final short MASKBITS_WALL = CATEGORYBIT_WALL + CATEGORYBIT_PADDLE + CATEGORYBIT_PUCK;
	public static final short MASKBITS_PADDLE = CATEGORYBIT_PUCK + CATEGORYBIT_PADDLE + CATEGORYBIT_LINE + CATEGORYBIT_WALL;
	public static final short MASKBITS_PUCK = CATEGORYBIT_PUCK + CATEGORYBIT_PADDLE + CATEGORYBIT_WALL;

	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group index;
	 * group 0 leaves the decision to the masks. Paddles and puck share density 0.35, bounce 0.8
	 * and friction 0.2 and differ only in their filter.
	 */
	public static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.1f, 0.0f, false, CATEGORYBIT_WALL, MASKBITS_WALL, (short) 0);
	public static final FixtureDef PADDLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.35f, 0.8f, 0.2f, false, CATEGORYBIT_PADDLE, MASKBITS_PADDLE, (short) 0);
	public static final FixtureDef PUCK_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.35f, 0.8f, 0.2f, false, CATEGORYBIT_PUCK, MASKBITS_PUCK, (short) 0);

	Vibrator vibrator;
	/**
	 * Settings from the launching intent: set[0] == 1 enables sounds, set[1] == 1 enables
	 * vibration, and set[2] and set[3] pick each paddle's tile.
	 */
	int[] set;
	/**
	 * Stays 0 until a side reaches 8 goals, then becomes 1 or 2 and is sent back by endHandler.
	 */
	private int winner = 0;

	@Override
	public Engine onLoadEngine()
	{
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));

		try
		{
			// With the multi-touch controller, both players can drag at once. Otherwise the engine
			// keeps its default controller and the toasts only inform the user.
			if (MultiTouch.isSupported(this))
			{
				engine.setTouchController(new MultiTouchController());
				if (MultiTouch.isSupportedDistinct(this))
				{
					Toast.makeText(this, "MultiTouch detected!", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(this, "Sorry your device does NOT support MultiTouch!", Toast.LENGTH_LONG).show();
			}
		}
		catch (final MultiTouchException e)
		{
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!", Toast.LENGTH_LONG).show();
		}

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// The intent must carry an int array under "set"; it is read here, before any paddle or
		// contact code indexes it.
		set = this.getIntent().getExtras().getIntArray("set");

		return engine;

	}

	@Override
	public void onLoadResources()
	{
		// Both factories resolve asset names against these base paths, so each path must be set
		// before its create calls.
		SoundFactory.setAssetBasePath("sounds/");
		try
		{
			mPuckSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "puck.ogg");
			mBorderSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "border.ogg");
		}
		catch (final IOException e)
		{
		}

		// Paddle sheets are split into 4 x 4 = 16 tiles, and set[2] and set[3] choose among them
		// in addPlayer1 and addPlayer2.
		mPaddle1Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mPaddle1TextureRegion = TextureRegionFactory.createTiledFromAsset(mPaddle1Texture, this, "nations_right.png", 0, 0, 4, 4);

		mPaddle2Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPaddle2TextureRegion = TextureRegionFactory.createTiledFromAsset(mPaddle2Texture, this, "nations_left.png", 0, 0, 4, 4);

		// Two puck frames: tile 0 at rest, tile 1 while the puck touches a wall rectangle or a
		// paddle.
		mPuckTexture = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPuckTextureRegion = TextureRegionFactory.createTiledFromAsset(mPuckTexture, this, "puck.png", 0, 0, 2, 1);

		mScore1Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mScore1TextureRegion = TextureRegionFactory.createTiledFromAsset(mScore1Texture, this, "result_right.png", 0, 0, 3, 3);
		mScore2Texture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mScore2TextureRegion = TextureRegionFactory.createTiledFromAsset(mScore2Texture, this, "result_left.png", 0, 0, 3, 3);

		mBack = new Texture(1024, 512, TextureOptions.DEFAULT);
		this.mBackground = TextureRegionFactory.createFromAsset(this.mBack, this, "board.png", 0, 0);

		mTouchAreaTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTouchAreaTextureRegion = TextureRegionFactory.createFromAsset(this.mTouchAreaTexture, this, "add.png", 0, 0);

		// Textures must be loaded into the texture manager for sprites using their regions to be
		// drawn.
		this.mEngine.getTextureManager().loadTextures(this.mPaddle1Texture, this.mPaddle2Texture, this.mPuckTexture, this.mScore1Texture, this.mScore2Texture, this.mBack, this.mTouchAreaTexture);

	}

	@Override
	public Scene onLoadScene()
	{
		// Walls go into the first layer. The background, touch strips, paddles, puck and scores go
		// into the last layer, which is drawn after the first, and the background is attached
		// there first so it sits beneath the rest.
		final Scene scene = new Scene(2);
		scene.setBackgroundEnabled(false);
		scene.getLastChild().attachChild(new Sprite(0, 0, this.mBackground));
		// Touch areas are tested front to back, so the topmost area under the finger receives the
		// event.
		scene.setOnAreaTouchTraversalFrontToBack();
		// Zero gravity suits a table seen from above, and the false flag keeps bodies from
		// sleeping, so a slowly moving puck keeps being simulated.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);

		mGroundBody = mPhysicsWorld.createBody(new BodyDef());
		Sprite touchArea2 = new Sprite(CAMERA_WIDTH / 2, 15, this.mTouchAreaTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (mMouseJointActive2 != null)
				{
					// Only touches at x >= 720 / 2 + 40 = 400 move paddle2, so the 40 pixels right
					// of centre are out of reach. Dividing by 32 converts pixels to metres: a
					// touch at (500, 240) targets (15.625, 7.5).
					if (pSceneTouchEvent.getX() >= CAMERA_WIDTH / 2 + 40)
					{
						final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / 32, pSceneTouchEvent.getY() / 32);
						mMouseJointActive2.setTarget(vec);
					}
				}
				return true;
			}
		};
		scene.registerTouchArea(touchArea2);
		scene.getLastChild().attachChild(touchArea2);

		Sprite touchArea1 = new Sprite(20, 15, this.mTouchAreaTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Mirrors the right strip: only x <= 320 moves paddle1, so between 320 and 400
				// neither paddle follows. Returning true consumes even the ignored touches.
				if (mMouseJointActive1 != null)
				{
					if (pSceneTouchEvent.getX() <= CAMERA_WIDTH / 2 - 40)
					{
						final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / 32, pSceneTouchEvent.getY() / 32);
						mMouseJointActive1.setTarget(vec);
					}
				}
				return true;
			}
		};
		scene.registerTouchArea(touchArea1);
		scene.getLastChild().attachChild(touchArea1);

		// Rectangles take x, y, width and height. The side pieces are 20 wide and 165 tall (480 /
		// 3 + 5) at the top and start at y = 315 (480 / 3 * 2 - 5) at the bottom, leaving a
		// 150-pixel mouth at each end through which the puck reaches a gate.
		final Shape topLeft = new Rectangle(0, 0, CAMERA_WIDTH / 2, 15);
		final Shape topRight = new Rectangle(CAMERA_WIDTH / 2, 0, CAMERA_WIDTH, 15);
		final Shape left1 = new Rectangle(0, 0, 20, CAMERA_HEIGHT / 3 + 5);
		final Shape right1 = new Rectangle(CAMERA_WIDTH - 20, 0, CAMERA_WIDTH, CAMERA_HEIGHT / 3 + 5);

		final Shape bottomLeft = new Rectangle(0, CAMERA_HEIGHT - 15, CAMERA_WIDTH / 2, CAMERA_HEIGHT);
		final Shape bottomRight = new Rectangle(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 15, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Shape left2 = new Rectangle(0, CAMERA_HEIGHT / 3 * 2 - 5, 20, CAMERA_HEIGHT);
		final Shape right2 = new Rectangle(CAMERA_WIDTH - 20, CAMERA_HEIGHT / 3 * 2 - 5, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Gates run the full height along x = 0 and x = 720 behind the mouths; a goal is detected
		// by the puck touching one of them.
		final Shape lefthole = new LeftGate(0, 0, 0, CAMERA_HEIGHT);
		final Shape righthole = new RightGate(CAMERA_WIDTH, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// 65-pixel diagonals cut off each corner, so the puck meets a slanted edge there instead
		// of a square corner.
		final Line corner1 = new Line(0, 65, 65, 0);
		final Line corner2 = new Line(CAMERA_WIDTH - 65, 0, CAMERA_WIDTH, 65);
		final Line corner3 = new Line(CAMERA_WIDTH - 65, CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT - 65);
		final Line corner4 = new Line(0, CAMERA_HEIGHT - 65, 65, CAMERA_HEIGHT);

		// Each static body keeps its shape as user data. The contact listener relies on this: it
		// treats any body with user data as an obstacle and picks the behaviour by the shape's
		// class.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, topLeft, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(topLeft);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, topRight, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(topRight);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left1, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(left1);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right1, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(right1);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, bottomLeft, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(bottomLeft);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, bottomRight, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(bottomRight);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left2, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(left2);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right2, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(right2);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, lefthole, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(lefthole);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, righthole, BodyType.StaticBody, WALL_FIXTURE_DEF).setUserData(righthole);
		
		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner1, WALL_FIXTURE_DEF).setUserData(corner1);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner2, WALL_FIXTURE_DEF).setUserData(corner2);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner3, WALL_FIXTURE_DEF).setUserData(corner3);
		PhysicsFactory.createLineBody(this.mPhysicsWorld, corner4, WALL_FIXTURE_DEF).setUserData(corner4);

		scene.getFirstChild().attachChild(topLeft);
		scene.getFirstChild().attachChild(topRight);
		scene.getFirstChild().attachChild(left1);
		scene.getFirstChild().attachChild(right1);

		scene.getFirstChild().attachChild(bottomLeft);
		scene.getFirstChild().attachChild(bottomRight);
		scene.getFirstChild().attachChild(left2);
		scene.getFirstChild().attachChild(right2);

		scene.getFirstChild().attachChild(lefthole);
		scene.getFirstChild().attachChild(righthole);
		
		scene.getFirstChild().attachChild(corner1);
		scene.getFirstChild().attachChild(corner2);
		scene.getFirstChild().attachChild(corner3);
		scene.getFirstChild().attachChild(corner4);
		
		// Registering the world as an update handler steps the simulation every frame.
		scene.registerUpdateHandler(this.mPhysicsWorld);
		// With binding on, a touch that starts in an area keeps sending move events to that area
		// even after the finger leaves it.
		scene.setTouchAreaBindingEnabled(true);

		// Every branch expects the obstacle as fixture A and the puck or paddle as fixture B; a
		// contact reported in the other order falls through all of them.
		contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact pContact)
			{
				final Fixture fixtureA = pContact.getFixtureA();
				final Body bodyA = fixtureA.getBody();

				final Object userDataA = bodyA.getUserData();
				// lineb is true for every body built here except mGroundBody, since all the others
				// carry user data.
				final boolean lineb;
				if (userDataA != null)
				{
					lineb = true;
				}
				else
				{
					lineb = false;
				}

				final Fixture fixtureB = pContact.getFixtureB();
				final Body bodyB = fixtureB.getBody();

				final Object userDataB = bodyB.getUserData();
				final boolean puck;
				if (userDataB != null && userDataB instanceof Puck)
				{
					puck = true;
				}
				else
				{
					puck = false;
				}

				if (lineb)
				{

					// Corner Lines are not Rectangles, so hitting them neither highlights the puck
					// nor plays the border sound.
					if (userDataA instanceof Rectangle)
					{
						if (puck)
						{
							((Puck) userDataB).setCurrentTileIndex(1);
							if (set[1] == 1)
							{
								vibrator.vibrate(25);
							}
							if (set[0] == 1)
							{
								mBorderSound.play();
							}
						}
					}
				}

				// A paddle touching a wall rectangle has its velocity set to zero, so it stops
				// there instead of carrying its speed.
				if (lineb)
				{
					if (userDataA instanceof Rectangle)
					{
						if (userDataB != null)
						{
							if (userDataB instanceof Paddle)
							{
								bodyB.setLinearVelocity(new Vector2(0, 0));
							}
						}
					}
				}

				if (lineb)
				{
					if (userDataA instanceof Paddle)
					{
						if (puck)
						{
							((Puck) userDataB).setCurrentTileIndex(1);
							if (set[1] == 1)
							{
								vibrator.vibrate(50);
							}
							if (set[0] == 1)
							{
								mPuckSound.play();
							}

						}
					}
				}

				// A puck reaching the RightGate scores for player 1 with a 150 ms vibration. The
				// 8th point sets winner and finishes the activity, but the branch still runs on:
				// the score tile updates, the puck is removed and a new one is scheduled.
				if (lineb)
				{
					if (userDataA instanceof RightGate)
					{
						if (puck)
						{

							if (set[1] == 1)
							{
								vibrator.vibrate(150);
							}

							player1points++;
							if (player1points == 8)
							{
								winner = 1;
								endHandler();
							}
							count1.setCurrentTileIndex(resultLeft(player1points));
							removePuck((AnimatedSprite) userDataB);
							createPuckTimeHandler();
						}
					}
				}

				// Same as the RightGate branch for player 2 at the LeftGate, shown on count2
				// through resultRight.
				if (lineb)
				{
					if (userDataA instanceof LeftGate)
					{
						if (puck)
						{
							{

								if (set[1] == 1)
								{
									vibrator.vibrate(150);
								}
							
								player2points++;
								if (player2points == 8)
								{
									winner = 2;
									endHandler();
								}
								count2.setCurrentTileIndex(resultRight(player2points));
								removePuck((AnimatedSprite) userDataB);
								createPuckTimeHandler();
							}
						}
					}
				}
			}

			// Resets the puck to tile 0 when it leaves a wall rectangle or a paddle, undoing the
			// highlight set in beginContact; contacts ending with gates or lines are not handled.
			@Override
			public void endContact(final Contact contact)
			{
				final Fixture fixtureA = contact.getFixtureA();
				final Body bodyA = fixtureA.getBody();

				final Object userDataA = bodyA.getUserData();
				final boolean lineb1;
				if (userDataA != null)
				{
					lineb1 = true;
				}
				else
				{
					lineb1 = false;
				}

				final Fixture fixtureB = contact.getFixtureB();
				final Body bodyB = fixtureB.getBody();

				final Object userDataB = bodyB.getUserData();
				final boolean puck1;
				if (userDataB != null && userDataB instanceof Puck)
				{
					puck1 = true;
				}
				else
				{
					puck1 = false;
				}

				if (lineb1)
				{
					if (userDataA instanceof Rectangle)
					{
						if (puck1)
						{
							((Puck) userDataB).setCurrentTileIndex(0);
						}
					}
				}

				if (lineb1)
				{
					if (userDataA instanceof Paddle)
					{
						if (puck1)
						{
							((Puck) userDataB).setCurrentTileIndex(0);

						}
					}
				}
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold)
			{
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse)
			{
			}
		};

		mPhysicsWorld.setContactListener(contactListener);
		return scene;
	}

	@Override
	public void onLoadComplete()
	{

		// Score sprites come first. The paddles then start at (120, 176) and (472, 176), and the
		// puck at (328, 208), the same spot the respawn timer uses.
		addResult();
		addPlayer1(CAMERA_WIDTH / 2 - 240, CAMERA_HEIGHT / 3 + 16);
		addPlayer2(CAMERA_WIDTH / 3 * 2 - 8, CAMERA_HEIGHT / 3 + 16);
		addPuck(CAMERA_WIDTH / 3 + 88, CAMERA_HEIGHT / 3 + 48);

		this.adView = this.findViewById(R.id.adView);
		
		this.request = new AdRequest();
		this.adView.loadAd(request);
		this.adView.setAdListener(this);
	}

	private void addPlayer1(final float pX, final float pY)
	{
		final Scene scene = mEngine.getScene();
		paddle1 = new Paddle(pX, pY, mPaddle1TextureRegion);
		try
		{
			// Any exception from reading set[2], such as an array shorter than three, falls back
			// to tile 0.
			paddle1.setCurrentTileIndex(set[2]);
		}
		catch (Exception e)
		{
			paddle1.setCurrentTileIndex(0);
		}
		paddle1.setScale(0.75f);
		body1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, paddle1, BodyType.DynamicBody, PADDLE_FIXTURE_DEF);
		paddle1.setUserData(body1);
		body1.setUserData(paddle1);

		scene.registerTouchArea(paddle1);
		scene.getLastChild().attachChild(paddle1);
		// The connector copies the body's position to the sprite each step but not its rotation
		// (false), so the paddle image never spins.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(paddle1, body1, true, false));

		// The rotation centre is the sprite's middle, so the local offset becomes (0, 0) and the
		// joint first targets the body's own centre, leaving the paddle in place until touched.
		this.mMouseJointActive1 = createMouseJoint1(paddle1, paddle1.getRotationCenterX(), paddle1.getRotationCenterY());
	}

	private void addPlayer2(final float pX, final float pY)
	{
		final Scene scene = mEngine.getScene();
		paddle2 = new Paddle(pX, pY, mPaddle2TextureRegion);
		try
		{
			paddle2.setCurrentTileIndex(set[3]);
		}
		catch (Exception e)
		{
			paddle2.setCurrentTileIndex(0);
		}
		paddle2.setScale(0.75f);
		body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, paddle2, BodyType.DynamicBody, PADDLE_FIXTURE_DEF);
		paddle2.setUserData(body2);
		body2.setUserData(paddle2);

		scene.registerTouchArea(paddle2);
		scene.getLastChild().attachChild(paddle2);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(paddle2, body2, true, false));

		this.mMouseJointActive2 = createMouseJoint2(paddle2, paddle2.getRotationCenterX(), paddle2.getRotationCenterY());
	}

	private void addPuck(final float pX, final float pY)
	{
		final Scene scene = mEngine.getScene();
		final Puck face = new Puck(pX, pY, mPuckTextureRegion);
		face.setScale(0.8f);
		// The puck gets no touch area; its body's user data is the sprite, which the listener's
		// instanceof Puck checks depend on.
		final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, PUCK_FIXTURE_DEF);
		body.setUserData(face);
		face.setCurrentTileIndex(0);
		scene.getLastChild().attachChild(face);

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, false));

	}

	/**
	 * Converts the given local point to metres relative to the shape's centre: with x = width / 2,
	 * (w/2 - w/2) / 32 = 0. The target starts at that point's world position, and the very high
	 * frequency and damping, with a force cap of 600 times the body's mass, make the paddle chase
	 * later targets quickly.
	 */
	public MouseJoint createMouseJoint2(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		final Body body = (Body) pFace.getUserData();
		final MouseJointDef mouseJointDef2 = new MouseJointDef();

		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / 32, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / 32);
		this.mGroundBody.setTransform(localPoint, 0);

		mouseJointDef2.bodyA = this.mGroundBody;
		mouseJointDef2.bodyB = body;
		
		mouseJointDef2.dampingRatio = 650f;
		mouseJointDef2.frequencyHz = 9000f;
		mouseJointDef2.maxForce = (600.0f * body.getMass());
		mouseJointDef2.collideConnected = true;

		mouseJointDef2.target.set(body.getWorldPoint(localPoint));
		// The pooled vector goes back to the pool once target.set has copied its values.
		Vector2Pool.recycle(localPoint);

		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef2);
	}

	/**
	 * Same construction as createMouseJoint2; onLoadComplete uses it for paddle1.
	 */
	public MouseJoint createMouseJoint1(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		final Body body = (Body) pFace.getUserData();
		final MouseJointDef mouseJointDef1 = new MouseJointDef();

		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / 32, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / 32);
		this.mGroundBody.setTransform(localPoint, 0);

		mouseJointDef1.bodyA = this.mGroundBody;
		mouseJointDef1.bodyB = body;
		
		mouseJointDef1.dampingRatio = 650f;
		mouseJointDef1.frequencyHz = 9000f;
		mouseJointDef1.maxForce = (600.0f * body.getMass());
		mouseJointDef1.collideConnected = true;

		mouseJointDef1.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);

		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef1);
	}

	/**
	 * Posted to the update thread because Box2D locks the world during contact callbacks, and this
	 * is called from beginContact. The connector is found by sprite to reach the body, then
	 * connector, body and sprite are removed in that order.
	 */
	private void removePuck(final AnimatedSprite falling)
	{
		runOnUpdateThread(new Runnable() {
			@Override
			public void run()
			{
				if (falling != null)
				{
					final Scene scene = Hokey.this.getEngine().getScene();
					final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(falling);

					Hokey.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					Hokey.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());

					scene.unregisterTouchArea(falling);
					scene.getLastChild().detachChild(falling);

					Hokey.this.mPhysicsWorld.reset();
				}
			}
		});
	}

	private void createPuckTimeHandler()
	{
		// One-shot timer (autoReset false) registered anew for each goal. After 2 s a puck appears
		// at the start spot, and the paddles are pulled to (5.75, 7.5) and (16.75, 7.5) metres,
		// which is (184, 240) and (536, 240) pixels.
		this.getEngine().registerUpdateHandler(puckTimerHandler = new TimerHandler(2.0f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				addPuck(CAMERA_WIDTH / 3 + 88, CAMERA_HEIGHT / 3 + 48);
				final Vector2 vec1 = Vector2Pool.obtain(5.75f, 7.5f);
				mMouseJointActive1.setTarget(vec1);
				final Vector2 vec2 = Vector2Pool.obtain(16.75f, 7.5f);
				mMouseJointActive2.setTarget(vec2);

			}
		}));
	}

	/**
	 * Maps player 1's score to a tile of the 3 x 3 sheet, and each of 0 to 8 gets a different
	 * tile. For example, 3 points shows tile 1, while 0 or any value outside 1 to 8 shows tile 2.
	 */
	int resultLeft(int re)
	{
		switch (re)
		{
			case 1:
				re = 5;
				break;
			case 2:
				re = 8;
				break;
			case 3:
				re = 1;
				break;
			case 4:
				re = 4;
				break;
			case 5:
				re = 7;
				break;
			case 6:
				re = 0;
				break;
			case 7:
				re = 3;
				break;
			case 8:
				re = 6;
				break;
			default:
				re = 2;
		}

		return re;
	}

	/**
	 * Same idea for player 2 with its own order: 0 shows tile 6, and 2 shows tile 0.
	 */
	int resultRight(int re)
	{
		switch (re)
		{
			case 1:
				re = 3;
				break;
			case 2:
				re = 0;
				break;
			case 3:
				re = 7;
				break;
			case 4:
				re = 4;
				break;
			case 5:
				re = 1;
				break;
			case 6:
				re = 8;
				break;
			case 7:
				re = 5;
				break;
			case 8:
				re = 2;
				break;
			default:
				re = 6;

		}

		return re;
	}

	/**
	 * Places both score sprites near the centre, at (295, 198) and (345, 198), scaled to 0.6. They
	 * start at the tiles for 0 points and change only in the goal branches.
	 */
	void addResult()
	{
		final Scene scene = mEngine.getScene();
		count1 = new AnimatedSprite(CAMERA_WIDTH / 2 - 65, CAMERA_HEIGHT / 3 + 38, mScore1TextureRegion);
		count1.setCurrentTileIndex(resultLeft(player1points));
		count1.setScale(0.6f);
		scene.getLastChild().attachChild(count1);

		count2 = new AnimatedSprite(CAMERA_WIDTH / 2 - 15, CAMERA_HEIGHT / 3 + 38, mScore2TextureRegion);
		count2.setCurrentTileIndex(resultRight(player2points));
		count2.setScale(0.6f);
		scene.getLastChild().attachChild(count2);
	}

	/**
	 * Returns the winner under "winner" with RESULT_OK and closes the activity; the launching
	 * activity receives it as its result.
	 */
	private void endHandler()
	{
		Intent i = new Intent();
		i.putExtra("winner", winner);
		this.setResult(RESULT_OK, i);

		this.finish();

	}


	/**
	 * When the ad's full screen is dismissed, the banner stops loading and is set to GONE, which
	 * also frees its space in the layout.
	 */
	@Override
	public void onDismissScreen(Ad arg0)
	{
		this.adView.stopLoading();
		this.adView.setVisibility(View.GONE);
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1)
	{

	}

	@Override
	public void onLeaveApplication(Ad arg0)
	{

	}

	@Override
	public void onPresentScreen(Ad arg0)
	{

	}

	@Override
	public void onReceiveAd(Ad arg0)
	{

	}
}
