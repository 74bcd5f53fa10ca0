/*
 * Shows a score dialog with two tabs: scores stored on the device, read through LocalScoreHelper,
 * and online scores fetched through Scoreloop. The two hotspots over the tab strip switch tabs,
 * and each switch swaps the background texture, resizes the hotspots and shows one of two board
 * layers. Opening the online tab first updates the user when the session is not authenticated. It
 * then loads the top eight scores and, when the user is not among them, a second range around the
 * user, whose row is appended. The request callbacks share mGlobalScores, mUserScore and three
 * flags, and the progress bar is toggled by posting to the game view.
 */
package com.belriren.soccer;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;

import com.cc2d.engine.Engine;
import com.cc2d.engine.activity.GameActivity;
import com.cc2d.engine.handlers.InstantHandler;
import com.cc2d.engine.scene.Button;
import com.cc2d.engine.scene.FixedBackGround;
import com.cc2d.engine.scene.Hotspot;
import com.cc2d.engine.scene.Layer;
import com.cc2d.engine.scene.Text;
import com.cc2d.engine.scene.Text.Align;
import com.cc2d.engine.scene.Widget;
import com.hzsh.score.LocalScoreHelper;
import com.hzsh.score.ScoreValue;
import com.scoreloop.android.coreui.ScoreloopManager;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.controller.UserControllerObserver;
import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class Scores extends GameActivity {
    /**
     * Text color for the current user's row on the online board; every other row is white.
     */
    private static final int COLOR_HIGHLIGHT = 0xff379fd0;

    private static final int HOTSPOT_LOCAL = 0;
    private static final int HOTSPOT_GLOBAL = 1;
    private static final int HOTSPOT_COUNT = 2;
    /**
     * The first online request asks for RANGE_LENGTH scores starting at RANGE_POSITION, and both
     * boards show at most RANGE_LENGTH rows.
     */
    private static final int RANGE_POSITION = 0;
    private static final int RANGE_LENGTH = 8;
    private static final int SCORE_FONT_HEIGHT = 14;
    
    private static Typeface NumberFont = null;
    static {
        // Loaded when the class is first used, so Engine.instance must already hold the activity
        // by then; all text on both boards uses this font.
        NumberFont = Typeface.createFromAsset(Engine.instance.getActivity().getAssets(), "fonts/corbelb.ttf");
    }

    /* HOTSPOT */
    private final int HotspotItemWidthLonger = 229;
    /**
     * The active tab's hotspot takes the longer width and the other takes the shorter one. Either
     * way they add up to 407 pixels, so the strip keeps its width when the tabs swap.
     */
    private final int HotspotItemWidthShorter = 178;
    private final int HotspotItemHeight = 30;
    /**
     * Top-left corner of the tab strip, set in the constructor from the centered background.
     */
    private int HotspotItemStartX = 0;
    private int HotspotItemStartY = 0;

    /**
     * Rows of the online board, filled by ScoresControllerObserver across one or two responses.
     */
    private List<ScoreValue> mGlobalScores = new ArrayList<ScoreValue>();
    /**
     * Same object as the user's entry in mGlobalScores, which lets drawGlobalScores find that row
     * by reference.
     */
    private ScoreValue mUserScore = null;
    /**
     * Set once the range around the user has been requested, so one load makes at most two range
     * requests.
     */
    private boolean mUserRangeRequested = false;
    private String mErrorMsg = null;
    /**
     * True while an online load is running; switching back to the online tab during it only shows
     * the progress bar again.
     */
    private boolean mIsLoadingData = false;
    /**
     * Set when a load starts and cleared when it ends or fails, so each later switch to the online
     * tab starts a fresh load.
     */
    private boolean mGlobalDataIsLoaded = false;
   
    private Layer mMainLayer = null;
    private FixedBackGround mScoresBg = null;
    private Button mOkButton = null;
    private boolean mShowLocal = true;
    private Hotspot[] mHotspots = new Hotspot[HOTSPOT_COUNT];
    private Layer mLocalScoreBoard = null;
    private Layer mGlobalScoreBoard = null;
    /**
     * Looked up from the activity layout; it is an Android view, not part of the scene.
     */
    private ProgressBar mProgressBar = null;
    private ScoresController mGlobalScoresController;
    
    public Scores() {
        mMainLayer = createLayer();
        mScoresBg = new FixedBackGround(Textures.scoreLocal);
        // Centers the background on the screen; the button, hotspots and score rows are all placed
        // relative to it.
        mScoresBg.move((Engine.getWidth() - mScoresBg.getWidth()) / 2,
                       (Engine.getHeight() - mScoresBg.getHeight()) / 2);
        mMainLayer.add(mScoresBg);

        mOkButton = new Button(mScoresBg.getX() + 19, mScoresBg.getY() + 220, Textures.scoreOkNormal, Textures.scoreOkPressed);
        mOkButton.setHandler(new InstantHandler() {
            @Override
            public void onAction(Widget sender) {
                // Hides the spinner first because a load may still be running when the dialog
                // closes.
                hideProgressIndicator();
                Scores.this.finish();            
            }
        });
        mMainLayer.add(mOkButton);
        
        HotspotItemStartX = mScoresBg.getX() + 4;
        HotspotItemStartY = mScoresBg.getY() + 33;
        
        mLocalScoreBoard = createLayer();
        mGlobalScoreBoard = createLayer();
        
        // Starts with the local board visible and the online board hidden, since mShowLocal is
        // true.
        updateScoreBoard();

        mProgressBar = (ProgressBar)Engine.instance.getActivity().findViewById(R.id.progress_indicator);

        // The hotspots must exist before onStart, because drawLocalScores takes its row origin
        // from the local hotspot.
        initHotspots();
        
        // One controller serves both the top range and the range around the user; its observer
        // tells the two answers apart by the state fields.
        mGlobalScoresController = new ScoresController(new ScoresControllerObserver());
    }
    
    private void showProgressIndicator() {
        // Posting makes the visibility change run on the thread that owns the view, whichever
        // thread calls this.
        Engine.instance.getView().post(new Runnable() {
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideProgressIndicator() {
        Engine.instance.getView().post(new Runnable() {
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onStart() {
        // Reloads the stored list each time the dialog starts, so scores saved since the last
        // showing appear; the online board is left as it was.
        if (mShowLocal) {
            LocalScoreHelper.reloadLocalData();
            drawLocalScores();
        }
        super.onStart();
    }

    /**
     * Returns this so the tab choice can be chained onto the constructor.
     */
    public Scores showGlobalScores() {
        activeGlobalScores();
        return this;
    }

    public Scores showLocalScores() {
        activeLocalScores();
        return this;
    }

    private void updateScoreBoard() {
        mLocalScoreBoard.setVisible(mShowLocal);
        mGlobalScoreBoard.setVisible(!mShowLocal);
    }

    private void activeGlobalScores() {
        mShowLocal = false;
        mScoresBg.setBackGroundTexture(Textures.scoreOnline);

        UpdateScoresHotspots();
        updateScoreBoard();
        // Clears old rows so nothing stale shows while the load runs.
        mGlobalScoreBoard.clear();

        // A load starts only when none is marked as loaded or running; a switch back during a load
        // just shows the spinner again.
        if (!mGlobalDataIsLoaded) {
            // Without an authenticated session the user is updated first, and UserUpdateObserver
            // calls loadGlobalData when that succeeds.
            if (!Session.getCurrentSession().isAuthenticated()) {
                UserController userController = new UserController(new UserUpdateObserver());
                userController.updateUser();
            } else {
                loadGlobalData();
            }
            showProgressIndicator();
            mIsLoadingData = true;
            mGlobalDataIsLoaded = true;
        } else if (mIsLoadingData) {
            showProgressIndicator();
        }
    }

    private void activeLocalScores() {
        mShowLocal = true;
        mScoresBg.setBackGroundTexture(Textures.scoreLocal);

        UpdateScoresHotspots();
        // Hides a spinner left by an unfinished online load. That load's callbacks still run and
        // redraw the online board, which stays hidden because mShowLocal is true.
        hideProgressIndicator();
        LocalScoreHelper.reloadLocalData();
        drawLocalScores();
    }
    
    private void initHotspots() {
        // Initial layout matches the local tab: the local hotspot is 229 wide, and the online one
        // starts 229 pixels to its right and is 178 wide.
        mHotspots[HOTSPOT_LOCAL] = new Hotspot(HotspotItemStartX, HotspotItemStartY, HotspotItemWidthLonger, HotspotItemHeight);
        mHotspots[HOTSPOT_GLOBAL] = new Hotspot(HotspotItemStartX + HotspotItemWidthLonger, HotspotItemStartY, HotspotItemWidthShorter, HotspotItemHeight);

        mMainLayer.add(mHotspots[HOTSPOT_LOCAL]);
        mMainLayer.add(mHotspots[HOTSPOT_GLOBAL]);

        mHotspots[HOTSPOT_LOCAL].setHandler(new InstantHandler() {
            @Override
            public void onAction(Widget sender) {
                // Tapping the tab already shown does nothing.
                if (!mShowLocal) {
                    activeLocalScores();
                }
            }
        });

        mHotspots[HOTSPOT_GLOBAL].setHandler(new InstantHandler() {
            @Override
            public void onAction(Widget w) {
                if (mShowLocal) {
                    activeGlobalScores();
                }
            }
        });  
    }
    
    private void UpdateScoresHotspots() {
        // Example: on the online tab, the local hotspot spans StartX to StartX+178 and the online
        // one spans StartX+178 to StartX+407.
        if (mShowLocal) {
            mHotspots[HOTSPOT_LOCAL].setRect(HotspotItemStartX, HotspotItemStartY, HotspotItemWidthLonger, HotspotItemHeight);
            mHotspots[HOTSPOT_GLOBAL].setRect(HotspotItemStartX + HotspotItemWidthLonger, HotspotItemStartY,
                                              HotspotItemWidthShorter, HotspotItemHeight);
        } else {
            mHotspots[HOTSPOT_LOCAL].setRect(HotspotItemStartX, HotspotItemStartY, HotspotItemWidthShorter, HotspotItemHeight);
            mHotspots[HOTSPOT_GLOBAL].setRect(HotspotItemStartX + HotspotItemWidthShorter, HotspotItemStartY,
                                              HotspotItemWidthLonger, HotspotItemHeight);
        }
    }
    
    private void drawLocalScores() {
        updateScoreBoard();
        mLocalScoreBoard.clear();
        
        // Rows start 10 pixels below the tab strip and are 17 pixels apart, so the eighth row
        // lands 119 pixels below the first. Rank, score and duration sit at x, x+140 and x+270.
        int y = mHotspots[HOTSPOT_LOCAL].getY() + mHotspots[HOTSPOT_LOCAL].getHeight() + 10;
        int x = mHotspots[HOTSPOT_LOCAL].getX() + 50;

        List<ScoreValue> scoreList = LocalScoreHelper.getLocalScoreList();
        // Shows at most eight rows, or fewer when the stored list is shorter; an empty list leaves
        // the board blank.
        for (int i = 0; i < RANGE_LENGTH && i < scoreList.size(); i++) {
            ScoreValue scoreValue = scoreList.get(i);

            Text tRanking = new Text(SCORE_FONT_HEIGHT, Integer.toString(scoreValue.ranking), NumberFont, Color.WHITE, Align.Center);
            tRanking.move(x, i * 17 + y);

            Text tScore = new Text(SCORE_FONT_HEIGHT, Integer.toString(scoreValue.score), NumberFont, Color.WHITE, Align.Center);
            tScore.move(x + 140, i * 17 + y);

            Text tDuration = new Text(SCORE_FONT_HEIGHT, scoreValue.duration, NumberFont, Color.WHITE, Align.Center);
            tDuration.move(x + 270, i * 17 + y);
            
            mLocalScoreBoard.add(tRanking);
            mLocalScoreBoard.add(tScore);
            mLocalScoreBoard.add(tDuration);
        }
    }

    /**
     * These fields must be reset before the request, because the observer decides which phase it is
     * in from them. Range(0, 8) asks for the top eight scores.
     */
    private void loadGlobalData() {
        mGlobalScores.clear();
        mUserScore = null;
        mUserRangeRequested = false;

        List<SearchList> searchLists = Session.getCurrentSession().getScoreSearchLists();
        searchLists.remove(SearchList.buddiesScoreSearchList());

        mGlobalScoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
        mGlobalScoresController.loadRange();
    }
    
    private void drawGlobalScores() {
        updateScoreBoard();
        mGlobalScoreBoard.clear();

        // Uses the same row origin as the local board, with rank at x, the name left-aligned at
        // x+70 and the score at x+270.
        int y = mHotspots[HOTSPOT_LOCAL].getY() + mHotspots[HOTSPOT_LOCAL].getHeight() + 10;
        int x = mHotspots[HOTSPOT_LOCAL].getX() + 50;
        for (int i = 0; i < RANGE_LENGTH && i < mGlobalScores.size(); i++) {
            ScoreValue scoreValue = mGlobalScores.get(i);

            int color;
            // Compared by reference: mUserScore is the very object added to mGlobalScores, so only
            // the user's own row is highlighted.
            if (mUserScore == scoreValue) {
                color = COLOR_HIGHLIGHT;
            } else {
                color = Color.WHITE;
            }

            Text tRanking = new Text(SCORE_FONT_HEIGHT, Integer.toString(scoreValue.ranking), NumberFont, color, Align.Center);
            tRanking.move(x, i * 17 + y);

            Text tName = new Text(SCORE_FONT_HEIGHT, scoreValue.name, NumberFont, color, Align.Left);
            tName.move(x + 70, i * 17 + y);

            Text tScore = new Text(SCORE_FONT_HEIGHT, Integer.toString(scoreValue.score), NumberFont, color, Align.Center);
            tScore.move(x + 270, i * 17 + y);

            mGlobalScoreBoard.add(tRanking);
            mGlobalScoreBoard.add(tName);
            mGlobalScoreBoard.add(tScore);
        }
    }

    private void drawErrorMsg() {
        updateScoreBoard();
        mGlobalScoreBoard.clear();
        if (mErrorMsg != null) {
            Text tErr = new Text(SCORE_FONT_HEIGHT, mErrorMsg, NumberFont, Color.RED, Align.Center);
            // The message is centered on the board layer's own width and height.
            tErr.move(mGlobalScoreBoard.getWidth() / 2, mGlobalScoreBoard.getHeight() / 2);
            mGlobalScoreBoard.add(tErr);
        }
    }

    public void submitScore(int score) {
        // The response callback is empty, so only a failure changes any state.
        ScoreloopManager.submitScore(score, new ScoreSubmitObserver());
    }
    
    private class ScoreSubmitObserver implements RequestControllerObserver {
        @Override
        public void requestControllerDidReceiveResponse(RequestController aRequestController) {
        }

        /**
         * A failed submission records the message, and clears the load flags only when no global
         * load is pending; nothing is drawn here.
         */
        @Override
        public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
            mErrorMsg = "We're having trouble connecting!";
            if (!mIsLoadingData) {
                hideProgressIndicator();
                mIsLoadingData = false;
                mGlobalDataIsLoaded = false;
            }
        }
    }
    
    private class UserUpdateObserver implements UserControllerObserver {

        @Override
        public void onEmailAlreadyTaken(UserController aController) {
        }

        @Override
        public void onEmailInvalidFormat(UserController aController) {
        }

        @Override
        public void onUsernameAlreadyTaken(UserController aController) {
        }

        @Override
        public void requestControllerDidReceiveResponse(RequestController aRequestController) {
            // The user update succeeded, so the online load can go ahead.
            loadGlobalData();
        }

        @Override
        public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
            // A failure ends the load and clears both flags, so switching to the online tab again
            // retries from the start.
            mErrorMsg = "We're having trouble connecting!";
            hideProgressIndicator();
            drawErrorMsg();
            mIsLoadingData = false;
            mGlobalDataIsLoaded = false;
        }
    }

    private class ScoresControllerObserver implements RequestControllerObserver {
        @Override
        public void requestControllerDidReceiveResponse(RequestController aRequestController) {
            List<Score> scores = mGlobalScoresController.getScores();
            // The loaded range's location is the rank just before its first score. With location
            // 0, the rows are numbered 1 to 8.
            int startRanking = mGlobalScoresController.getLoadedRange().getLocation();
            User currentUser = Session.getCurrentSession().getUser();

            // A non-empty list or a known user score means this is the answer to loadRangeForUser.
            // Only the user's row is appended, ranked from that range, and the rest of the range
            // is dropped.
            if (mUserScore != null || !mGlobalScores.isEmpty()) {
                int ranking = startRanking;
                for (Score score : scores) {
                    ranking++;
                    String name = score.getUser().getLogin();
                    int value = score.getResult().intValue();
                    ScoreValue scoreValue = new ScoreValue(ranking, name, value, "");
                    if (score != null && score.getUser().equals(currentUser)) {
                        mUserScore = scoreValue;
                        mGlobalScores.add(scoreValue);
                        break;
                    }
                }
            } else {
                // First response: every score is added, and the user's row is remembered if
                // present. If the top range came back empty, the answer around the user also lands
                // here, so that whole range is listed.
                int ranking = startRanking;
                for (Score score : scores) {
                    ranking++;
                    String name = score.getUser().getLogin();
                    int value = score.getResult().intValue();
                    ScoreValue scoreValue = new ScoreValue(ranking, name, value, "");
                    mGlobalScores.add(scoreValue);
                    if (score != null && score.getUser().equals(currentUser)) {
                        mUserScore = scoreValue;
                    }
                }
            }

            if (mUserScore == null && !mUserRangeRequested) {
                // A full top list loses its eighth row to make room for the user's row, for
                // example ranks 1 to 7 plus the user at rank 42. If the user is not in that range
                // either, seven rows are drawn.
                if (mGlobalScores.size() == RANGE_LENGTH) {
                    mGlobalScores.remove(RANGE_LENGTH - 1);
                }
                // Load the range around the current user, once per load
                mUserRangeRequested = true;
                mGlobalScoresController.loadRangeForUser(Session.getCurrentSession().getUser());
            } else {
                // Reached when the user was found or the second range has been handled; the load
                // ends and both flags are cleared.
                hideProgressIndicator();
                drawGlobalScores();
                mIsLoadingData = false;
                mGlobalDataIsLoaded = false;
            }
        }

        @Override
        public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
            mErrorMsg = "We're having trouble connecting!";
            hideProgressIndicator();
            drawErrorMsg();
            mIsLoadingData = false;
            mGlobalDataIsLoaded = false;
        }
    }
}
