/*
 * Holds the game's eight sound effects in one static array built by load, with one play method per
 * effect. Each play method checks the engine's sound setting first. load must have run before any
 * play method is called.
 */
package com.belriren.soccer;

import com.cc2d.engine.Engine;
import com.cc2d.engine.audio.SoundFile;
import com.cc2d.engine.audio.SoundManager;

import java.util.Random;

public class Sounds {
	private static boolean mLoaded = false;
	private static SoundManager soundManager;
	public static SoundFile sounds[];
	private static Random mRandom = new Random();
	
	public static void load() {
		// Later calls return at once and keep the first manager and files.
		if (mLoaded) return;
		
		soundManager = new SoundManager();
        // Array order fixes the indexes the play methods use: tick 0, go 1, football 2, shoe 3,
        // bomb 4, combo 5 and the two win clips 6 and 7.
        sounds = new SoundFile[] {
    		soundManager.createSoundFile("sounds/tick.wav"),
    		soundManager.createSoundFile("sounds/go.wav"),
    		soundManager.createSoundFile("sounds/football.wav"),
    		soundManager.createSoundFile("sounds/shoe.wav"),
    		
    		soundManager.createSoundFile("sounds/bomb.wav"),
    		soundManager.createSoundFile("sounds/combo.wav"),
    		soundManager.createSoundFile("sounds/win1.wav"),
    		soundManager.createSoundFile("sounds/win2.wav")
        };
        
        mLoaded = true;
	}
	
	public static void tick() {
	    if (Engine.instance.isSoundOn()) {
	        sounds[0].play();
	    }
	}

	public static void go() {
        if (Engine.instance.isSoundOn()) {
            sounds[1].play();
        }
	}
	
	public static void football() {
        if (Engine.instance.isSoundOn()) {
            sounds[2].play();
        }
	}
	
	public static void shoe() {
        if (Engine.instance.isSoundOn()) {
            sounds[3].play();
        }
	}
	
	public static void bomb() {
        if (Engine.instance.isSoundOn()) {
            sounds[4].play();
        }
	}
	
	public static void combo() {
        if (Engine.instance.isSoundOn()) {
            sounds[5].play();
        }
	}
	
	public static void win() {
        if (Engine.instance.isSoundOn()) {
            // nextInt(2) returns 0 or 1, so each win plays one of the two win clips at random.
            sounds[6 + mRandom.nextInt(2)].play();
        }
	}
}
