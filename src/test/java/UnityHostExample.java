/*
 * Plays one scenario through with no assertions, only printed and logged output. Each sensor is
 * activated and fed one reading. Then Play Games data is seeded in GamesClient's static state
 * before GameHelper signs in, and the client's loads, unlock, score submissions and room calls
 * answer to UnityHelper. The scores page depends on the index in the last message sent to Unity,
 * so loadTopScores must stay the call right before it.
 */
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.almetec.GameHelper;
import com.almetec.UnityHelper;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.obdenor.sensors.SensorClass;
import com.unity3d.player.UnityPlayer;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does what a Unity game's scripts would with both plug-ins: Robolectric plays the device, and
 * the stand-ins in stubs/ play Unity and Play Games services.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run()
	{
		// Routes android.util.Log output to standard output, so the run's log lines appear on the
		// console.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		
		// The device has an accelerometer and a compass.
		ShadowSensorManager device = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor[] deviceSensors = {ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)};
		// Readings pair with deviceSensors by index. The accelerometer row has a magnitude of
		// about 9.81, since sqrt(4.9² + 8.5²) ≈ 9.81.
		float[][] readings = {{0f, 4.9f, 8.5f}, {-20f, 5f, -40f}};
		device.addSensor(deviceSensors[0]);
		device.addSensor(deviceSensors[1]);
		
		SensorClass sensors = new SensorClass(activity);
		for (int i = 0; i < deviceSensors.length; i++)
		{
			int type = deviceSensors[i].getType();
			// ActivateSensor must come before the event, because Robolectric delivers only to
			// listeners registered at that moment.
			sensors.ActivateSensor(type, SensorManager.SENSOR_DELAY_GAME);
			device.sendSensorEventToListeners(SensorEventBuilder.newBuilder(deviceSensors[i], readings[i]).setTimestamp(i).build());
			System.out.println("Sensor " + type + ": " + sensors.getValueX(type) + ", " + sensors.getValueY(type) + ", " + sensors.getValueZ(type));
		}
		System.out.println("Orientation: " + sensors.getOrientationX() + ", " + sensors.getOrientationY() + ", " + sensors.getOrientationZ());
		
		// What Play Games holds for this game.
		GamesClient.signIn(new Player("p1", "Ada"));
		GamesClient.addAchievement(new Achievement("first_win", "First win", Achievement.STATE_REVEALED));
		GamesClient.addAchievement(new Achievement("marathon", "Marathon", Achievement.STATE_REVEALED));
		GamesClient.addLeaderboard(new Leaderboard("high_scores", "High scores"));
		
		UnityHelper listener = UnityHelper.GetInstance();
		GameHelper gameHelper = new GameHelper(activity, listener);
		gameHelper.SignIn();
		GamesClient client = gameHelper.GetGamesClient();
		client.loadAchievements(listener);
		client.unlockAchievementImmediate(listener, "first_win");
		client.submitScoreImmediate(listener, "high_scores", 1200);
		// 800 ranks below 1200. So a top page of one holds 1200 at rank 1, and the next page holds
		// 800 at rank 2.
		client.submitScoreImmediate(listener, "high_scores", 800);
		client.loadTopScores(listener, "high_scores", 1);
		
		// Unity pages on with the index that it received.
		String scoresLoaded = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
		// Each sent message is object, method and payload. json-simple parses whole numbers as
		// Long, hence the double cast.
		long index = (Long) ((JSONObject) JSONValue.parse(scoresLoaded)).get("scoreBufferIndex");
		client.loadMoreScores(listener, GameHelper.GetLeaderboardScoreBuffer((int) index), 1);
		
		client.joinRoom(listener, "room1");
		client.leaveRoom(listener, "room1");
		gameHelper.SignOut();
	}
}
