/*
 * Wraps Android's SensorManager for callers that read sensor state by type number. The constructor
 * looks up the device's default sensor for each supported type and seeds that type's value slots.
 * One shared listener copies the first three values of each event into the matching slot, and the
 * getters read those slots or the stored Sensor's properties. A type's values move off the seeds
 * only after it has been activated. Orientation is derived from the stored accelerometer and
 * magnetic-field values, and the quaternion getters share a cache that getQuaternionX fills.
 */
package com.obdenor.sensors;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class SensorClass
{
	/**
	 * Per-type state: the device's sensor (null when the device lacks one), the last three event
	 * values, and whether any event has arrived.
	 */
	private class SensorData
	{
		Sensor sensor;
		float[] values = new float[3];
		boolean gotFirstValue = false;
	}
	
	/**
	 * Methods that take a sensor_type treat a key missing from this map as unknown and return
	 * their fallback (-1, 0 or an empty string).
	 */
	private HashMap<Integer, SensorData> map = new HashMap<Integer, SensorData>();
	
	/**
	 * Filled by getOrientationX and read by getOrientationY and getOrientationZ, so X must be
	 * called first.
	 */
	private float[] orientationValues;
	/**
	 * Holds w, x, y, z. It starts as zeros, so getQuaternionW, getQuaternionY and getQuaternionZ
	 * return 0 until getQuaternionX has run.
	 */
	private float[] quaternionValues = new float[4];
	
	/**
	 * These numbers are passed straight to getDefaultSensor, so they must equal Android's Sensor
	 * type numbers.
	 */
	public static int TYPE_ACCELEROMETER = 1;
	public static int TYPE_MAGNETIC_FIELD = 2;
	public static int TYPE_ORIENTATION = 3;
	public static int TYPE_GYROSCOPE = 4;
	public static int TYPE_LIGHT = 5;
	public static int TYPE_PRESSURE = 6;
	public static int TYPE_TEMPERATURE = 7;
	public static int TYPE_PROXIMITY = 8;
	public static int TYPE_GRAVITY = 9;
	public static int TYPE_LINEAR_ACCELERATION = 10;
	public static int TYPE_ROTATION_VECTOR = 11;
	public static int TYPE_AMBIENT_TEMPERATURE = 13;
	public static int TYPE_RELATIVE_HUMIDITY = 12;
	
	private Activity mActivity;
	
	public WindowManager mWindowManager ;
	public SensorManager mSensorManager;
	
	public SensorClass(Activity activ) 
	{
		this.mActivity = activ ;
		
		mWindowManager = (WindowManager) this.mActivity.getSystemService(Context.WINDOW_SERVICE);
		mSensorManager = (SensorManager) this.mActivity.getSystemService(Context.SENSOR_SERVICE);
		
		map.put(SensorClass.TYPE_ACCELEROMETER, new SensorData());
		map.put(SensorClass.TYPE_MAGNETIC_FIELD, new SensorData());
		map.put(SensorClass.TYPE_ORIENTATION, new SensorData());
		map.put(SensorClass.TYPE_GYROSCOPE, new SensorData());
		map.put(SensorClass.TYPE_LIGHT, new SensorData());
		map.put(SensorClass.TYPE_PRESSURE, new SensorData());
		map.put(SensorClass.TYPE_TEMPERATURE, new SensorData());
		map.put(SensorClass.TYPE_PROXIMITY, new SensorData());
		map.put(SensorClass.TYPE_GRAVITY, new SensorData());
		map.put(SensorClass.TYPE_LINEAR_ACCELERATION, new SensorData());
		map.put(SensorClass.TYPE_ROTATION_VECTOR, new SensorData());
		map.put(SensorClass.TYPE_AMBIENT_TEMPERATURE, new SensorData());
		map.put(SensorClass.TYPE_RELATIVE_HUMIDITY, new SensorData());
		
		// Until a type's first event arrives, getValueX/Y/Z return these seeds. gotFirstValue
		// tells a real reading apart from a seed.
		float[] sensorDefaultValues = {-5, -6, -7};
		
		for (Map.Entry<Integer, SensorData> entry : map.entrySet())
		{
			SensorData sensorData = entry.getValue();
			// getDefaultSensor gives null when the device has no sensor of this type, and that
			// null is what the availability checks test.
			sensorData.sensor = mSensorManager.getDefaultSensor(entry.getKey());
			sensorData.values = new float[3];
			sensorData.values[0] = sensorDefaultValues[0];
			sensorData.values[1] = sensorDefaultValues[1];
			sensorData.values[2] = sensorDefaultValues[2];
		}
    }
	
	public void toastIt(String msg)
	{
		Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Altitude in metres from two pressures given in the same unit. Equal pressures give 0; a
	 * pressure of half seaLevelPressure gives 44330 × (1 − 0.5^(1/5.255)) ≈ 5478.
	 */
	private static float computeAltitude(float seaLevelPressure, float pressure)
	{
        return 44330.0f * (1.0f - (float)Math.pow(pressure / seaLevelPressure, 1.0f/5.255f));
	}
	
	/**
	 * Writes w, x, y, z. A four-element vector supplies w directly; otherwise w = sqrt(1 − x² − y²
	 * − z²), clamped to 0 when the sum exceeds 1. For example, (0.6, 0, 0) gives w = sqrt(0.64) =
	 * 0.8, so the result is (0.8, 0.6, 0, 0).
	 */
	private static void computeQuaternionFromVector(float[] outQuat, float[] vector)
	{
		if (vector.length == 4)
	    {
	    	outQuat[0] = vector[3];
	    }
	    else
	    {
	    	outQuat[0] = 1 - vector[0] * vector[0] - vector[1] * vector[1] - vector[2] * vector[2];
	    	outQuat[0] = outQuat[0] > 0 ? (float)Math.sqrt(outQuat[0]) : 0;
	    }
	    
	    outQuat[1] = vector[0];
	    outQuat[2] = vector[1];
	    outQuat[3] = vector[2];
	}
	
	/**
	 * Registers the shared listener for this type's sensor. It returns false without registering
	 * when the type is unknown or the device lacks the sensor.
	 */
	public boolean ActivateSensor(int sensor_type, int samplingPeriodUs)
	{
		boolean isSensorAvailable = false;
		
		if (map.containsKey(sensor_type) && map.get(sensor_type).sensor != null)
		{
			mSensorManager.registerListener(mSensorEventListener, map.get(sensor_type).sensor, samplingPeriodUs);
			isSensorAvailable = true;
		}
		
		return isSensorAvailable;
	}

	/**
	 * Unregisters only this type's sensor and leaves other activated types running. The result
	 * reports availability, not whether the type had been activated.
	 */
	public boolean DeactivateSensor(int sensor_type)
	{
		boolean isSensorAvailable = false;
		
		if (map.containsKey(sensor_type) && map.get(sensor_type).sensor != null)
		{
			mSensorManager.unregisterListener(mSensorEventListener, map.get(sensor_type).sensor);
			isSensorAvailable = true;
		}
		
		return isSensorAvailable;
	}
	
	protected void onResume() {
	}
	
	protected void onPause() {
	}
	
	public boolean isSensorAvailable(int sensor_type)
	{
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null;
	}
	
	private final SensorEventListener mSensorEventListener = new SensorEventListener() {

		// Overwrites the event type's slots with the event's first three values, so the getters
		// see the latest event. Types absent from the map are dropped.
		public void onSensorChanged(SensorEvent event) {
			
			int eventSensorType = event.sensor.getType();
			
			if (map.containsKey(eventSensorType))
			{
				SensorData sensorData = map.get(eventSensorType);
			
				if (!sensorData.gotFirstValue)
				{
					sensorData.gotFirstValue = true;
				}
				
				sensorData.values[0] = event.values[0];
				sensorData.values[1] = event.values[1];
				sensorData.values[2] = event.values[2];
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
	public float getAltitude(float seaLevelPressure, float pressure)
	{
		return computeAltitude(seaLevelPressure,  pressure);
	}
	
	public float getMaximumRange(int sensor_type)
	{
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null ? map.get(sensor_type).sensor
		        .getMaximumRange() : 0f;
	}

	public int getMinDelay(int sensor_type)
	{
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null ? map.get(sensor_type).sensor
				.getMinDelay() : 0;
	}

	public String getName(int sensor_type)
	{
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null ? map.get(sensor_type).sensor
				.getName() : "";
	}

	/**
	 * gets direct access to the magnetic orientation values (Android
	 * related...)
	 */
	public float[] getOrientation() {
		// The 16-element arrays make getRotationMatrix fill 4×4 matrices. getOrientation then
		// writes azimuth, pitch and roll in radians.
		float R[] = new float[16];
		float I[] = new float[16];
		float bOrientation[] = new float[3];

		// Without both sensors the result stays all zeros. Otherwise the stored values are used as
		// they are, which means the seeds if no event has arrived yet.
		if (map.get(SensorClass.TYPE_ACCELEROMETER).sensor == null || map.get(SensorClass.TYPE_MAGNETIC_FIELD).sensor == null)
			return bOrientation;

		SensorManager.getRotationMatrix(R, I, map.get(SensorClass.TYPE_ACCELEROMETER).values, map.get(SensorClass.TYPE_MAGNETIC_FIELD).values);
		SensorManager.getOrientation(R, bOrientation);

		return bOrientation;
	}
	
	public float getOrientationX()
	{
		// Recomputes and caches all three angles and returns azimuth. Y and Z then return pitch
		// and roll from this cache.
		orientationValues = getOrientation();
		return orientationValues[0];
	}
	
	public float getOrientationY()
	{
		return orientationValues[1];
	}
	
	public float getOrientationZ()
	{
		return orientationValues[2];
	}
	
	public float getPower(int sensor_type) {
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null ? map.get(sensor_type).sensor
				.getPower() : 0f;
	}

	public float[] getQuaternion(float xAxis, float yAxis, float zAxis)
	{
		float q[] = new float[4];
		float vals[] = {xAxis, yAxis, zAxis};
	    
		computeQuaternionFromVector(q, vals);
	
	    return q;
	}
	
	public float getQuaternionW()
	{
		return quaternionValues[0];
	}
	
	/**
	 * Caches the whole quaternion for these axes and returns x. W, Y and Z read this cached
	 * result, so call this first for each new input.
	 */
	public float getQuaternionX(float xAxis, float yAxis, float zAxis)
	{
		quaternionValues = getQuaternion(xAxis, yAxis, zAxis);
	    	
		return quaternionValues[1];
	}
	
	public float getQuaternionY()
	{
		return quaternionValues[2];
	}
	
	public float getQuaternionZ()
	{
		return quaternionValues[3];
	}
	
	public float getResolution(int sensor_type) {
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null ? map.get(sensor_type).sensor
				.getResolution() : 0f;
	}

	/**
	 * @param sensor_type
	 * @return -1 if the sensor type is unknown, else the last X value
	 */
	public float getValueX(int sensor_type) {
		if (map.containsKey(sensor_type)) {
			return map.get(sensor_type).values[0];
		}
		else return -1f;
	}

	/**
	 * @param sensor_type
	 * @return -1 if the sensor type is unknown, else the last Y value
	 */
	public float getValueY(int sensor_type) {
		if (map.containsKey(sensor_type)) {
			return map.get(sensor_type).values[1];
		}
		else return -1f;
	}

	/**
	 * @param sensor_type
	 * @return -1 if the sensor type is unknown, else the last Z value
	 */
	public float getValueZ(int sensor_type) {
		return (map.containsKey(sensor_type)) ? map.get(sensor_type).values[2] : -1f;
	}

	public String getVendor(int sensor_type) {
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null ? map.get(sensor_type).sensor
				.getVendor() : "";
	}

	public int getVersion(int sensor_type) {
		return map.containsKey(sensor_type) && map.get(sensor_type).sensor != null ? map.get(sensor_type).sensor
				.getVersion() : 0;
	}

	public int getWindowRotation() {
		return mWindowManager.getDefaultDisplay().getOrientation();
	}

	/**
	 * Becomes true on the type's first event and is never reset, even after DeactivateSensor.
	 */
	public boolean gotFirstValue(int sensor_type) {
		return map.containsKey(sensor_type) ? map.get(sensor_type).gotFirstValue
				: false;
	}

	public boolean orientationAvailable() {
		return (map.get(SensorClass.TYPE_ACCELEROMETER).sensor != null && map.get(SensorClass.TYPE_MAGNETIC_FIELD).sensor != null);
	}
}
