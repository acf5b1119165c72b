package app.model;

public class TournamentInfo {
	public int tournamentId;
	public String title;
	public String date;
	public String prize;
	public int round;
	public int size;
}
