/*
 * Holds the body of a report against another user: who reports (name and id), a free-text message,
 * who is reported (name and id), a timestamp string and a list of conversation entries. Gson maps
 * each field to the snake_case key in its @SerializedName annotation, so those keys, not the Java
 * names, define the JSON shape. The constructor sets all seven fields at once, and each setter
 * replaces one field; nothing here validates or trims the values.
 */
package tv.talnolio.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportAbusiveUserRequirements
{
	@SerializedName("reporter")
	private String reporter;

	@SerializedName("reporter_id")
	private String reporterId;

	@SerializedName("message")
	private String message;

	@SerializedName("abusive_user")
	private String abusiveUser;

	@SerializedName("abusive_user_id")
	private String abusiveUserId;

	@SerializedName("timestamp")
	private String timestamp;

	/**
	 * Serialized under the key conversation; the constructor and setter store the list reference
	 * passed in as is, so later changes the caller makes to that list show up here.
	 */
	@SerializedName("conversation")
	private ArrayList<PinoyHenyoConversationObject> conversationList;

	public ReportAbusiveUserRequirements(String reporter, String reporterId, String message, String abusiveUser, String abusiveUserId, String timestamp, ArrayList<PinoyHenyoConversationObject> conversationList)
	{
		this.reporter = reporter;
		this.reporterId = reporterId;
		this.message = message;
		this.abusiveUser = abusiveUser;
		this.abusiveUserId = abusiveUserId;
		this.timestamp = timestamp;
		this.conversationList = conversationList;
	}

	public String getReporter()
	{
		return reporter;
	}

	public void setReporter(String reporter)
	{
		this.reporter = reporter;
	}

	public String getReporterId()
	{
		return reporterId;
	}

	public void setReporterId(String reporterId)
	{
		this.reporterId = reporterId;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getAbusiveUser()
	{
		return abusiveUser;
	}

	public void setAbusiveUser(String abusiveUser)
	{
		this.abusiveUser = abusiveUser;
	}

	public String getAbusiveUserId()
	{
		return abusiveUserId;
	}

	public void setAbusiveUserId(String abusiveUserId)
	{
		this.abusiveUserId = abusiveUserId;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public ArrayList<PinoyHenyoConversationObject> getConversationList()
	{
		return conversationList;
	}

	public void setConversationList(ArrayList<PinoyHenyoConversationObject> conversationList)
	{
		this.conversationList = conversationList;
	}
}
