package com.bm.android.thermometer.sns.weibo.openapi.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Weibo user as returned by users/show.
 */
public class User {
	private long id;
	private String screen_name;
	private String gender;
	private String profile_image_url;

	/**
	 * @return the user, or null when the text is not a user's JSON
	 */
	public static User parse(String jsonString) {
		try {
			return new Gson().fromJson(jsonString, User.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
