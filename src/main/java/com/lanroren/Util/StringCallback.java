package com.lanroren.Util;

/**Callback that receives a string result.
 */
public interface StringCallback<T> {

	/**
	 * Receives the string result. T appears in no method signature.
	 */
	public void onStringResult(String link);

}
