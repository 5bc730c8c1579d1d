/*
 * Wraps one GamesClient and turns its connection results into listener calls. The constructor
 * registers this object as both connection listeners. SignIn starts a connect whose success or
 * failure reaches the GameHelperListener. SignOut ends the sign-in and reports it to UnityHelper's
 * singleton instead of the listener. A static list, shared by all instances, keeps leaderboard
 * score buffers so that a plain int can stand for a buffer across calls from Unity.
 */
package com.almetec;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unity's start for Play Games: made with Unity's activity and a listener, it signs the player in
 * and out and hands out the games client, on which Unity's scripts make their loads.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInFailed();
		
		void onSignInSucceeded();
	}
	
	/**
	 * Score buffers are kept under the index that Unity receives as "scoreBufferIndex", so that
	 * Unity can ask for the next page of one.
	 */
	private static List<LeaderboardScoreBuffer> mLeaderboardScoreBuffers = new ArrayList<LeaderboardScoreBuffer>();
	
	public static int AddNewLeaderboardScoreBuffer(LeaderboardScoreBuffer buffer)
	{
		mLeaderboardScoreBuffers.add(buffer);
		// The new buffer is last, so its index is size minus one: the first gets 0 and the second
		// gets 1. Nothing removes buffers, so an index stays valid while the process lives.
		return mLeaderboardScoreBuffers.size() - 1;
	}
	
	public static LeaderboardScoreBuffer GetLeaderboardScoreBuffer(int index)
	{
		return mLeaderboardScoreBuffers.get(index);
	}
	
	private GameHelperListener mListener;
	
	private GamesClient mGamesClient;
	
	public GameHelper(Activity activity, GameHelperListener listener)
	{
		mListener = listener;
		mGamesClient = new GamesClient(activity, this, this);
	}
	
	public GamesClient GetGamesClient()
	{
		return mGamesClient;
	}
	
	public void SignIn()
	{
		mGamesClient.connect();
	}
	
	public void SignOut()
	{
		mGamesClient.signOut();
		// Unity hears of the sign-out through the UnityHelper singleton even when the constructor
		// was given another listener.
		UnityHelper.GetInstance().onSignedOut();
	}
	
	@Override
	public void onConnected(Bundle connectionHint)
	{
		mListener.onSignInSucceeded();
	}
	
	@Override
	public void onDisconnected()
	{
		
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		UnityHelper.LogWarning("Sign-in failed with error code " + result.getErrorCode() + ".");
		mListener.onSignInFailed();
	}
}
