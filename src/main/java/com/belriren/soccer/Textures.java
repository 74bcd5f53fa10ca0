/*
 * Keeps the game's textures in public static fields, grouped by screen: menu, help, scores, play
 * field, game over and exit dialog. The fields start empty, and load() fills them from asset paths
 * in one pass through TextureHelper, sizing backgrounds and strips from the engine's current
 * screen width and height. A private flag makes any later call to load() return at once, so it
 * should run once the engine reports the screen size. A field read before load() has reached it is
 * still null, and so is an array slot.
 */
package com.belriren.soccer;

import com.cc2d.engine.Engine;
import com.cc2d.engine.texture.Texture;
import com.cc2d.engine.texture.TextureHelper;

public class Textures {

	/**
	 * Number of crowd images, and so the size of audienceStatus.
	 */
	public final static int AUDIENCE_STATUS_COUNT = 4;

	/**
	 * Set to true only as the last step of load(). If any load call throws partway, the flag stays
	 * false, and the next call starts again from the first texture, reassigning those already
	 * loaded.
	 */
	private static boolean mLoaded = false;

	/**
	 * Filled by load(). Code that runs before that sees null here and in each texture field below.
	 */
	public static Texture menuBg = null;
	public static Texture menuIndicator = null;
	public static Texture menuStart = null;
	public static Texture menuSoundOn = null;
	public static Texture menuSoundOff = null;
	public static Texture menuVibrationOn = null;
	public static Texture menuVibrationOff = null;
	public static Texture menuHighscore = null;
	public static Texture menuProfile = null;
	public static Texture menuHelp = null;
	public static Texture menuTitle = null;
	public static Texture helpBg = null;
	public static Texture scoreLocal = null;
	public static Texture scoreOnline = null;
	public static Texture scoreOkNormal = null;
	public static Texture scoreOkPressed = null;

	public static Texture actionIndicator = null;
	public static Texture actionRuler = null;

	public static Texture fieldBg = null;
	public static Texture scoreBoard = null;
	/**
	 * Slots stay null until the loader loop fills them.
	 */
	public static Texture[] audienceStatus = new Texture[AUDIENCE_STATUS_COUNT];
	public static Texture shooterStanding = null;
	public static Texture shooterStandingFlash = null;
	public static Texture shootingEffect = null;

	/**
	 * The first index is the kick frame, which is the file's number 1 or 2 minus one. The second
	 * index is 0 for the plain image and 1 for its flash variant, so action-left-2-flash.png lands
	 * in shootActionLeft[1][1]. All five shooter arrays share this layout.
	 */
	public static Texture[][] shootActionCenter = new Texture[2][2];  
	public static Texture[][] shootActionLeft = new Texture[2][2];  
	public static Texture[][] shootActionLeftMost = new Texture[2][2];  
	public static Texture[][] shootActionRight = new Texture[2][2];  
	public static Texture[][] shootActionRightMost = new Texture[2][2];

	/**
	 * Index 0 holds the plain pose, 1 its flash variant and 2 its shadow. The other goalkeeper
	 * arrays, goalkeeperStanding included, use the same order.
	 */
	public static Texture[] goalkeeperActionCenter = new Texture[3];  
	public static Texture[] goalkeeperActionLeft = new Texture[3];  
	public static Texture[] goalkeeperActionLeftMost = new Texture[3];  
	public static Texture[] goalkeeperActionRight = new Texture[3];  
	public static Texture[] goalkeeperActionRightMost = new Texture[3];  
	public static Texture[] goalkeeperStanding = new Texture[3];  

	public static Texture football = null;
	public static Texture shoe = null;
	public static Texture bomb = null;
	public static Texture level = null;

	/**
	 * These have no initializer, but as static reference fields they still start null, like the
	 * ones set to null above.
	 */
	public static Texture gameoverBg;
	public static Texture gameoverSubmitPressed;
	public static Texture gameoverSubmitNormal;
	public static Texture gameoverQuitPressed;
	public static Texture gameoverQuitNormal;
	public static Texture gameoverRestartPressed;
	public static Texture gameoverRestartNormal;

	public static Texture exitDialogBg = null;
	public static Texture exitOkNormal = null;
	public static Texture exitOkPressed = null;
	public static Texture exitCancelNormal = null;
	public static Texture exitCancelPressed = null;


	/**
	 * Loads each texture synchronously in source order, then sets the loaded flag. A second call
	 * does nothing, so textures sized from the screen keep the size they got on the first call,
	 * even if the engine's width or height changes later.
	 */
	public static void load() {

		if (mLoaded) return;

		// This overload is given the full screen width and height, both here and for fieldBg, so
		// these backgrounds are loaded at screen size rather than at the file's own size.
		menuBg = TextureHelper.loadTexture("graphics/menu/bg.png", Engine.getWidth(), Engine.getHeight());
		menuIndicator = TextureHelper.loadTexture("graphics/menu/indicator.png");

		menuStart = TextureHelper.loadTexture("graphics/menu/start.png");
		menuSoundOn = TextureHelper.loadTexture("graphics/menu/sound_on.png");
		menuSoundOff = TextureHelper.loadTexture("graphics/menu/sound_off.png");
		menuVibrationOn = TextureHelper.loadTexture("graphics/menu/shake_on.png");
		menuVibrationOff = TextureHelper.loadTexture("graphics/menu/shake_off.png");
		menuHighscore = TextureHelper.loadTexture("graphics/menu/highscore.png");
		menuProfile = TextureHelper.loadTexture("graphics/menu/profile.png");
		menuHelp = TextureHelper.loadTexture("graphics/menu/help.png");
		menuTitle = TextureHelper.loadTexture("graphics/menu/title.png");

		helpBg = TextureHelper.loadTexture("graphics/help/bg.png");
		
		scoreLocal = TextureHelper.loadTexture("graphics/scores/local.png");
		scoreOnline = TextureHelper.loadTexture("graphics/scores/online.png");
		scoreOkNormal = TextureHelper.loadTexture("graphics/scores/ok_normal.png");
		scoreOkPressed = TextureHelper.loadTexture("graphics/scores/ok_pressed.png");

		fieldBg = TextureHelper.loadTexture("graphics/game/bg.png", Engine.getWidth(), Engine.getHeight());
		actionIndicator = TextureHelper.loadTexture("graphics/game/action-indicator/indicator.png");
		// Only the screen width is passed here, and the width is set again explicitly a few steps
		// below.
		actionRuler = TextureHelper.loadTexture("graphics/game/action-indicator/ruler.png", Engine.getWidth());

		scoreBoard = TextureHelper.loadTexture("graphics/game/score-board.png");

		// Sets the ruler's width to the current screen width once more after loading, the same
		// value handed to the loader above.
		actionRuler.setWidth(Engine.getWidth());
		
		
		// Slot i reads file number i + 1, so with AUDIENCE_STATUS_COUNT at 4, slots 0 to 3 hold
		// status1.png to status4.png, each loaded at screen width. Adding an image means raising
		// the constant, so that the array and this loop both grow.
		for (int i = 0; i < Textures.AUDIENCE_STATUS_COUNT; i++) {
			Textures.audienceStatus[i] = TextureHelper.loadTexture("graphics/game/audience/status" + (i + 1) + ".png", Engine.getWidth());
		}


		shooterStanding = TextureHelper.loadTexture("graphics/game/shooter/standing.png");
		shooterStandingFlash = TextureHelper.loadTexture("graphics/game/shooter/standing-flash.png");

		shootingEffect = TextureHelper.loadTexture("graphics/game/shooter/shooting-effect.png");

		// Fills the two-by-two layout described at the field: the row comes from the frame number
		// and the column from the flash suffix.
		shootActionCenter[0][0] = TextureHelper.loadTexture("graphics/game/shooter/action-center-1.png");
		shootActionCenter[0][1] = TextureHelper.loadTexture("graphics/game/shooter/action-center-1-flash.png"); 
		shootActionCenter[1][0] = TextureHelper.loadTexture("graphics/game/shooter/action-center-2.png");
		shootActionCenter[1][1] = TextureHelper.loadTexture("graphics/game/shooter/action-center-2-flash.png");
			
		shootActionLeft[0][0] = TextureHelper.loadTexture("graphics/game/shooter/action-left-1.png");   
		shootActionLeft[0][1] = TextureHelper.loadTexture("graphics/game/shooter/action-left-1-flash.png");   
		shootActionLeft[1][0] = TextureHelper.loadTexture("graphics/game/shooter/action-left-2.png");
		shootActionLeft[1][1] = TextureHelper.loadTexture("graphics/game/shooter/action-left-2-flash.png");

		shootActionLeftMost[0][0] = TextureHelper.loadTexture("graphics/game/shooter/action-leftmost-1.png");  
		shootActionLeftMost[0][1] = TextureHelper.loadTexture("graphics/game/shooter/action-leftmost-1-flash.png");  
		shootActionLeftMost[1][0] = TextureHelper.loadTexture("graphics/game/shooter/action-leftmost-2.png"); 
		shootActionLeftMost[1][1] = TextureHelper.loadTexture("graphics/game/shooter/action-leftmost-2-flash.png"); 

		shootActionRight[0][0] = TextureHelper.loadTexture("graphics/game/shooter/action-right-1.png"); 
		shootActionRight[0][1] = TextureHelper.loadTexture("graphics/game/shooter/action-right-1-flash.png"); 
		shootActionRight[1][0] = TextureHelper.loadTexture("graphics/game/shooter/action-right-2.png");
		shootActionRight[1][1] = TextureHelper.loadTexture("graphics/game/shooter/action-right-2-flash.png");

		shootActionRightMost[0][0] = TextureHelper.loadTexture("graphics/game/shooter/action-rightmost-1.png");
		shootActionRightMost[0][1] = TextureHelper.loadTexture("graphics/game/shooter/action-rightmost-1-flash.png");
		shootActionRightMost[1][0] = TextureHelper.loadTexture("graphics/game/shooter/action-rightmost-2.png");
		shootActionRightMost[1][1] = TextureHelper.loadTexture("graphics/game/shooter/action-rightmost-2-flash.png");


		// Keeps the plain, flash, shadow order given at the goalkeeper fields for every three-slot
		// array.
		goalkeeperActionCenter[0] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-center.png");
		goalkeeperActionCenter[1] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-center-flash.png");
		goalkeeperActionCenter[2] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-center-shadow.png");

		goalkeeperActionLeft[0] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-left.png");
		goalkeeperActionLeft[1] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-left-flash.png");
		goalkeeperActionLeft[2] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-left-shadow.png");

		goalkeeperActionLeftMost[0] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-leftmost.png");
		goalkeeperActionLeftMost[1] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-leftmost-flash.png");
		goalkeeperActionLeftMost[2] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-leftmost-shadow.png");

		goalkeeperActionRight[0] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-right.png");
		goalkeeperActionRight[1] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-right-flash.png");
		goalkeeperActionRight[2] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-right-shadow.png");

		goalkeeperActionRightMost[0] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-rightmost.png");
		goalkeeperActionRightMost[1] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-rightmost-flash.png");
		goalkeeperActionRightMost[2] = TextureHelper.loadTexture("graphics/game/goalkeeper/action-rightmost-shadow.png");

		goalkeeperStanding[0] = TextureHelper.loadTexture("graphics/game/goalkeeper/standing.png");
		goalkeeperStanding[1] = TextureHelper.loadTexture("graphics/game/goalkeeper/standing-flash.png");
		goalkeeperStanding[2] = TextureHelper.loadTexture("graphics/game/goalkeeper/standing-shadow.png");


		// Single images loaded with no size argument, unlike the screen-sized backgrounds.
		football = TextureHelper.loadTexture("graphics/game/football.png");
		shoe = TextureHelper.loadTexture("graphics/game/shoe.png");
		bomb = TextureHelper.loadTexture("graphics/game/bomb.png");

		// Each game-over button comes as a normal and a pressed image, loaded as two separate
		// textures.
		gameoverBg = TextureHelper.loadTexture("graphics/game/gameover/bg.png");
		gameoverSubmitPressed = TextureHelper.loadTexture("graphics/game/gameover/gameover_submit_pressed.png");
		gameoverSubmitNormal = TextureHelper.loadTexture("graphics/game/gameover/gameover_submit_normal.png");
		gameoverQuitPressed = TextureHelper.loadTexture("graphics/game/gameover/gameover_quit_pressed.png");
		gameoverQuitNormal = TextureHelper.loadTexture("graphics/game/gameover/gameover_quit_normal.png");
		gameoverRestartPressed = TextureHelper.loadTexture("graphics/game/gameover/gameover_restart_pressed.png");
		gameoverRestartNormal = TextureHelper.loadTexture("graphics/game/gameover/gameover_restart_normal.png");

		exitDialogBg = TextureHelper.loadTexture("graphics/game/quit.png");
		scoreOkNormal = TextureHelper.loadTexture("graphics/scores/ok_normal.png");
		scoreOkPressed = TextureHelper.loadTexture("graphics/scores/ok_pressed.png");
		level = TextureHelper.loadTexture("graphics/game/level.png");

		exitDialogBg = TextureHelper.loadTexture("graphics/game/exit/bg.png");
		// The exit dialog's buttons also load as normal and pressed pairs.
		exitOkNormal = TextureHelper.loadTexture("graphics/game/exit/ok_normal.png");
		exitOkPressed = TextureHelper.loadTexture("graphics/game/exit/ok_pressed.png");
		exitCancelNormal = TextureHelper.loadTexture("graphics/game/exit/cancel_normal.png");
		exitCancelPressed = TextureHelper.loadTexture("graphics/game/exit/cancel_pressed.png");
		
		// Set only after the last load call returns, which is what lets a failed run be retried
		// from the start.
		mLoaded = true;
	}

	/**
	 * Private and empty, so the class is never instantiated, and all access goes through the
	 * static fields and load().
	 */
	private Textures() {
	}




}
