// Stand-in for Unity's UnityPlayer. Unity would deliver each message to a game object in the
// scene; this prints each one and keeps them in order, so a run can read what Unity received.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
	/** Each message as {gameObject, methodName, message}. */
	public static final List<String[]> sentMessages = new ArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		System.out.println("UnitySendMessage(" + gameObject + ", " + methodName + ", " + message + ")");
		sentMessages.add(new String[] {gameObject, methodName, message});
	}
}
