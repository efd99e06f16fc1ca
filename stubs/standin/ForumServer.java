// Stand-in for a module's forum server (it cannot be had here): an HTTP server on loopback that
// holds users, topics, posts, private messages and conversations in memory. Each action is a POST
// of a JSON object to <forum link>/<action>, answered with {"success", "message"} plus "value" or
// "data" where the action has one. Actions that write need the username and password of a member.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ForumServer {
	public static final class User {
		public String name;
		public String email;
		public String password;
	}

	public static final class Post {
		public String id;
		public String topicId;
		public String author;
		public String body;
	}

	public static final class Topic {
		public String id;
		public String forumId;
		public String title;
		public String author;
		public final List<Post> posts = new ArrayList<Post>();
	}

	public static final class Message {
		public String id;
		public String from;
		public String to;
		public String subject;
		public String body;
	}

	public static final class Conversation {
		public String id;
		public String subject;
		public final List<String> participants = new ArrayList<String>();
		public final List<Message> messages = new ArrayList<Message>();
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** Oldest first. */
	public final List<Topic> topics = new ArrayList<Topic>();
	public final Map<String, Post> posts = new LinkedHashMap<String, Post>();
	public final List<Message> messages = new ArrayList<Message>();
	public final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
	private int nextId = 1;
	private final HttpServer server;

	/** Serves on 127.0.0.1:port; port 0 takes a free one. */
	public ForumServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The forum link a module's metadata points at. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/forum";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized User addUser(String name, String email, String password) {
		User user = new User();
		user.name = name;
		user.email = email;
		user.password = password;
		users.put(name.toLowerCase(Locale.ROOT), user);
		return user;
	}

	public synchronized Topic addTopic(String forumId, String author, String title, String body) {
		Topic topic = new Topic();
		topic.id = String.valueOf(nextId++);
		topic.forumId = forumId;
		topic.title = title;
		topic.author = author;
		topics.add(topic);
		addPost(topic, author, body);
		return topic;
	}

	private Post addPost(Topic topic, String author, String body) {
		Post post = new Post();
		post.id = String.valueOf(nextId++);
		post.topicId = topic.id;
		post.author = author;
		post.body = body;
		topic.posts.add(post);
		posts.put(post.id, post);
		return post;
	}

	private Message message(String from, String to, String subject, String body) {
		Message message = new Message();
		message.id = String.valueOf(nextId++);
		message.from = from;
		message.to = to;
		message.subject = subject;
		message.body = body;
		return message;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		JsonElement answer;
		try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
			JsonObject request = JsonParser.parseReader(reader).getAsJsonObject();
			synchronized (this) {
				answer = answer(action, request);
			}
		} catch (RuntimeException ex) {
			answer = failure("Bad request: " + ex.getMessage());
		}
		byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String text(JsonObject request, String name) {
		return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
	}

	private static JsonObject failure(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", false);
		answer.addProperty("message", message);
		return answer;
	}

	private static JsonObject success() {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", true);
		answer.addProperty("message", "");
		return answer;
	}

	private User member(JsonObject request) {
		User user = users.get(text(request, "username").toLowerCase(Locale.ROOT));
		return user != null && user.password.equals(text(request, "password")) ? user : null;
	}

	private JsonElement answer(String action, JsonObject request) {
		switch (action) {
		case "signup": {
			String name = text(request, "username");
			String email = text(request, "email");
			if (users.containsKey(name.toLowerCase(Locale.ROOT))) {
				return failure("The username " + name + " is already taken.");
			}
			for (User user : users.values()) {
				if (user.email.equalsIgnoreCase(email)) {
					return failure("The email " + email + " is already registered.");
				}
			}
			addUser(name, email, text(request, "password"));
			return success();
		}
		case "resetpassword":
			for (User user : users.values()) {
				if (user.email.equalsIgnoreCase(text(request, "email"))) {
					return success();
				}
			}
			return failure("No account uses that email address.");
		case "quote": {
			Post post = posts.get(text(request, "postId"));
			if (post == null) {
				return failure("That post does not exist.");
			}
			JsonObject answer = success();
			answer.addProperty("data", "[QUOTE=" + post.author + "]" + post.body + "[/QUOTE]");
			return answer;
		}
		case "topics":
			return topicList(request);
		case "statistics":
			return statistics();
		default:
			break;
		}
		User user = member(request);
		if (user == null) {
			return failure("Wrong username or password.");
		}
		switch (action) {
		case "login":
			return success();
		case "newtopic":
			if (text(request, "subject").trim().isEmpty()) {
				return failure("A topic needs a subject.");
			}
			addTopic(text(request, "forumId"), user.name, text(request, "subject"), text(request, "body"));
			return success();
		case "replypost":
			for (Topic topic : topics) {
				if (topic.id.equals(text(request, "topicId"))) {
					addPost(topic, user.name, text(request, "body"));
					return success();
				}
			}
			return failure("That topic does not exist.");
		case "newmessage": {
			if (!users.containsKey(text(request, "to").toLowerCase(Locale.ROOT))) {
				return failure("No member is called " + text(request, "to") + ".");
			}
			Message message = message(user.name, text(request, "to"), text(request, "subject"), text(request, "body"));
			messages.add(message);
			JsonObject answer = success();
			answer.addProperty("value", message.id);
			return answer;
		}
		case "newconversation": {
			if (!users.containsKey(text(request, "to").toLowerCase(Locale.ROOT))) {
				return failure("No member is called " + text(request, "to") + ".");
			}
			Conversation conversation = new Conversation();
			conversation.id = String.valueOf(nextId++);
			conversation.subject = text(request, "subject");
			conversation.participants.add(user.name);
			conversation.participants.add(text(request, "to"));
			conversation.messages.add(message(user.name, text(request, "to"), conversation.subject, text(request, "body")));
			conversations.put(conversation.id, conversation);
			return success();
		}
		case "replyconversation":
		case "conversationquote": {
			Conversation conversation = conversations.get(text(request, "conversationId"));
			if (conversation == null || !conversation.participants.contains(user.name)) {
				return failure("That conversation does not exist.");
			}
			if (action.equals("replyconversation")) {
				conversation.messages.add(message(user.name, "", conversation.subject, text(request, "body")));
				return success();
			}
			JsonObject answer = success();
			for (Message message : conversation.messages) {
				if (message.id.equals(text(request, "messageId"))) {
					answer.addProperty("data", "[QUOTE=" + message.from + "]" + message.body + "[/QUOTE]");
				}
			}
			return answer;
		}
		default:
			return failure("Unknown action " + action);
		}
	}

	/** Topics newest first, those whose title holds the query when one is given, a page at a time. */
	private JsonObject topicList(JsonObject request) {
		String query = text(request, "query").toLowerCase(Locale.ROOT);
		int start = request.has("start") ? request.get("start").getAsInt() : 0;
		int count = request.has("count") ? request.get("count").getAsInt() : 20;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = topics.size() - 1; i >= 0; i--) {
			Topic topic = topics.get(i);
			if (topic.title.toLowerCase(Locale.ROOT).contains(query)) {
				JsonObject record = new JsonObject();
				record.addProperty("id", topic.id);
				record.addProperty("forumId", topic.forumId);
				record.addProperty("title", topic.title);
				record.addProperty("author", topic.author);
				record.addProperty("postId", topic.posts.get(0).id);
				record.addProperty("replyCount", topic.posts.size() - 1);
				found.add(record);
			}
		}
		JsonObject answer = success();
		answer.add("data", new Gson().toJsonTree(found.subList(Math.min(start, found.size()), Math.min(start + count, found.size()))));
		return answer;
	}

	/** The counts, as a bare array of {name, count}. */
	private JsonElement statistics() {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		counts.put("Topics", topics.size());
		counts.put("Posts", posts.size());
		counts.put("Members", users.size());
		counts.put("Conversations", conversations.size());
		List<JsonObject> categories = new ArrayList<JsonObject>();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			JsonObject category = new JsonObject();
			category.addProperty("name", count.getKey());
			category.addProperty("count", count.getValue());
			categories.add(category);
		}
		return new Gson().toJsonTree(categories);
	}

	/** ForumServer PORT: serves an empty forum until stopped. */
	public static void main(String[] args) throws IOException {
		ForumServer server = new ForumServer(Integer.parseInt(args[0]));
		System.out.println("Forum stand-in on " + server.url());
	}
}
