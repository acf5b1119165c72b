/*
 * Plain holder for one ranked row: position, member, points, avatar.
 */
package app.model;

public class LeaderboardEntry {
	public int position;
	public String memberName;
	public int points;
	public int avatarId;
}
