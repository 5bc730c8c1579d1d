// Stand-in for Play Games services' GameBuffer.
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class GameBuffer extends DataBuffer<Game>
{
	public GameBuffer(List<Game> items)
	{
		super(items);
	}
}
