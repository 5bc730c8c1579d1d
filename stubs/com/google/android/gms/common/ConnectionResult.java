// Stand-in for Play Games services' ConnectionResult: why a connection failed.
package com.google.android.gms.common;

/**
 * Holds only an error code, while the public ConnectionResult also offers hasResolution and
 * startResolutionForResult, which this stub lacks.
 */
public class ConnectionResult
{
	public static final int SIGN_IN_REQUIRED = 4;

	private final int mErrorCode;

	public ConnectionResult(int errorCode)
	{
		mErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}
}
