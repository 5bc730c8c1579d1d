// Stand-in for Play Games services' OnGamesLoadedListener.
package com.google.android.gms.games;

public interface OnGamesLoadedListener
{
	void onGamesLoaded(int statusCode, GameBuffer buffer);
}
