package com.bm.android.thermometer.push.network;

import cn.belvatix.be.model.MessageCenterMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of the message center, called by name from MessageRestServerImpl with the
 * arguments in the order given there. The IM tokens come back as plain text.
 */
interface MessageApi {

	@GET("message/{user_id}")
	Call<List<MessageCenterMessage>> getMessageCenterMessageList(@Path("user_id") int userId,
																 @Query("page_number") int pageNumber,
																 @Query("page_size") int pageSize,
																 @Query("type") int type);

	@PUT("message/{user_id}/{message_id}")
	Call<Void> markMessage(@Path("user_id") int userId,
						   @Path("message_id") String messageId,
						   @Query("status") int status);

	@DELETE("message/{user_id}/{message_id}")
	Call<Void> deleteMessage(@Path("user_id") int userId,
							 @Path("message_id") int messageId);

	@GET("mc_token/{user_id}")
	Call<String> getMcToken(@Path("user_id") int userId);

	@PUT("mc_token/{user_id}")
	Call<String> refreshMcToken(@Path("user_id") int userId);
}
