// Stand-in for Play Games services' OnLeaderboardMetadataLoadedListener.
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardMetadataLoadedListener
{
	void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer leaderboards);
}
