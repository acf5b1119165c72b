package app.model;

public class GameStats {
	public int level;
	public int totalScore;
	public int gamesWon;
	public int gamesPlayed;
	public int highScore;
	public int linesCleared;
	public int playTime;
}
