// Stand-in for Play Games services' InvitationBuffer: UnityHelper only names it.
package com.google.android.gms.games.multiplayer;

/**
 * Holds nothing here, while the Play Games one is a DataBuffer of invitations.
 */
public class InvitationBuffer
{
}
