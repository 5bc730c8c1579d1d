/*
 * Each ToJSON overload copies a fixed set of getter values into a new json-simple JSONObject. The
 * LeaderboardScore overload reuses the Player one, so a score becomes rank, rawScore and a nested
 * scoreHolder object with playerId and displayName.
 */
package com.almetec;

import com.google.android.gms.games.Game;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

import org.json.simple.JSONObject;

/**
 * Turns Play Games results into the JSON objects that UnityHelper sends to Unity: each field under
 * a camelCase key named after its getter.
 */
public class JSONHelper
{
	public static JSONObject ToJSON(Game game)
	{
		// JSONObject is a HashMap, so the printed key order follows hashing rather than the order
		// of the puts. Tests that compare whole strings depend on that order.
		JSONObject json = new JSONObject();
		json.put("applicationId", game.getApplicationId());
		json.put("displayName", game.getDisplayName());
		return json;
	}
	
	public static JSONObject ToJSON(Achievement achievement)
	{
		JSONObject json = new JSONObject();
		json.put("achievementId", achievement.getAchievementId());
		json.put("name", achievement.getName());
		// State, rank and scores go in as Java numbers. Once they are written and parsed back by
		// json-simple they come out as Long, which is why readers compare them with long values.
		json.put("state", achievement.getState());
		return json;
	}
	
	public static JSONObject ToJSON(Player player)
	{
		JSONObject json = new JSONObject();
		json.put("playerId", player.getPlayerId());
		json.put("displayName", player.getDisplayName());
		return json;
	}
	
	public static JSONObject ToJSON(Leaderboard leaderboard)
	{
		JSONObject json = new JSONObject();
		json.put("leaderboardId", leaderboard.getLeaderboardId());
		json.put("displayName", leaderboard.getDisplayName());
		return json;
	}
	
	public static JSONObject ToJSON(LeaderboardScore score)
	{
		JSONObject json = new JSONObject();
		json.put("rank", score.getRank());
		json.put("rawScore", score.getRawScore());
		json.put("scoreHolder", ToJSON(score.getScoreHolder()));
		return json;
	}
	
	public static JSONObject ToJSON(SubmitScoreResult result)
	{
		JSONObject json = new JSONObject();
		json.put("leaderboardId", result.getLeaderboardId());
		json.put("playerId", result.getPlayerId());
		json.put("rawScore", result.getRawScore());
		json.put("newBest", result.isNewBest());
		return json;
	}
}
