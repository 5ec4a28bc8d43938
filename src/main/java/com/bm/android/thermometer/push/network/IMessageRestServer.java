/*
 * Asynchronous message center and IM token calls for a user id; each returns its ICall so the
 * caller can cancel it, and reports through the callback.
 */
package com.bm.android.thermometer.push.network;

import android.content.Context;

import cn.belvatix.be.model.MessageCenterMessage;

import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;

import java.util.List;

/**
 * Message center and IM token calls.
 */
public interface IMessageRestServer {

	ICall getMessageCenterMessageList(Context context, int bongmiId, int pageNumber, int pageSize, int startPosition, ICallback<List<MessageCenterMessage>> callback);

	/**
	 * Callbacks typed Void get no body, so check response.isSuccessful() in onResponse.
	 */
	ICall markMessage(Context context, int bongmiId, String data, int type, ICallback<Void> callback);

	ICall deleteMessage(Context context, int bongmiId, int messageId, ICallback<Void> callback);

	/**
	 * The token arrives as a plain string in onResponse.
	 */
	ICall getMcToken(Context context, int bongmiId, ICallback<String> callback);

	ICall refreshMcToken(Context context, int bongmiId, ICallback<String> callback);
}
