/*
 * Drives SensorClass against Robolectric's sensor manager shadow. setUp gives the device only an
 * accelerometer. Tests that need more sensors or other device settings add them before building a
 * SensorClass. Readings reach it only through send, after ActivateSensor has registered a
 * listener. The expected values pin SensorClass's answers for absent sensors, unknown types and
 * readings not yet received.
 */
package com.obdenor.sensors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SensorClassTest
{
	/**
	 * SensorClass calls take SensorClass's own type constants; Android's Sensor constants are used
	 * only to build device sensors.
	 */
	private static final int ACCELEROMETER = SensorClass.TYPE_ACCELEROMETER;
	
	private Activity mActivity;
	private ShadowSensorManager mDevice;
	private Sensor mAccelerometer;
	
	@Before
	public void setUp()
	{
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mDevice = shadowOf((SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE));
		mAccelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	private Sensor addSensor(int type)
	{
		Sensor sensor = ShadowSensor.newInstance(type);
		mDevice.addSensor(sensor);
		return sensor;
	}
	
	private void send(Sensor sensor, float... values)
	{
		mDevice.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).setTimestamp(1).build());
	}
	
	@Test
	public void activateAndDeactivateTellAvailability()
	{
		SensorClass sensors = new SensorClass(mActivity);
		
		assertTrue(sensors.ActivateSensor(ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME));
		assertEquals(1, mDevice.getListeners().size());
		// The gyroscope was never added to the device and 99 is no known type, so both activations
		// return false.
		assertFalse(sensors.ActivateSensor(SensorClass.TYPE_GYROSCOPE, SensorManager.SENSOR_DELAY_GAME));
		assertFalse(sensors.ActivateSensor(99, SensorManager.SENSOR_DELAY_GAME));
		assertFalse(sensors.isSensorAvailable(SensorClass.TYPE_GYROSCOPE));
		
		assertTrue(sensors.DeactivateSensor(ACCELEROMETER));
		// Deactivation unregisters the one listener that activation added.
		assertTrue(mDevice.getListeners().isEmpty());
		assertFalse(sensors.DeactivateSensor(SensorClass.TYPE_GYROSCOPE));
	}
	
	@Test
	public void valuesArePlaceholdersUntilTheFirstEvent()
	{
		SensorClass sensors = new SensorClass(mActivity);
		sensors.ActivateSensor(ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		
		assertFalse(sensors.gotFirstValue(ACCELEROMETER));
		// Before any event the getters give fixed values, which the test pins. gotFirstValue tells
		// a real reading apart from them.
		assertEquals(-5f, sensors.getValueX(ACCELEROMETER), 0f);
		assertEquals(-7f, sensors.getValueZ(ACCELEROMETER), 0f);
		
		send(mAccelerometer, 1f, 2f, 3f);
		assertTrue(sensors.gotFirstValue(ACCELEROMETER));
		assertEquals(1f, sensors.getValueX(ACCELEROMETER), 0f);
		assertEquals(2f, sensors.getValueY(ACCELEROMETER), 0f);
		assertEquals(3f, sensors.getValueZ(ACCELEROMETER), 0f);
		
		assertFalse(sensors.gotFirstValue(99));
		assertEquals(-1f, sensors.getValueY(99), 0f);
	}
	
	@Test
	public void infoCallsReadTheSensorOfThatAndroidType()
	{
		shadowOf(mAccelerometer).setMaximumRange(19.6f);
		shadowOf(mAccelerometer).setMinDelay(10000);
		shadowOf(addSensor(Sensor.TYPE_RELATIVE_HUMIDITY)).setName("Humidity");
		SensorClass sensors = new SensorClass(mActivity);
		
		assertEquals(19.6f, sensors.getMaximumRange(ACCELEROMETER), 0f);
		assertEquals(10000, sensors.getMinDelay(ACCELEROMETER));
		assertEquals("Humidity", sensors.getName(SensorClass.TYPE_RELATIVE_HUMIDITY));
		// Absent sensors give an empty name and a minimum delay of 0.
		assertEquals("", sensors.getName(SensorClass.TYPE_AMBIENT_TEMPERATURE));
		assertEquals(0, sensors.getMinDelay(SensorClass.TYPE_GYROSCOPE));
	}
	
	@Test
	public void orientationNeedsAccelerometerAndMagneticField()
	{
		// Built before the magnetometer is added, so it cannot offer orientation even though the
		// device has one afterwards; the order of these lines matters.
		SensorClass withoutMagnet = new SensorClass(mActivity);
		Sensor magnet = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
		SensorClass sensors = new SensorClass(mActivity);
		sensors.ActivateSensor(ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		sensors.ActivateSensor(SensorClass.TYPE_MAGNETIC_FIELD, SensorManager.SENSOR_DELAY_GAME);
		
		assertFalse(withoutMagnet.orientationAvailable());
		assertArrayEquals(new float[3], withoutMagnet.getOrientation(), 0f);
		
		// Lying flat, its top towards the east: north is on its left.
		send(mAccelerometer, 0f, 0f, 9.81f);
		send(magnet, -20f, 0f, -40f);
		assertTrue(sensors.orientationAvailable());
		assertEquals(Math.PI / 2, sensors.getOrientationX(), 1e-4);
		// Gravity lies wholly on z, so the second angle is 0. The first is expected to be π/2
		// within 1e-4.
		assertEquals(0f, sensors.getOrientationY(), 1e-4);
	}
	
	@Test
	public void quaternionDerivesWFromTheVector()
	{
		SensorClass sensors = new SensorClass(mActivity);
		
		assertEquals(0.6f, sensors.getQuaternionX(0.6f, 0f, 0f), 0f);
		// w comes from the vector: sqrt(1 − 0.6²) = 0.8.
		assertEquals(0.8f, sensors.getQuaternionW(), 1e-6);
		
		sensors.getQuaternionX(0.8f, 0.8f, 0f);
		// 0.8² + 0.8² = 1.28, which exceeds 1, and w is expected to be 0 rather than NaN.
		assertEquals(0f, sensors.getQuaternionW(), 0f);
	}
	
	@Test
	public void altitudeFromPressure()
	{
		// 988.5 m is what the standard-atmosphere formula 44330 × (1 − (p/p0)^(1/5.255)) gives for
		// 900 hPa against 1013.25.
		assertEquals(988.5f, new SensorClass(mActivity).getAltitude(1013.25f, 900f), 1f);
	}
	
	@Test
	public void windowRotationAndToast()
	{
		WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		SensorClass sensors = new SensorClass(mActivity);
		
		assertEquals(Surface.ROTATION_90, sensors.getWindowRotation());
		
		sensors.toastIt("Calibrate the compass");
		// ShadowToast records the text of the last toast shown, so the call can be checked without
		// a screen.
		assertEquals("Calibrate the compass", ShadowToast.getTextOfLatestToast());
	}
}
