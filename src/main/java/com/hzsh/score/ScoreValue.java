package com.hzsh.score;

/**
 * One row of a score table: rank, player name, score and a third column (the date for local
 * scores).
 */
public class ScoreValue {
	public int ranking;
	public String name;
	public int score;
	public String duration;

	public ScoreValue(int ranking, String name, int score, String duration) {
		this.ranking = ranking;
		this.name = name;
		this.score = score;
		this.duration = duration;
	}
}
