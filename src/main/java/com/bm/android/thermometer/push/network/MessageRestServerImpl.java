/*
 * Wraps the message-center endpoints as asynchronous calls. Each method asks the inherited
 * generator to build an ICall against RestServerAPI.HOST, naming a MessageApi method by string and
 * passing the remaining arguments in order, and then enqueues the caller's callback on that call.
 * Results reach the caller only through the callback, and the returned ICall is a handle to the
 * same request. All five methods share this shape and keep no state of their own.
 */
package com.bm.android.thermometer.push.network;

import android.content.Context;

import cn.belvatix.be.model.MessageCenterMessage;

import com.bm.android.thermometer.network.RestServerAPI;
import com.bm.android.thermometer.network.basic.ICall;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.retrofit2.BaseRestServer;
import com.orhanobut.logger.Logger;

import java.util.List;

public class MessageRestServerImpl extends BaseRestServer implements IMessageRestServer {

	@Override
	public ICall getMessageCenterMessageList(Context context, int bongmiId, int pageNumber, int pageSize, int startPosition, ICallback<List<MessageCenterMessage>> callback) {
		// Stays null if building the call throws, so callers must expect a null return. If enqueue
		// throws instead, the call that was never enqueued is still returned.
		ICall call = null;

		try {
			// The string must match a method name on MessageApi, and the trailing arguments are
			// passed by position, so their order must follow that method's parameters.
			call = generator.generateCall(context, MessageApi.class, RestServerAPI.HOST, "getMessageCenterMessageList", bongmiId, pageNumber, pageSize, startPosition);
			call.enqueue(callback);
		} catch (Throwable t) {
			Logger.e(t, "getMessageCenterMessageList error");
		}

		return call;
	}

	@Override
	public ICall markMessage(Context context, int bongmiId, String data, int type, ICallback<Void> callback) {
		ICall call = null;

		try {
			call = generator.generateCall(context, MessageApi.class, RestServerAPI.HOST, "markMessage", bongmiId, data, type);
			call.enqueue(callback);
		} catch (Throwable t) {
			Logger.e(t, "markMessage error");
		}

		return call;
	}

	@Override
	public ICall deleteMessage(Context context, int bongmiId, int messageId, ICallback<Void> callback) {
		ICall call = null;

		try {
			call = generator.generateCall(context, MessageApi.class, RestServerAPI.HOST, "deleteMessage", bongmiId, messageId);
			call.enqueue(callback);
		} catch (Throwable t) {
			Logger.e(t, "deleteMessage error");
		}

		return call;
	}


	@Override
	public ICall getMcToken(Context context, int bongmiId, ICallback<String> callback) {
		ICall call = null;

		try {
			call = generator.generateCall(context, MessageApi.class, RestServerAPI.HOST, "getMcToken", bongmiId);
			call.enqueue(callback);
		} catch (Throwable t) {
			Logger.e(t, "get mc token error");
		}

		return call;
	}

	@Override
	public ICall refreshMcToken(Context context, int bongmiId, ICallback<String> callback) {
		ICall call = null;

		try {
			call = generator.generateCall(context, MessageApi.class, RestServerAPI.HOST, "refreshMcToken", bongmiId);
			call.enqueue(callback);
		} catch (Throwable t) {
			Logger.e(t, "refresh mc token error");
		}

		return call;
	}

}
