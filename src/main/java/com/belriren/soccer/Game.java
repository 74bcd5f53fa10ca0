/*
 * Runs one play session of a tilt-controlled goalkeeping game on the cc2d engine: a shooter kicks
 * footballs, shoes and bombs toward five slots, and the player tilts the device to bring the
 * goalkeeper and indicator to the matching slot. The constructor builds the layered scene once,
 * onReady starts or continues play according to which dialog just returned, and startNewLevel runs
 * a countdown whose final step calls startShooting. startShooting fires one shot at once and
 * schedules the rest on an engine timer; each shoot call chains engine actions whose completion
 * handlers compare the shot's slot with mLastPos, which onSensorChanged keeps current, and pass
 * the outcome to judgeScore. The last shot's handler calls mLevelCompletedHandle, which opens the
 * Level dialog when the score reaches the target, or saves the score and opens GameOver otherwise.
 * A render hook refreshes the clock after each frame, and shared fields carry score, combos,
 * freeze count and level between these steps.
 */
package com.belriren.soccer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cc2d.engine.Engine;
import com.cc2d.engine.actions.Action;
import com.cc2d.engine.actions.Animation;
import com.cc2d.engine.actions.BlinkTextures;
import com.cc2d.engine.actions.FadeIn;
import com.cc2d.engine.actions.FadeOut;
import com.cc2d.engine.actions.Move;
import com.cc2d.engine.actions.Rotate;
import com.cc2d.engine.actions.Scale;
import com.cc2d.engine.actions.Sequence;
import com.cc2d.engine.actions.SlideIn;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.activity.GameIntent;
import com.cc2d.engine.common.Direction;
import com.cc2d.engine.common.Timer;
import com.cc2d.engine.handlers.ActionHandler;
import com.cc2d.engine.handlers.InstantHandler;
import com.cc2d.engine.handlers.RenderHook;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Sprite;
import com.cc2d.engine.scene.Text;
import com.cc2d.engine.scene.Widget;
import com.cc2d.engine.texture.Texture;
import com.hzsh.score.LocalScoreHelper;

import java.util.Arrays;
import java.util.Random;

public class Game extends GameActivity {

	/**
	 * Milliseconds taken off the shot flight time for each level; from SHOOT_SPEED_INIT of 1500,
	 * level 6 reaches 1000 ms, the floor that startShooting enforces.
	 */
	private static final int SHOOT_SPEED_DIFF = 100;
	/**
	 * Duration in ms of the slide that moves the indicator and the goalkeeper to a new slot after
	 * the tilt band changes.
	 */
	private static final int ACTION_INDICATOR_MOVE_TIME = 300;
	private static final int GOALKEEPER_SHADOW_OFFSET = 10;
	/**
	 * Number of shots the goalkeeper stays frozen after catching a bomb; shoot and the miss branch
	 * of its handler each take one off mFreezingCount.
	 */
	private static final int FREEZE_TIMES_FOR_BOMB = 3;
	
	/**
	 * The five slots a shot can aim at, left to right; shots pick one by index with nextInt(5), so
	 * this order must match the slot coordinate methods.
	 */
	private enum ActionIndicatorPos {LeftMost, Left, Center, Right, RightMost};

	private Layer mLayerBg = null;
	private FixedBackGround mSoccerBg = null;
	private Sprite mAudience = null;
	private Typeface mCountDownFont = null;
	private Text mTimeCounter = null;
	
	private Layer mLayerShooter = null;
	private Sprite mShooter = null;
	private Sprite mShootingEffect = null;
	
	private Layer mLayerGoalkeeper = null;
	private Sprite mGoalkeeper = null;
	private Sprite mGoalkeeperShadow1 = null;
	private Sprite mGoalkeeperShadow2 = null;
	private Sprite mGoalkeeperAction = null;
	private Sprite mGoalkeeperActionShadow = null;
	
	private Layer mLayerScoreBoard = null;
	private FixedBackGround mScoreBoard = null;
	private Typeface mScoreBoardFont = null;
	private Text mTextTarget = null;
	private Text mTextScore = null;
	private Text mTextTime = null;
	private Text mTextBombed = null;
	private Text mTextPaused = null;
	
	private Layer mLayerActionIndicator = null;
	private Sprite mActionRuler = null;
	private Sprite mActionIndicator = null;
	/**
	 * Slot the player is currently tilted to; a shot counts as caught only if its slot equals this
	 * value at the moment the goalkeeper's blink ends.
	 */
	private ActionIndicatorPos mLastPos = ActionIndicatorPos.Center;
	
	private Scores mHighScores = new Scores();
	private Random mRandom = new Random();
	
    private static final int A_SECOND = 1000;
    private static final int SHOOT_SPEED_INIT = 1500;
    /**
     * Level length of 60 s; it sets both the spacing between shots and the remaining time shown on
     * the scoreboard.
     */
    private static final int LEVEL_TIME_COUNT = 60 * A_SECOND;
    
    private enum ActionTarget{Football, Shoe, Bomb}
   
	/**
	 * Tick when shooting began and tick of the last clock refresh; -1 makes updateTimeCounter do
	 * nothing, as during the countdown.
	 */
	long mLevelStartTick = -1;
	long mLevelLastTick = -1;
    int mScore = 0;
    int mLevel = 1;
    /**
     * Shots still to pass while the goalkeeper is frozen by a bomb; zero means normal play.
     */
    int mFreezingCount = 0;
    int mTargetScore = 100;
    /**
     * Runs of caught footballs and of caught shoes; judgeScore grows the bonus and the penalty
     * from these.
     */
    int mComboFootball = 0;
    int mComboFootShoe = 0;
    /**
     * Set at the "go!" step of the countdown and cleared when the level ends; a touch toggles
     * pause only while it is set.
     */
    boolean mInGameMode = false;
    
	/**
	 * Builds every layer and sprite once; later levels reuse them and only reset texts, counters
	 * and actions.
	 */
	public Game() {	
		mScoreBoardFont = Typeface.createFromAsset(Engine.instance
				.getActivity().getAssets(), "fonts/corbelb.ttf");
		mCountDownFont = Typeface.createFromAsset(Engine.instance
				.getActivity().getAssets(), "fonts/FEASFBRG.TTF");
		
		// create background
		mLayerBg = createLayer();
		mSoccerBg = new FixedBackGround(Textures.fieldBg);
		mLayerBg.add(mSoccerBg);	
		// The audience starts hidden and is shown only once shooting starts.
		mAudience = new Sprite((Engine.getWidth() - Textures.audienceStatus[0].getWidth()) / 2, 25, Textures.audienceStatus[0]);
		mAudience.setVisible(false);
		
		mLayerBg.add(mAudience);	
		mTimeCounter = new Text(48, "LEVEL 1", mCountDownFont, Color.WHITE, Text.Align.Center);
		mTimeCounter.move(Engine.getWidth() / 2, 50);
		mTimeCounter.setAlpha(1.0f);
		mLayerBg.add(mTimeCounter);
		
		// create shooter
		mLayerShooter = createLayer();
		mShooter = new Sprite((Engine.getWidth() - Textures.shooterStanding.getWidth()) / 2, 105, Textures.shooterStanding);
		mShootingEffect = new Sprite((Engine.getWidth() - Textures.shootingEffect.getWidth()) / 2, 55, Textures.shootingEffect);
		mShootingEffect.setAlpha(0.0f);
		mLayerShooter.add(mShootingEffect);
		mLayerShooter.add(mShooter);
		
		// create goalkeeper
		mLayerGoalkeeper = createLayer();
		mGoalkeeper = new Sprite(Textures.goalkeeperStanding[0]);
		mGoalkeeper.move(mGoalkeeper.getXToPlaceAtCenter(), Engine.getHeight() - mGoalkeeper.getHeight());
		// Both trailing shadows start on the goalkeeper's spot, fully transparent;
		// placeActionIndicator shows them and fades them while they follow at slower speeds.
		mGoalkeeperShadow1 = new Sprite(mGoalkeeper.getX(), mGoalkeeper.getY(), Textures.goalkeeperStanding[2]);		
		mGoalkeeperShadow2 = new Sprite(mGoalkeeper.getX(), mGoalkeeper.getY(), Textures.goalkeeperStanding[2]);
		mGoalkeeperShadow1.setAlpha(0.0f);
		mGoalkeeperShadow2.setAlpha(0.0f);

		// Shadows are added before the goalkeeper so he draws over them.
		mLayerGoalkeeper.add(mGoalkeeperShadow2);
		mLayerGoalkeeper.add(mGoalkeeperShadow1);
		mLayerGoalkeeper.add(mGoalkeeper);	
		
		// Separate diving sprite, invisible until a catch; in each goalkeeper texture set index 0
		// is used for the body and index 2 for its shadow.
		mGoalkeeperAction = new Sprite(Textures.goalkeeperActionCenter[0]);
		mGoalkeeperAction.setAlpha(0.0f);
		mGoalkeeperActionShadow = new Sprite(mGoalkeeperAction.getX(), mGoalkeeperAction.getY(), Textures.goalkeeperActionCenter[2]);
		mGoalkeeperActionShadow.setAlpha(0.0f);
		mLayerGoalkeeper.add(mGoalkeeperActionShadow);
		mLayerGoalkeeper.add(mGoalkeeperAction);	
		
		// create score board
		mLayerScoreBoard = createLayer(0, -Textures.scoreBoard.getHeight(), Engine.getWidth(), Textures.scoreBoard.getHeight());
		mScoreBoard = new FixedBackGround(Textures.scoreBoard);
		mScoreBoard.move(mScoreBoard.getXToPlaceAtCenter(), 0);
		mLayerScoreBoard.add(mScoreBoard);
		mTextTarget = new Text(mScoreBoard.getX() + 85, 13, 18, "Target     0", mScoreBoardFont, Color.WHITE, Text.Align.Center);
		mTextTarget.setShadow(Color.BLACK, 1);
		mLayerScoreBoard.add(mTextTarget);
		mTextScore = new Text(mScoreBoard.getX() + 240, 13, 18, "Score     0", mScoreBoardFont, Color.WHITE, Text.Align.Center);
		mTextScore.setShadow(Color.BLACK, 1);
		mLayerScoreBoard.add(mTextScore);
		mTextTime = new Text(mScoreBoard.getX() + 395, 13, 18, "Time 1:00", mScoreBoardFont, Color.WHITE, Text.Align.Center);
		mTextTime.setShadow(Color.BLACK, 1);
		mLayerScoreBoard.add(mTextTime);
		// Reused for the bomb message; showBombMsg replaces the text and makes it visible.
		mTextBombed = new Text(48, "+5", mCountDownFont, Color.RED, Text.Align.Center);
		mTextBombed.move(Engine.getWidth() / 2, Engine.getHeight() / 2);
		mTextBombed.setAlpha(0.0f);
		mLayerScoreBoard.add(mTextBombed);
		mTextPaused = new Text(48, "Paused", mCountDownFont, Color.WHITE, Text.Align.Center);
		mTextPaused.move(Engine.getWidth() / 2, Engine.getHeight() / 2 - 30);
		mTextPaused.setAlpha(0.0f);
		mLayerScoreBoard.add(mTextPaused);

		// create action indicator
		mLayerActionIndicator = createLayer(0, Engine.getHeight(), Engine.getWidth(), Textures.actionIndicator.getHeight());
		mActionRuler = new Sprite(0, (mLayerActionIndicator.getHeight() - Textures.actionRuler.getHeight()) / 2, Textures.actionRuler);
		mLayerActionIndicator.add(mActionRuler);
		mActionIndicator = new Sprite((Engine.getWidth() - Textures.actionIndicator.getWidth()) / 2, 0, Textures.actionIndicator);
		mLayerActionIndicator.add(mActionIndicator);

		// The render hook drives the clock after every frame; the pause and resume handles only
		// show or hide the Paused text.
		Engine.instance.setRenderHook(mRenderHook);
		Engine.instance.setOnPauseHandle(new InstantHandler() {			
			@Override
			public void onAction(Widget widget) {
				mTextPaused.setAlpha(1.0f);
			}
		});
		Engine.instance.setOnResumeHandle(new InstantHandler() {			
			@Override
			public void onAction(Widget widget) {
				mTextPaused.setAlpha(0.0f);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// Clears the handles set in the constructor so the engine no longer calls back into this
		// activity.
		Engine.instance.setOnPauseHandle(null);
		Engine.instance.setOnResumeHandle(null);
	}

	@Override
	public void onReady() {
		// Picks the next step from the dialog that just returned; no intent means a fresh run.
		final GameIntent intent = getIntentTo();
		
		if(intent == null) {
			restart();
		}
		else {
			if (intent.getTarget().getClass() == GameOver.class) {
				switch (intent.getReturnValue()){
				case GameOver.RESTART:
					restart();
					break;				
				// Submits the final score and shows the scores dialog; closing that dialog comes
				// back here as a Scores intent, which finishes the activity.
				case GameOver.SUBMIT:
					mHighScores.submitScore(mScore);	// submit score
					mHighScores.showGlobalScores();		// show global scores
					startDialog(new GameIntent(this, mHighScores,
							new SlideIn(500, Direction.Bottom)));
					break;
				case GameOver.QUIT:
					finish();
					break;
				}
			}
			else if (intent.getTarget().getClass() == Scores.class) {
				finish();
			}
			else if (intent.getTarget().getClass() == Level.class) {
				mLevel++;
				startNewLevel();
			}	
			else if (intent.getTarget().getClass() == ExitDialog.class) {
				if(!Engine.instance.isPaused()) {
					Engine.instance.pause();
				}
			}			
		}
	}
	
	/**
	 * Resets score and level for a new run; startNewLevel recomputes mTargetScore from mLevel.
	 */
	private void restart() {
		mScore = 0;
		mTargetScore = 100;
		mLevel = 1;
		startNewLevel();
	}

	/**
	 * Resets per-level state, slides in the scoreboard and indicator, then runs a LEVEL N, 3, 2,
	 * 1, go! countdown, one-second fade per step; the step after go! starts shooting.
	 */
	private void startNewLevel() {
		mTargetScore = getLevelTarget(mLevel);		

		// initialize game scores
		mTextTarget.setText(String.format("Target %d", mTargetScore));
		mTextScore.setText(String.format("Score %d", mScore));
		mTextTime.setText("Time 1:00");
        // With -1 ticks the clock stays at 1:00 until startShooting stores real ticks.
        mLevelStartTick = -1;
        mLevelLastTick = -1;
        mFreezingCount = 0;
        mComboFootball = 0;
        mComboFootShoe = 0;
        mAudience.setVisible(false);
        mAudience.clearActions();
        
        System.gc();

        // start count 3 2 1 GO!
		mLayerScoreBoard.addAction(new SlideIn(A_SECOND, Direction.Top));
		mLayerActionIndicator.addAction(new SlideIn(A_SECOND, Direction.Bottom));
		mGoalkeeper.setTexture(Textures.goalkeeperStanding[0]);
		
        // The handler's data holds the count; each fade-out end decrements it and re-arms this
        // same handler on a new fade-out. From 4: LEVEL ends giving 3, then 2, 1, and 0 shows go!;
        // when go! ends the count is already 0, so shooting starts.
        final ActionHandler counterHandle = new ActionHandler() {
			@Override
			public void onFinished(Widget w) {
				Integer second = (Integer)mObj;			

				if(second > 0) {
					mObj = --second;	
					if (second > 0) {
						mTimeCounter.setText(second.toString());
						mTimeCounter.setColor(Color.WHITE);
						Sounds.tick();
					} else {
						mTimeCounter.setText("go!");
						mTimeCounter.setColor(Color.RED);
						Sounds.go();
						mInGameMode = true;
					}
					
					mTimeCounter.setAlpha(1.0f);   	            	
	            	mTimeCounter.addAction(new FadeOut(A_SECOND).setActionHandle(this));
				} else {
		            // start game
		            int shootTimes = mLevel > 19 ? 90 : (mLevel > 3 ? (mLevel-3)*3+42 : (mLevel-1)*6+30);    // shoot number in the level
		            // Flight time 1500 ms at level 1, 100 ms shorter each level; football chance
		            // starts at 0.80 and drops 0.01 per level, shoe chance starts at 0.10 and
		            // rises 0.005; startShooting limits all three.
		            int shootSpeed = SHOOT_SPEED_INIT - (mLevel - 1) * SHOOT_SPEED_DIFF;    // shoot speed
		            float footballProb = 0.8f - (mLevel-1)*0.01f;
		            float stinkyShoeProb = 0.1f + (mLevel-1)*0.005f;
		            startShooting(shootSpeed, shootTimes, footballProb, stinkyShoeProb);					
				}
			}            	
        }; 

        // A count of 4 gives three numbered steps plus the go! step.
        counterHandle.setData(4);
        mTimeCounter.setText(String.format("LEVEL %d", mLevel));
        mTimeCounter.setColor(Color.WHITE);
        mTimeCounter.setAlpha(1.0f);        
        mTimeCounter.addAction(new FadeOut(A_SECOND).setActionHandle(counterHandle));
	}

	/**
	 * Target is (n² - n + 1) × 100 up to level 16, then 3000 more per level, e.g. level 17 needs
	 * 27100.
	 */
	private int getLevelTarget(int level) {
		if(level <= 16) {
			return (level*level - level + 1) * 100;			// 100, 300, 700, 1300, 2100, 3100, 4300, 5700, 7300, 9100, 11100, 13300, 15700, 18300, 21100, 24100
		} else {
			return 24100 + (level-16)*3000;
		}
	}

	/**
	 * Clamps the level parameters, starts the clock and audience, fires the first shot at once and
	 * schedules the rest on an engine timer spaced evenly over the level time.
	 */
	private void startShooting(int shootSpeed, int shootTimes, float footballProbability, float stinkyShoeProbability) {
		// Flight time is kept at 1000 ms or more, football chance at 0.5 or more and shoe chance
		// at 0.25 or less; the negated comparisons also replace NaN.
		if(shootSpeed <= 1000) {
			shootSpeed = 1000;
		}
		
		if(!(footballProbability > 0.5f)) {
			footballProbability = 0.5f;
		}
		
		if(!(stinkyShoeProbability < 0.25f)) {
			stinkyShoeProbability = 0.25f;
		}
		
		mLevelStartTick = Engine.instance.getTick();
		mLevelLastTick = mLevelStartTick;
		updateTimeCounter();
		
		mAudience.setVisible(true);
		mAudience.clearActions();
		mAudience.addAction(new Animation(Textures.audienceStatus.length*2000, Arrays.asList(Textures.audienceStatus), true, true));
		
		// Gap between shots is 60000 / shootTimes, e.g. 2000 ms for 30 shots at level 1 and 666 ms
		// for 90 shots.
		int oneShootTime = LEVEL_TIME_COUNT / shootTimes;		

		// create timer to shoot, not simultaneously but in order
		class ShootData{
			public int shootSpeed;
			public int shootTimes;
			public float footballProbability;
			public float shoesProbability;

			public ShootData(int shootSpeed, int shootTimes, float footballProbability, float shoesProbability) {
				this.shootSpeed = shootSpeed;
				this.shootTimes = shootTimes;
				this.footballProbability = footballProbability;
				this.shoesProbability = shoesProbability;
			}
		}
		
		// The handler's counter starts at shootTimes - 1 and drops by one per firing; the firing
		// that sees 1 marks its shot as the level's last, so that shot's end decides the level.
		InstantHandler handle = new InstantHandler(null,
				new ShootData(shootSpeed, shootTimes - 1,
						footballProbability, stinkyShoeProbability)) {

			@Override
			public void onAction(Widget widget) {  // pose shooters action and shoot a football
				ShootData shootData = (ShootData) mObj;
				int firstShootPos = mRandom.nextInt(5);
				ActionTarget firstTarget = generateTarget(shootData.footballProbability, shootData.shoesProbability); 
				shoot(ActionIndicatorPos.values()[firstShootPos], firstTarget, shootData.shootSpeed, shootData.shootTimes == 1);

				// A shoe or bomb may bring a second shot, always a football, with a 30, 40 or 50
				// percent chance by level.
				if(firstTarget != ActionTarget.Football) {
					int threshold;
					if (mLevel < 5) {
						threshold = 30;
					} else if (mLevel < 10) {
						threshold = 40;
					} else {
						threshold = 50;
					}
					if(mRandom.nextInt(100) < threshold) { // chance to generate double targets
						// Adding 1 to 4 modulo 5 always gives a different slot, e.g. first slot 3
						// plus 4 gives slot 2.
						int secondShootPos = (firstShootPos + mRandom.nextInt(4) + 1)%5;
						shoot(ActionIndicatorPos.values()[secondShootPos], ActionTarget.Football, shootData.shootSpeed, false); 
					}
				}
				
				shootData.shootTimes--;
			}
		};
		
		Engine.instance.addTimer(new Timer(oneShootTime, shootTimes-1, handle));
		// The immediate first shot is never the last one, as the timer shots follow it.
		shoot(ActionIndicatorPos.values()[mRandom.nextInt(5)], generateTarget(footballProbability, stinkyShoeProbability), shootSpeed, false);
	}

	/**
	 * Makes a new invisible sprite for the shot, scaled about its centre, and adds it to the
	 * shooter layer; the handler that ends the shot removes it again.
	 */
	private Sprite getActionTarget(ActionTarget actionTarget) {
		Sprite target = null;
		
		switch(actionTarget) {
		case Football: target = new Sprite(Textures.football); break;
		case Shoe: target = new Sprite(Textures.shoe); break;
		case Bomb: target = new Sprite(Textures.bomb); break;
		}
		
		target.setAlpha(0.0f);
		target.setScalePos(Sprite.ScalePos.Center);
		mLayerShooter.add(target);	
		
		return target;
	}
	
	/**
	 * Animates one kick toward slot pos over shootTime ms and schedules its outcome; lastShoot
	 * makes the outcome handler also end the level.
	 */
	private void shoot(ActionIndicatorPos pos, final ActionTarget actionTarget, final int shootTime, final boolean lastShoot){
		final Sprite target = getActionTarget(actionTarget);
		Texture[] shootAction = getShootAction(pos);      
		
		mShootingEffect.addAction(new Sequence(new FadeIn(200), new FadeOut(800)));
		mShooter.setTexture(shootAction[0]);
		mShooter.addAction(new BlinkTextures(300, 50, shootAction).setActionHandle(new ActionHandler() {
			@Override
			public void onFinished(Widget w) {
				mShooter.setTexture(Textures.shooterStanding);
			}
		}));	
        
        // shoot
        target.clearActions();
        target.setAlpha(1.0f);
        target.setScale(0.5f, 0.5f);
        // The ball starts at half size just below the shooter and grows to full size in flight;
        // the Move lasts 100 ms longer than scale and rotation, so it is still moving when judged.
        target.move(Engine.getWidth()/2, mShooter.getY() + 40);
        target.addAction(new Move(shootTime+100, getXofIndicator(pos), getYofTarget(pos)));
        target.addAction(new Scale(shootTime, 1.0f, 1.0f));
        target.addAction(new Rotate(shootTime, mRandom.nextInt(360) + 360));

        // While frozen, the shot gets no goalkeeper reaction and no score; it just fades at the
        // end of its flight and counts one off the freeze.
        if(mFreezingCount > 0) {
            mFreezingCount--;        
        	target.addAction(new Sequence(new Action(shootTime), new FadeOut(50)).setActionHandle(new ActionHandler(lastShoot) {
        		@Override
        		public void onFinished(Widget w) {
        			mLayerShooter.remove(w);
        			if((Boolean) mObj) {
            			mLevelCompletedHandle.onAction(null);
            		}
        		}
        	}));
        } else {
        	// The dive time is read from the slot at launch, while the hit test later uses the
        	// slot at judging time.
        	final int GOALKEEPER_ACTION_TIME = getGoalkeeperActionTime(mLastPos);
        	mGoalkeeper.setTexture(Textures.goalkeeperStanding[0]);
        	
        	class ShootData{
        		public ActionIndicatorPos pos = null;
        		public ActionTarget actionTarget = null;
        		public Sprite target = null;
        		public boolean lastShoot = false;
        		
        		public ShootData(ActionIndicatorPos pos, ActionTarget actionTarget, Sprite target, boolean lastShoot){
        			this.pos = pos;
        			this.actionTarget = actionTarget;
        			this.target = target;
        			this.lastShoot = lastShoot;
        		}
        	}
        	
        	// Waits shootTime - 50 - dive time - 200 ms, then blinks 200 ms before judging; e.g.
        	// level 1, centre slot: wait 1100 ms, judged at 1300 ms, leaving 50 ms plus the dive
        	// before the ball arrives.
        	mGoalkeeper.addAction(new Sequence(new Action(shootTime-50-GOALKEEPER_ACTION_TIME-200), 
        			new BlinkTextures(200, 50, Textures.goalkeeperStanding)).setActionHandle(new ActionHandler(new ShootData(pos, actionTarget, target, lastShoot)) {
						
						@Override
			public void onFinished(Widget w) {
							// goalkeeper action after the blink
							final ShootData shootData = (ShootData) mObj;
							
							// A catch means the player is tilted to the shot's slot at this
							// moment.
							boolean isHit = (shootData.pos == mLastPos);
							
							// On a catch the standing goalkeeper is hidden and the diving sprite
							// slides toward the slot; the score is judged only when the dive ends.
							if(isHit && mFreezingCount <= 0) {
								Texture[] goalkeeperAction = getGoalkeeperAction(mLastPos);
			                	mGoalkeeperAction.setTexture(goalkeeperAction[0]);
			                	mGoalkeeperActionShadow.setTexture(goalkeeperAction[2]);
			                	mGoalkeeper.setVisible(false);
			                	mGoalkeeperAction.move(mGoalkeeper.getX(), mGoalkeeper.getY());             	
				            	mGoalkeeperAction.addAction(new Sequence(new FadeIn(30), new Move(GOALKEEPER_ACTION_TIME-50, getXofGoalKeeperAction(mLastPos), getYofGoalKeeperAction(mLastPos))).setActionHandle(new ActionHandler(isHit) {
									
									@Override
									public void onFinished(Widget w) {
										// Brings the standing goalkeeper back with a delayed
										// fade-in while the dive sprite fades out.
										mGoalkeeper.setVisible(true);
										mGoalkeeper.setAlpha(0.0f);
										mGoalkeeper.addAction(new Sequence(new Action(200), new FadeIn(100)));
										mGoalkeeperAction.addAction(new FadeOut(20));
										
										boolean isHit = (Boolean)mObj;
										judgeScore(isHit, shootData.actionTarget);
										
			                			if(isHit){
			                				// A caught ball is knocked past the screen edge on its
			                				// side, faded and removed; if it was the last shot the
			                				// level ends.
			                				shootData.target.addAction(new Sequence(new Move(200, getXofTarget(shootData.pos), getYofTargetOut(shootData.pos)), new FadeOut(100)).setActionHandle(new ActionHandler(shootData.lastShoot) {
												@Override
												public void onFinished(Widget w) {
													mLayerShooter.remove(w);
													if((Boolean) mObj) {
										    			mLevelCompletedHandle.onAction(null);
										    		}
													
												}
			                				}));
			                			}
								}
		                	}));
			            	
			            	mGoalkeeperActionShadow.move(mGoalkeeperAction.getX(), mGoalkeeperAction.getY());
			            	// The shadow's move lasts 80 ms longer than the body's, so it trails
			            	// behind it.
			            	mGoalkeeperActionShadow.addAction(new Sequence(new Sequence(new FadeIn(30), new Move(GOALKEEPER_ACTION_TIME-50+80, getXofGoalKeeperAction(mLastPos), getYofGoalKeeperAction(mLastPos))), new FadeOut(20)));
						} else {
							// A freeze that began after launch is used up here instead of scoring;
							// otherwise judgeScore resets the combo for a missed football or shoe.
							if(mFreezingCount > 0) {
								mFreezingCount--;
							} else {
								judgeScore(isHit, shootData.actionTarget);
							}
							
		                	// The missed ball fades once the dive time has passed and is removed;
		                	// if it was the last shot the level ends.
		                	shootData.target.addAction(new Sequence(new Action(GOALKEEPER_ACTION_TIME), new FadeOut(100)).setActionHandle(new ActionHandler(shootData.lastShoot) {
								@Override
								public void onFinished(Widget w) {
									mLayerShooter.remove(w);
									if((Boolean) mObj) {
						    			mLevelCompletedHandle.onAction(null);
						    		}
								}
		        			}));
						}
					}        			
        	}));
        } 
	}

	/**
	 * Ends the level after the last shot: a passed level plays the audience frames once, then
	 * opens the Level dialog with the next target; a failed one saves the score locally and opens
	 * GameOver.
	 */
	private InstantHandler mLevelCompletedHandle = new InstantHandler() {
		@Override
		public void onAction(Widget widget) {
			mInGameMode = false;
			
			if(mScore >= mTargetScore) {
				mAudience.clearActions();
				mAudience.addAction(new Animation(A_SECOND, 100, Arrays.asList(Textures.audienceStatus), false, true).setActionHandle(new ActionHandler() {
					
					@Override
					public void onFinished(Widget w) {
						startDialog(new GameIntent(Game.this, new Level(mLevel, mScore, getLevelTarget(mLevel+1)), new SlideIn(500, Direction.Bottom)));	
					}
				}));
				
				Sounds.win();
			} else {
				LocalScoreHelper.addLocalScore(mScore);
				mAudience.clearActions();
				startDialog(new GameIntent(Game.this, new GameOver(mLevel, mScore), new SlideIn(500, Direction.Bottom)));	
			}
    	}
	};  

	/**
	 * Football catches add 5 × combo, plus 10 × (combo / 3) on every third in a row; shoe catches
	 * subtract 20 × shoe run; bomb catches freeze the goalkeeper for FREEZE_TIMES_FOR_BOMB shots
	 * and score nothing.
	 */
	private void judgeScore(boolean isHit, ActionTarget target) {
		if(isHit){
			switch(target){
			case Football: 
				mComboFootball++;
				
				// Example: catches 1, 2 and 3 score 5, 10 and 15 + 10 = 25 as a combo; the 6th
				// scores 30 + 20 = 50.
				if(mComboFootball > 0 && mComboFootball%3 == 0) {
					int factor = mComboFootball/3;	
					updateLevelScore(5 + (mComboFootball-1)*5 + factor*10, true);
					Sounds.combo();
				} else {
					updateLevelScore(5 + (mComboFootball-1)*5, false);					
					Sounds.football();
				}
				
        		Engine.instance.vibrate(50);
				break;
			case Shoe: 
				// The shoe run survives football catches and resets only on a missed shoe, so a
				// second shoe in a row costs 40.
				mComboFootball = 0;
				mComboFootShoe++;
				updateLevelScore(-20 * mComboFootShoe, false);
				Sounds.shoe();
				Engine.instance.vibrate(100);
				break;
			case Bomb: 
				mComboFootball = 0;
				mFreezingCount = FREEZE_TIMES_FOR_BOMB;
				mGoalkeeper.setTexture(Textures.goalkeeperStanding[1]); 
				
				showBombMsg();		
				Sounds.bomb();
				Engine.instance.vibrate(200);
				break;
			}
		} else {
			// A missed bomb changes nothing.
			if(target == ActionTarget.Football) {
				mComboFootball = 0;
			} else if(target == ActionTarget.Shoe) {
				mComboFootShoe = 0;
			}
		}
	}

	/**
	 * Maps one draw in 0..99 to a target by cumulative limits; with 0.8 and 0.1 the limits are 80
	 * and 90, so 0..80 gives a football, 81..90 a shoe and 91..99 a bomb.
	 */
	private ActionTarget generateTarget(float footballProbability, float shoesProbability) {
		int footballUpperLimit = (int)(100*footballProbability);
		int shoesUpperLimit = footballUpperLimit + (int)(100*shoesProbability);
		
		int value = mRandom.nextInt(100);
		
		return value <= footballUpperLimit ? ActionTarget.Football : (value <= shoesUpperLimit? ActionTarget.Shoe : ActionTarget.Bomb); 
	}
	
	/**
	 * Refreshes the clock at most once per second of ticks, showing whole seconds left, clamped at
	 * 0; it only displays time and does not end the level.
	 */
	private void updateTimeCounter() {
		if(mLevelStartTick != -1 && mLevelLastTick != -1) {
			long now = Engine.instance.getTick();
			
			if(now - mLevelLastTick > A_SECOND) {
				mLevelLastTick = now;
				long secondRemain = (LEVEL_TIME_COUNT - (now - mLevelStartTick))/A_SECOND;
				
				if(secondRemain < 0) secondRemain = 0;
				
				// Pads seconds by prefixing "0" and keeping the last two characters: 5 gives "05",
				// 45 gives "045" and then "45"; 59 seconds left shows "Time 0:59".
				String secondText = String.format("0%d", secondRemain % 60);
				String minuteText = String.format("%d", secondRemain / 60);
				String timeText = String.format("Time %s:%s", minuteText,
						secondText.substring(secondText.length() - 2));
				mTextTime.setText(timeText);
			}
		}
	}
	
	private RenderHook mRenderHook = new RenderHook() {
		
		@Override
		public void onAfterDraw(Canvas canvas) {
			updateTimeCounter();
		}
	};
	
	/**
	 * Adds to the total and spawns a one-off label that rises 50 px while fading over a second,
	 * then removes itself from the scoreboard layer.
	 */
	private void updateLevelScore(int score, boolean isCombo) {
		mScore += score;
		mTextScore.setText(String.format("Score %4d", mScore));

		String scoreText = (isCombo ? "Combo " : "") + (score > 0 ? String.format("+%d", score) : String.format("%d", score));
		// Green for combos, white for other gains, red for zero or less.
		int scoreColor = score > 0 ? (isCombo ? Color.rgb(115, 204, 26) : Color.WHITE) : Color.RED;
		Text addScore = new Text(48, scoreText, mCountDownFont, scoreColor, Text.Align.Center);
		addScore.move(Engine.getWidth() / 2, Engine.getHeight() / 2 - 100);
		addScore.addAction(new FadeOut(A_SECOND).setActionHandle(new ActionHandler() {
			
			@Override
			public void onFinished(Widget w) {
				mLayerScoreBoard.remove(w);
			}
		}));
		addScore.addAction(new Move(A_SECOND, addScore.getX(), addScore.getY()-50));
		mLayerScoreBoard.add(addScore);
	}

	/**
	 * Reuses the single mTextBombed widget with the same rise-and-fade as score labels; it stays
	 * in the layer at zero alpha.
	 */
	private void showBombMsg() {
		mTextBombed.setText("Paralysed!!!");   
		mTextBombed.setColor(Color.RED);   
		mTextBombed.move(Engine.getWidth() / 2, Engine.getHeight() / 2 - 100);
		mTextBombed.setAlpha(1.0f);
		mTextBombed.addAction(new FadeOut(A_SECOND));
		mTextBombed.addAction(new Move(A_SECOND, mTextBombed.getX(), mTextBombed.getY()-50));
	}
	
	/**
	 * Picks one of two kick animations for the slot at random.
	 */
	private Texture[] getShootAction(ActionIndicatorPos pos) {
		int actionID = mRandom.nextInt(2);
		Texture[] shootAction = null;        
		
		switch(pos){
			case LeftMost: shootAction = Textures.shootActionLeftMost[actionID]; break;
			case Left: shootAction = Textures.shootActionLeft[actionID]; break;
			case Center: shootAction = Textures.shootActionCenter[actionID]; break;
			case Right: shootAction = Textures.shootActionRight[actionID]; break;
			case RightMost: shootAction = Textures.shootActionRightMost[actionID]; break;
		}
		
		return shootAction;
	}
	
	private Texture[] getGoalkeeperAction(ActionIndicatorPos pos) {
		Texture[] goalkeeperAction = null; 

		switch(pos){
			case LeftMost: goalkeeperAction = Textures.goalkeeperActionLeftMost; break;
			case Left: goalkeeperAction = Textures.goalkeeperActionLeft; break;
			case Center: goalkeeperAction = Textures.goalkeeperActionCenter; break;
			case Right: goalkeeperAction = Textures.goalkeeperActionRight; break;
			case RightMost: goalkeeperAction = Textures.goalkeeperActionRightMost; break;
		}
		
		return goalkeeperAction;
	}
	
	/**
	 * Exit X for a caught ball: outer slots leave sideways, at -ball width or at the full width,
	 * while inner slots keep their slot X and leave upward via getYofTargetOut.
	 */
	private int getXofTarget(ActionIndicatorPos pos) {
		int INDICATOR_INTERVAL = (Engine.getWidth() - Textures.actionIndicator.getWidth() * 5) / 6;
		int INDICATOR_CENTER_POS = (Engine.getWidth() - Textures.actionIndicator.getWidth()) / 2;
		
		int indicatorX = 0;
		
		switch(pos) {
		case LeftMost: indicatorX = -Textures.football.getWidth(); break;
		case Left: indicatorX = INDICATOR_INTERVAL * 2 + Textures.actionIndicator.getWidth(); break;
		case Center: indicatorX = INDICATOR_CENTER_POS; break;
		case Right: indicatorX = INDICATOR_CENTER_POS + INDICATOR_INTERVAL  + Textures.actionIndicator.getWidth(); break;
		case RightMost: indicatorX = Engine.getWidth(); break;
		}
		
		return indicatorX;
	}
	
	/**
	 * End height of the flight: 240 for the outer slots, 30 or 20 for the inner ones.
	 */
	private int getYofTarget(ActionIndicatorPos pos) {
		int indicatorY = 40;
		
		switch(pos) {
		case LeftMost: case RightMost: indicatorY = 240; break;
		case Left: case Right: indicatorY = 30; break;
		case Center: indicatorY = 20; break;
		}
		
		return indicatorY;
	}
	
	private int getYofTargetOut(ActionIndicatorPos pos) {
		int indicatorY = 40;
		
		switch(pos) {
		case LeftMost: case RightMost: indicatorY = 240; break;
		case Left:  indicatorY = -Textures.football.getHeight(); break;
		case Right:  indicatorY = -Textures.football.getHeight(); break;
		case Center: indicatorY = -Textures.football.getHeight(); break;
		}
		
		return indicatorY;
	}
	
	
	/**
	 * Five equal slots with gap = (W - 5w) / 6; e.g. W 480 and w 60 give gap 30 and X of 30, 120,
	 * 210, 300 and 390.
	 */
	private int getXofIndicator(ActionIndicatorPos pos) {
		int INDICATOR_INTERVAL = (Engine.getWidth() - Textures.actionIndicator.getWidth() * 5) / 6;
		int INDICATOR_CENTER_POS = (Engine.getWidth() - Textures.actionIndicator.getWidth()) / 2;
		
		int indicatorX = 0;
		
		switch (pos){
		
		case LeftMost:	indicatorX = INDICATOR_INTERVAL; break;
		case Left:	indicatorX = INDICATOR_INTERVAL * 2 + Textures.actionIndicator.getWidth() ; break;
		case Center: indicatorX = INDICATOR_CENTER_POS ; break;
		case Right: indicatorX = INDICATOR_CENTER_POS + INDICATOR_INTERVAL  + Textures.actionIndicator.getWidth() ; break;
		case RightMost: indicatorX = Engine.getWidth() - INDICATOR_INTERVAL - Textures.actionIndicator.getWidth(); break;
		
		}
		
		return indicatorX;
	}
	
	/**
	 * Dive end X from the slot X: LeftMost moves half a gap left, Right and RightMost three gaps
	 * left, Left and Center stay.
	 */
	private int getXofGoalKeeperAction(ActionIndicatorPos pos) {
		int INDICATOR_INTERVAL = (Engine.getWidth() - Textures.actionIndicator.getWidth() * 5) / 6;
		int x = getXofIndicator(pos);

		switch (pos){		
		case LeftMost:	x -= INDICATOR_INTERVAL / 2; break;
		case Right:	x -= INDICATOR_INTERVAL * 3; break;
		case RightMost: x -= INDICATOR_INTERVAL * 3; break;
		}
		
		return x;
	}
	
	private int getYofGoalKeeperAction(ActionIndicatorPos pos) {
		int indicatorY = 40;
		switch(pos) {
		case LeftMost: indicatorY = 200; break;
		case Left: indicatorY = 30; break;
		case Center: indicatorY = 20; break;
		case Right: indicatorY = 30; break;
		case RightMost: indicatorY = 200; break;
		}
		
		return indicatorY;
	}
	
	/**
	 * Dive time: 250 ms for outer slots, 200 for inner ones, 150 for the centre.
	 */
	private int getGoalkeeperActionTime(ActionIndicatorPos pos) {
		int time = 40;
		
		switch (pos){		
		case LeftMost:	time = 250; break;
		case Left:	time = 200; break;
		case Right:	time = 200; break;
		case Center: time = 150; break;
		case RightMost: time = 250; break;
		}
		
		return time;
	}
	
	/**
	 * The standing goalkeeper shifts only 10 or 20 px from centre per slot, far less than the
	 * indicator.
	 */
	private int getXofGoalkeeper(ActionIndicatorPos pos) {
		int GOALKEEPER_CENTER_POS = mGoalkeeper.getXToPlaceAtCenter();
		int goalkeeperX = GOALKEEPER_CENTER_POS; 
		
		switch (pos){
		case LeftMost:	goalkeeperX = GOALKEEPER_CENTER_POS - 20; break;
		case Left: goalkeeperX = GOALKEEPER_CENTER_POS - 10; break;
		case Center: break;
		case Right: goalkeeperX = GOALKEEPER_CENTER_POS + 10; break;
		case RightMost: goalkeeperX = GOALKEEPER_CENTER_POS + 20; break;
		default: assert false : "WHAT THE FUCK???"; break;
		}
		
		return goalkeeperX;
	}

	/**
	 * Queues an engine action that slides the indicator and goalkeeper to the slot in 300 ms while
	 * two shadows follow over 500 and 1000 ms and fade out.
	 */
	private void placeActionIndicator(ActionIndicatorPos pos, float posFactor) {
		int indicatorX = getXofIndicator(pos);
		int goalkeeperX = getXofGoalkeeper(pos);
		
		class ActionData{
			public int indicatorX;
			public int goalkeeperX;
			
			public ActionData(int indicatorX, int goalkeeperX){
				this.indicatorX = indicatorX;
				this.goalkeeperX = goalkeeperX;
			}
		}
		
		// move the action indicator and the goalkeeper, with fading shadows trailing behind
		Engine.instance.addDelayedAction(new InstantHandler(mActionIndicator, new ActionData(indicatorX, goalkeeperX)) {
			
			@Override
			public void onAction(Widget widget) {
				ActionData msg = (ActionData) mObj;				
				// Clearing first lets a new tilt replace a slide still in progress.
				mActionIndicator.clearActions();
				mActionIndicator.addAction(new Move(ACTION_INDICATOR_MOVE_TIME, msg.indicatorX, 0));				
				mGoalkeeper.addAction(new Move(ACTION_INDICATOR_MOVE_TIME, msg.goalkeeperX,  mGoalkeeper.getY()));
				mGoalkeeperShadow1.setAlpha(1.0f);  
				mGoalkeeperShadow1.clearActions();
				mGoalkeeperShadow1.addAction(new Move(500,  msg.goalkeeperX, mGoalkeeper.getY()));
				mGoalkeeperShadow1.addAction(new FadeOut(500));
				mGoalkeeperShadow2.setAlpha(1.0f);
				mGoalkeeperShadow2.clearActions();
				mGoalkeeperShadow2.addAction(new Move(1000,  msg.goalkeeperX, mGoalkeeper.getY()));
				mGoalkeeperShadow2.addAction(new FadeOut(1000));		
			}
		});
	}

	/**
	 * Toggles the engine between paused and running.
	 */
	public void pause() {
		if (Engine.instance.isPaused()) {
			Engine.instance.resume();
		} 
		else {
			Engine.instance.pause();
		}
	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
		// On finger lift, play toggles pause; outside play a touch can only resume.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			if(mInGameMode) {
				pause();
			} else {
				if(Engine.instance.isPaused()) {
					Engine.instance.resume();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		
		// Resume app when exit dialog pops, if necessary
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if(Engine.instance.isPaused()){
        		Engine.instance.resume();
        	}
        	
        	startDialog(new GameIntent(this, new ExitDialog(), new FadeIn(500)));
        	ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
        	startDialog(new GameIntent(this, new OptionDialog(), new FadeIn(500)));
        	ret = true;
        } else {
        	ret = super.onKeyDown(keyCode, event);
        }

        return ret;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		ActionIndicatorPos pos = ActionIndicatorPos.Center;
		float posFactor = 0.0f;
		
		// Tilt is read from values[1] and split into five bands at ±7.5 and ±22.5, e.g. 10 gives
		// Left and -30 gives RightMost.
		float rotateAngle = event.values[1];	   			
		
		if(rotateAngle > 22.5f) {
			pos = ActionIndicatorPos.LeftMost;
		} else if (rotateAngle > 7.5f) {
			pos = ActionIndicatorPos.Left;
		} else if (rotateAngle > -7.5f) {
			pos = ActionIndicatorPos.Center;
		} else if (rotateAngle > -22.5f) {
			pos = ActionIndicatorPos.Right;
		} else {
			pos = ActionIndicatorPos.RightMost;
		}
		
		switch(pos){
		case LeftMost: posFactor = 0f; break; 
		case RightMost: posFactor = 1.0f; break;
		// Inner bands map the angle linearly, 37.5 to 0 and -37.5 to 1; e.g. 0 gives 0.5 and 10
		// gives about 0.367.
		default: posFactor = (37.5f - rotateAngle) / 75.0f; break;
		}
		
		// Only a change of band moves the indicator, so small wobbles inside a band never restart
		// the slide.
		if(mLastPos != pos) {
			placeActionIndicator(pos, posFactor);
			mLastPos = pos;
		}
				
		super.onSensorChanged(event);
	}
}
