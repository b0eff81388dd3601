package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

/**
 * An item of one of the social feeds. Each feed pages on its own key, so subclasses name it.
 */
public abstract class AbstractSnsItem
{
	@SerializedName("id")
	protected String itemId;

	public String getItemId()
	{
		return itemId;
	}

	public abstract String getLoadMoreKey();
}
