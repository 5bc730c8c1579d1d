// Stand-in for Play Games services' GamesClient and the service behind it: what the service holds
// is given through the static calls, and each call answers through the listener passed in.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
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
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GamesClient
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_UNKNOWN_ID = 1;

	private static Game sGame;
	private static Player sSignedInPlayer;
	private static final Map<String, Player> sPlayers = new HashMap<String, Player>();
	private static final Map<String, Achievement> sAchievements = new LinkedHashMap<String, Achievement>();
	private static final Map<String, Leaderboard> sLeaderboards = new LinkedHashMap<String, Leaderboard>();
	/** Each leaderboard's scores, highest first. */
	private static final Map<String, List<LeaderboardScore>> sScores = new HashMap<String, List<LeaderboardScore>>();

	private final GooglePlayServicesClient.ConnectionCallbacks mCallbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener mFailedListener;

	public GamesClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks, GooglePlayServicesClient.OnConnectionFailedListener failedListener)
	{
		mCallbacks = callbacks;
		mFailedListener = failedListener;
	}

	public static void setGame(Game game)
	{
		sGame = game;
	}

	/** The player that the next connect() signs in. */
	public static void signIn(Player player)
	{
		sPlayers.put(player.getPlayerId(), player);
		sSignedInPlayer = player;
	}

	public static void addAchievement(Achievement achievement)
	{
		sAchievements.put(achievement.getAchievementId(), achievement);
	}

	public static void addLeaderboard(Leaderboard leaderboard)
	{
		sLeaderboards.put(leaderboard.getLeaderboardId(), leaderboard);
		sScores.put(leaderboard.getLeaderboardId(), new ArrayList<LeaderboardScore>());
	}

	private static int status(Object found)
	{
		return found != null ? STATUS_OK : STATUS_UNKNOWN_ID;
	}

	private static <T> List<T> listOf(T item)
	{
		return item != null ? Collections.singletonList(item) : Collections.<T>emptyList();
	}

	/**
	 * Answers through the callbacks before connect returns, while the public GamesClient connects
	 * asynchronously. Success here depends only on the static signed-in player.
	 */
	public void connect()
	{
		if (sSignedInPlayer != null)
		{
			mCallbacks.onConnected(null);
		}
		else
		{
			mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
		}
	}

	public void signOut()
	{
		sSignedInPlayer = null;
	}

	/**
	 * Like every load here, it calls the listener before returning, while the public client
	 * delivers results later.
	 */
	public void loadGame(OnGamesLoadedListener listener)
	{
		listener.onGamesLoaded(status(sGame), new GameBuffer(listOf(sGame)));
	}

	public void loadPlayer(OnPlayersLoadedListener listener, String playerId)
	{
		Player player = sPlayers.get(playerId);
		listener.onPlayersLoaded(status(player), new PlayerBuffer(listOf(player)));
	}

	public void loadAchievements(OnAchievementsLoadedListener listener)
	{
		listener.onAchievementsLoaded(STATUS_OK, new AchievementBuffer(new ArrayList<Achievement>(sAchievements.values())));
	}

	public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId)
	{
		Achievement achievement = sAchievements.get(achievementId);
		if (achievement != null)
		{
			sAchievements.put(achievementId, new Achievement(achievementId, achievement.getName(), Achievement.STATE_UNLOCKED));
		}
		listener.onAchievementUpdated(status(achievement), achievementId);
	}

	public void loadLeaderboardMetadata(OnLeaderboardMetadataLoadedListener listener)
	{
		listener.onLeaderboardMetadataLoaded(STATUS_OK, new LeaderboardBuffer(new ArrayList<Leaderboard>(sLeaderboards.values())));
	}

	/**
	 * The public method also takes a time span and a leaderboard collection; this stub has no
	 * notion of either and keeps one score list per leaderboard.
	 */
	public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int maxResults)
	{
		loadScores(listener, leaderboardId, 0, maxResults);
	}

	/** The page after the one in buffer. */
	public void loadMoreScores(OnLeaderboardScoresLoadedListener listener, LeaderboardScoreBuffer buffer, int maxResults)
	{
		loadScores(listener, buffer.leaderboardId, buffer.end, maxResults);
	}

	private void loadScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int start, int maxResults)
	{
		Leaderboard leaderboard = sLeaderboards.get(leaderboardId);
		List<LeaderboardScore> scores = sScores.getOrDefault(leaderboardId, Collections.<LeaderboardScore>emptyList());
		List<LeaderboardScore> page = new ArrayList<LeaderboardScore>();
		for (int i = start; i < Math.min(scores.size(), start + maxResults); i++)
		{
			page.add(new LeaderboardScore(i + 1, scores.get(i).getRawScore(), scores.get(i).getScoreHolder()));
		}
		listener.onLeaderboardScoresLoaded(status(leaderboard), new LeaderboardBuffer(listOf(leaderboard)), new LeaderboardScoreBuffer(page, leaderboardId, start + page.size()));
	}

	/** The signed-in player's score enters the leaderboard; it is a new best when it beats all of theirs there. */
	public void submitScoreImmediate(OnScoreSubmittedListener listener, String leaderboardId, long score)
	{
		List<LeaderboardScore> scores = sScores.get(leaderboardId);
		String playerId = sSignedInPlayer.getPlayerId();
		boolean newBest = scores != null;
		if (scores != null)
		{
			int position = 0;
			for (LeaderboardScore entry : scores)
			{
				if (entry.getRawScore() >= score)
				{
					position++;
					newBest &= !entry.getScoreHolder().getPlayerId().equals(playerId);
				}
			}
			scores.add(position, new LeaderboardScore(0, score, sSignedInPlayer));
		}
		listener.onScoreSubmitted(status(scores), new SubmitScoreResult(leaderboardId, playerId, score, newBest));
	}

	/**
	 * The public createRoom takes a RoomConfig; here only the listener is given, and the room is
	 * reported connected at once.
	 */
	public void createRoom(RoomUpdateListener listener)
	{
		Room room = new Room(UUID.randomUUID().toString());
		listener.onRoomCreated(STATUS_OK, room);
		listener.onRoomConnected(STATUS_OK, room);
	}

	public void joinRoom(RoomUpdateListener listener, String roomId)
	{
		Room room = new Room(roomId);
		listener.onJoinedRoom(STATUS_OK, room);
		listener.onRoomConnected(STATUS_OK, room);
	}

	public void leaveRoom(RoomUpdateListener listener, String roomId)
	{
		listener.onLeftRoom(STATUS_OK, roomId);
	}
}
