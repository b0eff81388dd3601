/*
 * Carries the player id, app name and game id as a Gson-mapped object; the constructor sets all
 * three at once, and each can be read or replaced afterwards through its getter and setter.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

public class StartGameRequirements
{
	@SerializedName("player_id")
	private String player_id;

	/**
	 * The JSON key here is "appname" with no underscore, unlike the other two keys.
	 */
	@SerializedName("appname")
	private String appName;

	@SerializedName("game_id")
	private String game_id;

	public StartGameRequirements(String player_id, String appName, String game_id)
	{
		this.player_id = player_id;
		this.appName = appName;
		this.game_id = game_id;
	}

	public String getPlayerId()
	{
		return player_id;
	}

	public void setPlayerId(String player_id)
	{
		this.player_id = player_id;
	}

	public String getAppName()
	{
		return appName;
	}

	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	public String getGameId()
	{
		return game_id;
	}

	public void setGameId(String game_id)
	{
		this.game_id = game_id;
	}
}
