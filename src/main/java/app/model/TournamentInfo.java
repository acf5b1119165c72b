/*
 * Plain holder for one tournament; dates and member points are strings.
 */
package app.model;

public class TournamentInfo {
	public int tournamentId;
	public String startDate;
	public String endDate;
	public String memberPoints;
	public int prize;
	public int status;
}
