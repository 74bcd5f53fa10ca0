/*
 * Keeps the player's local scores as one preference string with a "score yyyy-MM-dd" line per
 * score, and a ranked in-memory copy of it. addLocalScore appends a line, commits it and then
 * calls reloadLocalData, which parses every non-empty line, sorts best first and numbers the
 * ranks. getLocalScoreList hands out that copy, and it stays empty until a reload has run.
 * Preferences are reached through Engine.instance's activity, so the engine must be running before
 * any call.
 */
package com.hzsh.score;

import android.content.Context;
import android.content.SharedPreferences;

import com.cc2d.engine.Engine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The player's scores on this device, kept in the app's preferences as lines of "score date" and
 * listed best first with the date each score was made.
 */
public class LocalScoreHelper {
	private static final String PREFS = "local_scores";
	private static final String KEY_SCORES = "scores";

	/**
	 * Each reload puts a new list here rather than filling the old one, so a caller still holding
	 * an earlier list keeps its old contents.
	 */
	private static List<ScoreValue> sScoreList = new ArrayList<ScoreValue>();

	public static void addLocalScore(int score) {
		SharedPreferences prefs = getPrefs();
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		String scores = prefs.getString(KEY_SCORES, "") + score + " " + date + "\n";
		// commit writes before it returns, so the reload that follows reads the new line.
		prefs.edit().putString(KEY_SCORES, scores).commit();
		reloadLocalData();
	}

	public static void reloadLocalData() {
		List<ScoreValue> list = new ArrayList<ScoreValue>();
		for (String line : getPrefs().getString(KEY_SCORES, "").split("\n")) {
			if (line.length() > 0) {
				String[] fields = line.split(" ");
				// The rank and name are placeholders at this point, and fields[1] is the date; the
				// ranks are set once the list is sorted.
				list.add(new ScoreValue(0, "", Integer.parseInt(fields[0]), fields[1]));
			}
		}
		// Comparing b to a sorts in descending order, and Collections.sort is stable, so equal
		// scores stay in the order they were added.
		Collections.sort(list, new Comparator<ScoreValue>() {
			public int compare(ScoreValue a, ScoreValue b) {
				return Integer.compare(b.score, a.score);
			}
		});
		// For example, stored scores 40, 310, 95 become 310, 95, 40 with ranks 1, 2, 3; tied
		// scores still get consecutive ranks.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).ranking = i + 1;
		}
		sScoreList = list;
	}

	public static List<ScoreValue> getLocalScoreList() {
		return sScoreList;
	}

	private static SharedPreferences getPrefs() {
		return Engine.instance.getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
