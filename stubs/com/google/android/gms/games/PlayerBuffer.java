// Stand-in for Play Games services' PlayerBuffer.
package com.google.android.gms.games;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class PlayerBuffer extends DataBuffer<Player>
{
	public PlayerBuffer(List<Player> items)
	{
		super(items);
	}
}
