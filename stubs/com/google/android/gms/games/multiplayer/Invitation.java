// Stand-in for Play Games services' Invitation: UnityHelper only names it.
package com.google.android.gms.games.multiplayer;

/**
 * Empty here, while the Play Games Invitation has getters such as getInvitationId.
 */
public interface Invitation
{
}
