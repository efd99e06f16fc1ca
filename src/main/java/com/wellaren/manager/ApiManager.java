package com.wellaren.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaren.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Forum;
import com.wellaren.datetime.ErrorLogger;
import com.wellaren.web.model.Category;
import com.wellaren.web.model.Record;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of a module's forum: each call posts JSON to the link of the module's Forum row and reads
 * the answer with Gson. A forum that cannot be reached gives a failed result with the generic
 * error, never null and never a throw.
 */
public final class ApiManager {
	// transient: Gson reads the owner field of the results, and must not walk into the app
	private final transient ApplicationContext context;
	private final transient Gson gson = new Gson();
	private transient String username;
	private transient String password;

	public ApiManager(ApplicationContext context) {
		this.context = context;
	}

	/** The key a module's forum credentials are stored under. */
	public static String forumKey(long moduleId) {
		return "FORUM_" + moduleId;
	}

	/** Credentials for the next login, in place of the stored ones. */
	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public StatusMessage login(long moduleId) {
		try {
			return status(moduleId, "login", params(moduleId));
		} finally {
			setCredentials(null, null);
		}
	}

	public StatusMessage resetPassword(long moduleId, String email) {
		return status(moduleId, "resetpassword", params(moduleId, "email", email));
	}

	public StatusMessage signUp(long moduleId, String username, String email, String password) {
		return status(moduleId, "signup", params(moduleId, "username", username, "email", email, "password", password));
	}

	public StatusMessage newTopic(long moduleId, String forumId, String subject, String body) {
		return status(moduleId, "newtopic", params(moduleId, "forumId", forumId, "subject", subject, "body", body));
	}

	public StatusMessage replyPost(long moduleId, String topicId, String postId, String body) {
		return status(moduleId, "replypost", params(moduleId, "topicId", topicId, "postId", postId, "body", body));
	}

	public ResponseWrapper<String> loadQuote(long moduleId, String postId) {
		return text(moduleId, "quote", params(moduleId, "postId", postId));
	}

	public ResultInfo newMessage(long moduleId, String to, String subject, String body) {
		return call(moduleId, "newmessage", params(moduleId, "to", to, "subject", subject, "body", body), ResultInfo.class,
				new ResultInfo(this, false, genericError(), null));
	}

	public StatusMessage newConversation(long moduleId, String to, String subject, String body) {
		return status(moduleId, "newconversation", params(moduleId, "to", to, "subject", subject, "body", body));
	}

	public StatusMessage replyConversation(long moduleId, String conversationId, String body) {
		return status(moduleId, "replyconversation", params(moduleId, "conversationId", conversationId, "body", body));
	}

	public ResponseWrapper<String> getConversationQuote(long moduleId, String conversationId, String messageId) {
		return text(moduleId, "conversationquote", params(moduleId, "conversationId", conversationId, "messageId", messageId));
	}

	/**
	 * A page of the module's topics, newest first; with a query, those whose title holds it.
	 */
	public ResponseWrapper<List<Record>> getTopics(long moduleId, String query, int start, int count) {
		return call(moduleId, "topics", params(moduleId, "query", query, "start", start, "count", count),
				new ResultListTypeToken(this).getType(), new ResponseWrapper<List<Record>>(this, false, genericError(), null));
	}

	/**
	 * The forum's counts, such as its number of topics.
	 */
	public ResponseWrapper<ArrayList<Category>> getStatistics(long moduleId) {
		ArrayList<Category> counts = call(moduleId, "statistics", params(moduleId), new SummaryListTypeToken(this).getType(), null);
		return new ResponseWrapper<ArrayList<Category>>(this, counts != null, counts != null ? "" : genericError(), counts);
	}

	private String genericError() {
		return context.getString(R.string.standard_error_message);
	}

	/**
	 * The stored credentials of the module's forum, or those setCredentials gave, then the pairs
	 * of names and values.
	 */
	private Map<String, Object> params(long moduleId, Object... pairs) {
		Map<String, Object> params = new HashMap<String, Object>();
		String key = forumKey(moduleId);
		params.put("username", username != null ? username : context.preferences.getForumUsername(key));
		params.put("password", password != null ? password : context.preferences.getForumPassword(key));
		for (int i = 0; i < pairs.length; i += 2) {
			params.put((String) pairs[i], pairs[i + 1]);
		}
		return params;
	}

	private StatusMessage status(long moduleId, String action, Map<String, Object> params) {
		return call(moduleId, action, params, StatusMessage.class, new StatusMessage(this, false, genericError()));
	}

	private ResponseWrapper<String> text(long moduleId, String action, Map<String, Object> params) {
		return call(moduleId, action, params, new TypeToken<ResponseWrapper<String>>() {
		}.getType(), new ResponseWrapper<String>(this, false, genericError(), null));
	}

	<T> T call(long moduleId, String action, Map<String, Object> params, Type type, T failure) {
		try {
			List<Forum> forums = context.dataManager.databaseHelper.getForumDao().queryForEq("ModuleId", moduleId);
			HttpURLConnection connection = (HttpURLConnection) new URL(forums.get(0).getLink() + "/" + action).openConnection();
			try {
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(gson.toJson(params).getBytes(StandardCharsets.UTF_8));
				out.close();
				byte[] body = DownloadHelper.readAll(connection.getInputStream());
				T result = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
				return result != null ? result : failure;
			} finally {
				connection.disconnect();
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
			return failure;
		}
	}
}
