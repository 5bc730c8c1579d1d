/*
 * Checks the message that UnityHelper sends to Unity for each Play Games callback. The GamesClient
 * stub answers before each call returns, so the last entry of UnityPlayer.sentMessages is the
 * answer to the call just made; the helpers below read that entry back and parse it as JSON.
 * Seeded data lives in GamesClient's static fields. Each test adds the ids it uses, and
 * addLeaderboard gives a fresh, empty score list, so earlier submissions do not carry into a later
 * test.
 */
package com.almetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.google.android.gms.games.Game;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.unity3d.player.UnityPlayer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHelperTest
{
	private UnityHelper mUnityHelper = UnityHelper.GetInstance();
	private GameHelper mGameHelper;
	private GamesClient mClient;
	
	@Before
	public void setUp()
	{
		// Runs before each test so that connect succeeds and submitScoreImmediate has a player; a
		// sign-out in one test is undone here for the next.
		GamesClient.signIn(new Player("p1", "Ada"));
		mGameHelper = new GameHelper(Robolectric.buildActivity(Activity.class).setup().get(), mUnityHelper);
		mClient = mGameHelper.GetGamesClient();
	}
	
	/** The message that Unity received last, which must be for the given method. */
	private static String last(String methodName)
	{
		// Each message holds the game object name, the method name and the payload string.
		String[] message = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
		assertEquals("GoogleGamesManager", message[0]);
		assertEquals(methodName, message[1]);
		return message[2];
	}
	
	private static JSONObject lastJSON(String methodName)
	{
		return (JSONObject) JSONValue.parse(last(methodName));
	}
	
	private static Object field(JSONObject json, String array, int index, String key)
	{
		return ((JSONObject) ((JSONArray) json.get(array)).get(index)).get(key);
	}
	
	@Test
	public void signInSignOutAndSignInFailed()
	{
		mGameHelper.SignIn();
		assertEquals("", last("SignInSucceeded"));
		mGameHelper.SignOut();
		assertEquals("", last("SignedOut"));
		// Fails because SignOut cleared the stub's signed-in player, so connect reports
		// SIGN_IN_REQUIRED.
		mGameHelper.SignIn();
		assertEquals("", last("SignInFailed"));
	}
	
	@Test
	public void gamesLoaded()
	{
		GamesClient.setGame(new Game("app1", "Rocks"));
		mClient.loadGame(mUnityHelper);
		
		JSONObject json = lastJSON("GamesLoaded");
		// json-simple parses whole numbers as Long, so status 0 must be compared as 0L.
		assertEquals(0L, json.get("statusCode"));
		assertEquals("app1", field(json, "games", 0, "applicationId"));
	}
	
	@Test
	public void playersLoadedAndUnknownPlayer()
	{
		mClient.loadPlayer(mUnityHelper, "p1");
		assertEquals("Ada", field(lastJSON("PlayersLoaded"), "players", 0, "displayName"));
		
		mClient.loadPlayer(mUnityHelper, "nobody");
		JSONObject json = lastJSON("PlayersLoaded");
		// An unknown id gives a non-zero status and an empty players array rather than an
		// exception.
		assertNotEquals(0L, json.get("statusCode"));
		assertEquals(0, ((JSONArray) json.get("players")).size());
	}
	
	@Test
	public void achievementsLoadedAndUpdated()
	{
		GamesClient.addAchievement(new Achievement("a1", "First steps", Achievement.STATE_REVEALED));
		GamesClient.addAchievement(new Achievement("a2", "Marathon", Achievement.STATE_REVEALED));
		mClient.unlockAchievementImmediate(mUnityHelper, "a2");
		assertEquals("{\"achievementId\":\"a2\",\"statusCode\":0}", last("AchievementUpdated"));
		
		mClient.loadAchievements(mUnityHelper);
		JSONObject json = lastJSON("AchievementsLoaded");
		assertEquals("a1", field(json, "achievements", 0, "achievementId"));
		assertEquals((long) Achievement.STATE_REVEALED, field(json, "achievements", 0, "state"));
		// a2 stays second after its unlock, because replacing a LinkedHashMap value keeps the
		// key's first position.
		assertEquals((long) Achievement.STATE_UNLOCKED, field(json, "achievements", 1, "state"));
		
		mClient.unlockAchievementImmediate(mUnityHelper, "nope");
		assertNotEquals(0L, lastJSON("AchievementUpdated").get("statusCode"));
	}
	
	@Test
	public void leaderboardMetadataLoaded()
	{
		GamesClient.addLeaderboard(new Leaderboard("lb1", "High scores"));
		mClient.loadLeaderboardMetadata(mUnityHelper);
		
		assertEquals("High scores", field(lastJSON("LeaderboardMetadataLoaded"), "leaderboards", 0, "displayName"));
	}
	
	@Test
	public void scoreSubmittedTellsNewBest()
	{
		GamesClient.addLeaderboard(new Leaderboard("lb1", "High scores"));
		mClient.submitScoreImmediate(mUnityHelper, "lb1", 120);
		// 120 is a new best because no existing entry of p1 is at least 120. The key order in the
		// string comes from JSONObject's hashing.
		assertEquals("{\"newBest\":true,\"rawScore\":120,\"leaderboardId\":\"lb1\",\"playerId\":\"p1\"}", lastJSON("ScoreSubmitted").get("result").toString());
		
		mClient.submitScoreImmediate(mUnityHelper, "lb1", 50);
		// The earlier 120 by p1 is at least 50, so 50 is not a new best. It is still stored, below
		// 120.
		assertEquals(false, ((JSONObject) lastJSON("ScoreSubmitted").get("result")).get("newBest"));
		
		mClient.submitScoreImmediate(mUnityHelper, "nope", 10);
		// An unknown leaderboard gives a non-zero status and records nothing.
		assertNotEquals(0L, lastJSON("ScoreSubmitted").get("statusCode"));
	}
	
	@Test
	public void leaderboardScoresLoadedPageOnThroughTheirIndex()
	{
		GamesClient.addLeaderboard(new Leaderboard("lb1", "High scores"));
		mClient.submitScoreImmediate(mUnityHelper, "lb1", 50);
		// 120 is inserted ahead of 50, giving [120, 50], so a top page of one holds 120 at rank 1.
		mClient.submitScoreImmediate(mUnityHelper, "lb1", 120);
		
		mClient.loadTopScores(mUnityHelper, "lb1", 1);
		JSONObject json = lastJSON("LeaderboardScoresLoaded");
		assertEquals("lb1", field(json, "leaderboards", 0, "leaderboardId"));
		assertEquals("{\"scoreHolder\":{\"displayName\":\"Ada\",\"playerId\":\"p1\"},\"rank\":1,\"rawScore\":120}", ((JSONArray) json.get("scores")).get(0).toString());
		
		long index = (Long) json.get("scoreBufferIndex");
		mClient.loadMoreScores(mUnityHelper, GameHelper.GetLeaderboardScoreBuffer((int) index), 1);
		json = lastJSON("LeaderboardScoresLoaded");
		// The next page starts where the last one ended, at position 1, so it holds 50 at rank 2.
		assertEquals(50L, field(json, "scores", 0, "rawScore"));
		assertEquals(2L, field(json, "scores", 0, "rank"));
		// Each loaded page is expected to be stored as its own buffer, so the next page's index
		// directly follows this one.
		assertEquals(index + 1, json.get("scoreBufferIndex"));
	}
	
	@Test
	public void roomCallbacksLog()
	{
		mClient.createRoom(mUnityHelper);
		mClient.joinRoom(mUnityHelper, "r7");
		mClient.leaveRoom(mUnityHelper, "r7");
		
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BFS_GooglePlayGameServices"))
		{
			// createRoom names its room with a random UUID of 36 hex digits and dashes, so that
			// name is replaced by fixed text before comparing.
			log += item.msg.replaceAll("Room [0-9a-f-]{36}", "Room new") + "\n";
		}
		assertEquals("On Room Created with arg0 = [0], arg1 = [Room new].\nOn Room Connected with arg0 = [0], arg1 = [Room new].\n"
				+ "On Joined Room with arg0 = [0], arg1 = [Room r7].\nOn Room Connected with arg0 = [0], arg1 = [Room r7].\n"
				+ "On Left Room with arg0 = [0], arg1 = [r7].\n", log);
	}
}
