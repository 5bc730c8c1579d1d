// Stand-in for Play Games services' Game.
package com.google.android.gms.games;

/**
 * A class built from two given values here, while the public Game is an interface whose objects
 * come from the service.
 */
public class Game
{
	private final String mApplicationId;
	private final String mDisplayName;

	public Game(String applicationId, String displayName)
	{
		mApplicationId = applicationId;
		mDisplayName = displayName;
	}

	public String getApplicationId()
	{
		return mApplicationId;
	}

	public String getDisplayName()
	{
		return mDisplayName;
	}
}
