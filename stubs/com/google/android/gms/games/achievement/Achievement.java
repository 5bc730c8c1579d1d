// Stand-in for Play Games services' Achievement.
package com.google.android.gms.games.achievement;

public class Achievement
{
	/**
	 * The public class also has STATE_HIDDEN, which this stub lacks, so no achievement here can be
	 * hidden.
	 */
	public static final int STATE_UNLOCKED = 0;
	public static final int STATE_REVEALED = 1;

	private final String mAchievementId;
	private final String mName;
	private final int mState;

	public Achievement(String achievementId, String name, int state)
	{
		mAchievementId = achievementId;
		mName = name;
		mState = state;
	}

	public String getAchievementId()
	{
		return mAchievementId;
	}

	public String getName()
	{
		return mName;
	}

	public int getState()
	{
		return mState;
	}
}
