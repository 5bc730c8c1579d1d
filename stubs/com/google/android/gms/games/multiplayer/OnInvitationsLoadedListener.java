// Stand-in for Play Games services' OnInvitationsLoadedListener.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationsLoadedListener
{
	void onInvitationsLoaded(int statusCode, InvitationBuffer buffer);
}
