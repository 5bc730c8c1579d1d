// Stand-in for Play Games services' LeaderboardScoreBuffer: one page of a leaderboard's scores.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class LeaderboardScoreBuffer extends DataBuffer<LeaderboardScore>
{
	public final String leaderboardId;
	/** Where the next page starts. */
	public final int end;

	public LeaderboardScoreBuffer(List<LeaderboardScore> scores, String leaderboardId, int end)
	{
		super(scores);
		this.leaderboardId = leaderboardId;
		this.end = end;
	}
}
