// Stand-in for Play Games services' OnScoreSubmittedListener.
package com.google.android.gms.games.leaderboard;

public interface OnScoreSubmittedListener
{
	void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
