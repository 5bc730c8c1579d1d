// Stand-in for Play Games services' SubmitScoreResult.
package com.google.android.gms.games.leaderboard;

/**
 * Holds one raw score and best flag, where Play Games reports these per time span.
 */
public class SubmitScoreResult
{
	private final String mLeaderboardId;
	private final String mPlayerId;
	private final long mRawScore;
	private final boolean mNewBest;

	public SubmitScoreResult(String leaderboardId, String playerId, long rawScore, boolean newBest)
	{
		mLeaderboardId = leaderboardId;
		mPlayerId = playerId;
		mRawScore = rawScore;
		mNewBest = newBest;
	}

	public String getLeaderboardId()
	{
		return mLeaderboardId;
	}

	public String getPlayerId()
	{
		return mPlayerId;
	}

	public long getRawScore()
	{
		return mRawScore;
	}

	public boolean isNewBest()
	{
		return mNewBest;
	}
}
