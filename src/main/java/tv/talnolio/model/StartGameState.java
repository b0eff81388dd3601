/*
 * Records whether each of two players is ready, mapped by Gson to the JSON keys player_a and
 * player_b.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class StartGameState
{
	@SerializedName("player_a")
	private boolean isPlayerAReady;

	@SerializedName("player_b")
	private boolean isPlayerBReady;

	/**
	 * Both players start as not ready, so a key missing from the JSON leaves that player false.
	 */
	public StartGameState()
	{
		isPlayerAReady = false;
		isPlayerBReady = false;
	}

	public boolean isPlayerAReady()
	{
		return isPlayerAReady;
	}

	public void setPlayerAReady(boolean playerAReady)
	{
		isPlayerAReady = playerAReady;
	}

	public boolean isPlayerBReady()
	{
		return isPlayerBReady;
	}

	public void setPlayerBReady(boolean playerBReady)
	{
		isPlayerBReady = playerBReady;
	}
}
