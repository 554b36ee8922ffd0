package com.drarotec.lawpush4mobile.utils.a;

import android.util.Log;

import com.drarotec.lawpush4mobile.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogUtils {

	/**
	 * This method formats the json content and print it
	 *  @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     *  @param json the json content
     *  @param title This param can be null
	 */
	public static void logJson(String tag, String json, String title) {
		try {
			// Only text starting with '{' or '[' is reindented by 4 spaces. Leading whitespace or
			// unparseable JSON leaves the text as-is.
			if (json.startsWith("{")) {
				JSONObject jsonObject = new JSONObject(json);
				json = jsonObject.toString(4);
			} else if (json.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(json);
				json = jsonArray.toString(4);
			}
		} catch (JSONException e) {
		}
		LogBox.printBorder(tag, true);
		// A null title is printed as the word null on the first line.
		String[] lines = (title + LogUtils.LINE_SEPARATOR + json).split(LogUtils.LINE_SEPARATOR);
		for (String line: lines) {
			Log.d(tag, "\u2551 " + line);
		}
		LogBox.printBorder(tag, false);
	}
}
