// Stand-in for Play Games services' Leaderboard.
package com.google.android.gms.games.leaderboard;

/**
 * Has no score order: the public Leaderboard also gives getScoreOrder, while the GamesClient stub
 * always ranks larger scores first.
 */
public class Leaderboard
{
	private final String mLeaderboardId;
	private final String mDisplayName;

	public Leaderboard(String leaderboardId, String displayName)
	{
		mLeaderboardId = leaderboardId;
		mDisplayName = displayName;
	}

	public String getLeaderboardId()
	{
		return mLeaderboardId;
	}

	public String getDisplayName()
	{
		return mDisplayName;
	}
}
