package tv.talnolio.model;

import com.android.volley.VolleyError;

import tv.talnolio.constant.VolleyErrorCode;

/**
 * Holds a Volley error together with its error code and message
 */
public class SurpriseError
{
	private VolleyError mError;
	private VolleyErrorCode mVolleyErrorCode;
	private String mMessage;

	/**
	 * Set the error code
	 *
	 * @param _code
	 * 		- The error code
	 */
	public void setErrorCode(VolleyErrorCode _code)
	{
		mVolleyErrorCode = _code;
	}

	/**
	 * Retrieve the error code
	 *
	 * @return - The assigned error code
	 */
	public VolleyErrorCode getErrorCode()
	{
		return mVolleyErrorCode;
	}

	/**
	 * Set the message
	 *
	 * @param _message
	 * 		- The message to show
	 */
	public void setMessage(String _message)
	{
		mMessage = _message;
	}

	/**
	 * Retrieve the message
	 *
	 * @return - The assigned message to show
	 */
	public String getMessage()
	{
		return mMessage;
	}

	/**
	 * Set the error when encountered
	 *
	 * @param _error
	 *        The Volley error
	 */
	public void setError(VolleyError _error)
	{
		mError = _error;
	}

	/**
	 * Obtain the associated Volley Error
	 *
	 * @return the associated error
	 */
	public VolleyError getError()
	{

		return mError;
	}
}
