// Stand-in for Play Games services' DataBuffer: the items of a result, read by index.
package com.google.android.gms.common.data;

import java.util.Collections;
import java.util.List;

/**
 * A concrete class over a plain list here, while the public DataBuffer is abstract and reads its
 * items from data held by the service.
 */
public class DataBuffer<T>
{
	private List<T> mItems;

	public DataBuffer(List<T> items)
	{
		mItems = items;
	}

	public int getCount()
	{
		return mItems.size();
	}

	public T get(int index)
	{
		return mItems.get(index);
	}

	/** Releases the items; the buffer is empty afterwards. */
	public void close()
	{
		mItems = Collections.<T>emptyList();
	}
}
