// Stand-in for Play Games services' AchievementBuffer.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class AchievementBuffer extends DataBuffer<Achievement>
{
	public AchievementBuffer(List<Achievement> items)
	{
		super(items);
	}
}
