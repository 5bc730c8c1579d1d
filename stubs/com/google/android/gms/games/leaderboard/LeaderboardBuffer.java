// Stand-in for Play Games services' LeaderboardBuffer.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class LeaderboardBuffer extends DataBuffer<Leaderboard>
{
	public LeaderboardBuffer(List<Leaderboard> items)
	{
		super(items);
	}
}
