/*
 * Bridges Google Play game services callbacks to a Unity scene. One lazily created instance is
 * registered as the listener. Each result callback turns its status code and buffer contents into
 * a JSON string and sends it by name to a single Unity game object. The load callbacks share one
 * pattern: read every buffer entry, convert each one through JSONHelper, close the buffer, then
 * send. Sign-in outcomes go across as bare message names, room events are only logged, and
 * connection and invitation callbacks do nothing.
 */
package com.almetec;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.OnGamesLoadedListener;
import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class UnityHelper implements GameHelper.GameHelperListener, GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, OnGamesLoadedListener, OnPlayersLoadedListener, OnAchievementUpdatedListener, OnAchievementsLoadedListener, OnLeaderboardMetadataLoadedListener, OnLeaderboardScoresLoadedListener, OnScoreSubmittedListener, OnInvitationReceivedListener, OnInvitationsLoadedListener, RoomUpdateListener
{
	/**
	 * Every message to Unity targets a game object of this name, so the Unity scene needs an
	 * object with exactly this name to receive the calls sent below.
	 */
	private static final String GAME_OBJECT_NAME = "GoogleGamesManager";
	
	/**
	 * Tag shared by Log, LogError and LogWarning, so all of this bridge's output can be filtered
	 * under one name in logcat.
	 */
	private static final String LOG_TAG = "BFS_GooglePlayGameServices";
	
	private static UnityHelper mInstance = null;
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * every listener registration made with it feeds one bridge.
	 */
	public static UnityHelper GetInstance()
	{
		if (mInstance == null)
		{
			mInstance = new UnityHelper();
		}
		
		return mInstance;
	}
	
	public static void Log(String msg)
	{
		android.util.Log.i(LOG_TAG, msg);
	}
	
	public static void LogError(String msg)
	{
		android.util.Log.e(LOG_TAG, msg);
	}
	
	public static void LogWarning(String msg)
	{
		android.util.Log.w(LOG_TAG, msg);
	}
	
	/**
	 * Invokes the method named functionName on the GoogleGamesManager object. A null message is
	 * sent as an empty string, which is how the sign-in callbacks send a call that carries no
	 * data.
	 */
	public static void UnitySendMessage(String functionName, String message)
	{		
		UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, functionName, (message != null ? message : ""));
	}
	
	/* Multiplayer callbacks */
	
	@Override
	public void onInvitationReceived(Invitation arg0)
	{
		
	}
	
	@Override
	public void onInvitationsLoaded(int arg0, InvitationBuffer arg1)
	{
		
	}
	
	/**
	 * Room updates are written to the log only, and nothing about them is forwarded to Unity.
	 */
	@Override
	public void onJoinedRoom(int arg0, Room arg1) 
	{
		Log("On Joined Room with arg0 = [" + arg0 + "], arg1 = [" + arg1 + "].");
	}
	
	@Override
	public void onLeftRoom(int arg0, String arg1)
	{
		Log("On Left Room with arg0 = [" + arg0 + "], arg1 = [" + arg1 + "].");
	}
	
	@Override
	public void onRoomConnected(int arg0, Room arg1)
	{
		Log("On Room Connected with arg0 = [" + arg0 + "], arg1 = [" + arg1 + "].");
	}
	
	@Override
	public void onRoomCreated(int arg0, Room arg1)
	{
		Log("On Room Created with arg0 = [" + arg0 + "], arg1 = [" + arg1 + "].");
	}
	
	/* GameHelper Methods */
	
	@Override
	public void onConnected(Bundle connectionHint)
	{
		
	}

	/**
	 * Connection, connection-failure and disconnection events are ignored here. Unity learns about
	 * the session only through the sign-in and sign-out messages below.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		
	}

	@Override
	public void onDisconnected()
	{
		
	}

	@Override
	public void onSignInFailed()
	{
		UnitySendMessage("SignInFailed", null);
	}

	@Override
	public void onSignInSucceeded()
	{	
		UnitySendMessage("SignInSucceeded", null);
	}

	public void onSignedOut() 
	{
		UnitySendMessage("SignedOut", null);
	}

	/**
	 * Builds {"statusCode": n, "games": [...]} with one entry per buffer element, in buffer order,
	 * and an empty buffer yields an empty array rather than a missing key. The achievement, player
	 * and leaderboard-metadata callbacks produce the same shape under their own array key.
	 */
	@Override
	public void onGamesLoaded(int statusCode, GameBuffer buffer) 
	{
		// All entries are read and converted before buffer.close() is called, because the entries
		// read their data from the buffer.
		List<Game> games = new ArrayList<Game>();
		int gameBufferCount = buffer.getCount();
		for (int i = 0; i < gameBufferCount; i++)
		{
			games.add(buffer.get(i));
		}
		
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("statusCode", statusCode);
		
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < gameBufferCount; i++)
		{
			JSONObject jsonGame = JSONHelper.ToJSON(games.get(i));
			jsonArray.add(jsonGame);
		}
		jsonResults.put("games", jsonArray);
		// After closing, the sent JSON is the only remaining copy of this data.
		buffer.close();
		
		UnitySendMessage("GamesLoaded", jsonResults.toJSONString());
	}
	
	/* Achievement Methods */

	@Override
	public void onAchievementsLoaded(int status, AchievementBuffer buffer) 
	{
		List<Achievement> achievements = new ArrayList<Achievement>();
		int achievementBufferCount = buffer.getCount();
		for (int i = 0; i < achievementBufferCount; i++)
		{
			achievements.add(buffer.get(i));
		}
		
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("statusCode", status);
		
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < achievementBufferCount; i++)
		{
			JSONObject jsonAchievement = JSONHelper.ToJSON(achievements.get(i));
			jsonArray.add(jsonAchievement);
		}
		jsonResults.put("achievements", jsonArray);
		buffer.close();
		
		UnitySendMessage("AchievementsLoaded", jsonResults.toJSONString());
	}

	/**
	 * No buffer is involved here: the status and achievement id go straight into the JSON under
	 * "statusCode" and "achievementId".
	 */
	@Override
	public void onAchievementUpdated(int statusCode, String achievementId)
	{
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("statusCode", statusCode);
		jsonResults.put("achievementId", achievementId);

		UnitySendMessage("AchievementUpdated", jsonResults.toJSONString());
	}
	
	/* Players Methods */
	
	@Override
	public void onPlayersLoaded(int statusCode, PlayerBuffer buffer)
	{
		List<Player> players = new ArrayList<Player>();
		int playerBufferCount = buffer.getCount();
		for (int i = 0; i < playerBufferCount; i++)
		{
			players.add(buffer.get(i));
		}
		
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("statusCode", statusCode);
		
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < playerBufferCount; i++)
		{
			JSONObject jsonPlayer = JSONHelper.ToJSON(players.get(i));
			jsonArray.add(jsonPlayer);
		}
		jsonResults.put("players", jsonArray);
		buffer.close();
		
		UnitySendMessage("PlayersLoaded", jsonResults.toJSONString());
	}
	
	/* Leaderboards Methods */
	
	@Override
	public void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer buffer)
	{		
		List<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
		
		int leaderboardBufferCount = buffer.getCount();
		for (int i = 0; i < leaderboardBufferCount; i++)
		{
			leaderboards.add(buffer.get(i));
		}
		
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("statusCode", statusCode);
		
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < leaderboardBufferCount; i++)
		{
			JSONObject jsonLeaderboard = JSONHelper.ToJSON(leaderboards.get(i));
			jsonArray.add(jsonLeaderboard);
		}
		jsonResults.put("leaderboards", jsonArray);
		buffer.close();
		
		UnitySendMessage("LeaderboardMetadataLoaded", jsonResults.toJSONString());
	}

	/**
	 * Sends leaderboards and scores in one object under "leaderboards" and "scores", together with
	 * "scoreBufferIndex", which is the index returned by AddNewLeaderboardScoreBuffer.
	 */
	@Override
	public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboardBuffer, LeaderboardScoreBuffer scoreBuffer)
	{
		// keep the score buffer in the helper and pass its index on to Unity
		int bufferIndex = GameHelper.AddNewLeaderboardScoreBuffer(scoreBuffer);
		
		List<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
		
		int leaderboardBufferCount = leaderboardBuffer.getCount();
		for (int i = 0; i < leaderboardBufferCount; i++)
		{
			leaderboards.add(leaderboardBuffer.get(i));
		}
		
		List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
		int leaderboardScoreBufferCount = scoreBuffer.getCount();
		
		for (int i = 0; i < leaderboardScoreBufferCount; i++)
		{
			scores.add(scoreBuffer.get(i));
		}
		
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("statusCode", statusCode);
		
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < leaderboardBufferCount; i++)
		{
			JSONObject jsonLeaderboard = JSONHelper.ToJSON(leaderboards.get(i));
			jsonArray.add(jsonLeaderboard);
		}
		jsonResults.put("leaderboards", jsonArray);
		
		jsonArray = new JSONArray();
		for (int i = 0; i < leaderboardScoreBufferCount; i++)
		{
			JSONObject jsonLeaderboardScore = JSONHelper.ToJSON(scores.get(i));
			jsonArray.add(jsonLeaderboardScore);
		}
		jsonResults.put("scores", jsonArray);
		
		jsonResults.put("scoreBufferIndex", bufferIndex);
		// Only the leaderboard buffer is closed here. The score buffer stays open because
		// GameHelper keeps it under bufferIndex.
		leaderboardBuffer.close();
		
		UnitySendMessage("LeaderboardScoresLoaded", jsonResults.toJSONString());
	}

	/**
	 * Converts the single SubmitScoreResult through JSONHelper and nests it under "result". No
	 * buffer is involved, so nothing is closed.
	 */
	@Override
	public void onScoreSubmitted(int statusCode, SubmitScoreResult result)
	{
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("statusCode", statusCode);
		jsonResults.put("result", JSONHelper.ToJSON(result));
		
		UnitySendMessage("ScoreSubmitted", jsonResults.toJSONString());
	}
}
