// Stand-in for Play Games services' Room: a real-time room, known by its id.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Only toString shows the id here, while the Play Games Room has getRoomId.
 */
public class Room
{
	private final String mRoomId;

	public Room(String roomId)
	{
		mRoomId = roomId;
	}

	@Override
	public String toString()
	{
		return "Room " + mRoomId;
	}
}
