/*
 * Drives the forum writing screens (new topic, quoted reply, private message and conversation)
 * against a ForumServer holding ann and bob. The screens act as ann through credentials stored
 * under the forum module's key. Tests pick a signature mode in the default shared preferences and
 * open a screen with ARG_MODULE_ID plus extra pairs. They then type, send, wait for a finish or a
 * toast, and read what the server stored. The draft test uses the back-press dialogs and the cache
 * entry under the screen's draftKey.
 */
package com.wellaren.activity.forum;

import static com.wellaren.TestMetadata.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.wellaren.R;
import com.wellaren.TestMetadata;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ApiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ForumWritingTest {
	private ApplicationContext app;
	private ForumServer server;
	private long moduleId;

	@Before
	public void setUp() throws Exception {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		server = new ForumServer(0);
		server.addUser("ann", "ann@example.org", "secret");
		server.addUser("bob", "bob@example.org", "pw");
		app.metadataManager.setMetadata(TestMetadata.build(server.url(), "http://127.0.0.1:1/rss.xml"));
		moduleId = app.dataManager.databaseHelper.getModuleDao().queryForEq("Guid", "module-1").get(0).getModuleId();
		// Stored credentials make every write in these tests go out as ann, which is why the
		// conversation quote names ann.
		app.preferences.setForumUsername(ApiManager.forumKey(moduleId), "ann");
		app.preferences.setForumPassword(ApiManager.forumKey(moduleId), "secret");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(app, type).putExtra("ARG_MODULE_ID", moduleId);
		// Extras come as name and value pairs, so their count must be even.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling runs the work a screen posts while opening, so a draft offer is already showing
		// when the test presses its button.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static void send(Activity activity) throws InterruptedException {
		activity.findViewById(R.id.send).performClick();
		waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
	}

	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void signature(String mode) {
		// commit writes at once, so the next screen opened reads the new mode.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SETTINGS_FORUM_SIGNATURE", mode).commit();
	}

	@Test
	public void newTopicCarriesTheChosenSignatureAndARefusalKeepsTheText() throws Exception {
		signature("SIGN3");
		ForumNewTopicActivity activity = open(ForumNewTopicActivity.class, "ARG_FORUM_ID", "7");
		type(activity, R.id.subject, "Hello");
		type(activity, R.id.body, "text");
		send(activity);
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals("7", server.topics.get(0).forumId);
		// The stored body is the typed text, a blank line, a space, and then the signature. SIGN3
		// formats forum_signature_3 with the device model.
		assertEquals("text\n\n " + app.getString(R.string.forum_signature_3, Build.MODEL), server.topics.get(0).posts.get(0).body);

		signature("NONE");
		activity = open(ForumNewTopicActivity.class, "ARG_FORUM_ID", "7");
		type(activity, R.id.subject, "Again");
		type(activity, R.id.body, "text");
		send(activity);
		// NONE keeps the separator with nothing after it.
		assertEquals("text\n\n ", server.topics.get(1).posts.get(0).body);

		activity = open(ForumNewTopicActivity.class, "ARG_FORUM_ID", "7");
		type(activity, R.id.body, "no subject");
		send(activity);
		assertEquals("A topic needs a subject.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A refused topic shows the server's text as a toast and keeps the typed body for another
		// try.
		assertEquals("no subject", text(activity, R.id.body));
	}

	@Test
	public void quotedReplyPrefillsTheQuoteAndSends() throws Exception {
		signature("CUSTOMIZE");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SETTINGS_FORUM_CUSTOM_SIGNATURE", "-- ann").commit();
		// The topic's first post is bob's, so the prefilled quote names bob.
		ForumServer.Topic topic = server.addTopic("7", "bob", "Question", "hello?");
		ForumReplyPostActivity reply = Robolectric.buildActivity(ForumReplyPostActivity.class, new Intent(app, ForumReplyPostActivity.class)
				.putExtra("ARG_MODULE_ID", moduleId).putExtra("ARG_TOPIC_ID", topic.id).putExtra("ARG_POST_ID", topic.posts.get(0).id)
				.putExtra("ARG_QUOTE", true)).setup().get();
		// The quote loads in the background; the test waits until it fills the reply box.
		waitFor(() -> text(reply, R.id.reply).length() > 0);
		assertEquals("[QUOTE=bob]hello?[/QUOTE]\n", text(reply, R.id.reply));
		type(reply, R.id.reply, text(reply, R.id.reply) + "yes");
		send(reply);
		assertEquals(1, shadowOf(reply).getResultCode());
		// The sent body is the prefilled quote, the typed text, the separator and then the custom
		// signature.
		assertEquals("[QUOTE=bob]hello?[/QUOTE]\nyes\n\n -- ann", topic.posts.get(1).body);
	}

	@Test
	public void messagesAndConversationsReachTheRecipient() throws Exception {
		ForumNewMessageActivity message = open(ForumNewMessageActivity.class, "ARG_TO", "bob");
		type(message, R.id.subject, "Hi");
		type(message, R.id.body, "private");
		send(message);
		assertEquals("bob", server.messages.get(0).to);
		assertEquals("private", server.messages.get(0).body);

		ForumNewConversationActivity conversation = open(ForumNewConversationActivity.class, "ARG_TO", "bob");
		type(conversation, R.id.subject, "Plans");
		type(conversation, R.id.body, "first");
		send(conversation);
		ForumServer.Conversation stored = server.conversations.values().iterator().next();
		// The recipient is stored as the second participant.
		assertEquals("bob", stored.participants.get(1));

		ForumNewConversationActivity reply = open(ForumNewConversationActivity.class, "ARG_CONVERSATION_ID", stored.id,
				"ARG_MESSAGE_ID", stored.messages.get(0).id);
		waitFor(() -> text(reply, R.id.body).length() > 0);
		assertEquals("[QUOTE=ann]first[/QUOTE]\n", text(reply, R.id.body));
		type(reply, R.id.body, "second");
		send(reply);
		assertEquals(1, shadowOf(reply).getResultCode());
		// The reply box was retyped, so the stored message is exactly the typed text, with no
		// quote.
		assertEquals("second", stored.messages.get(1).body);

		// no quote from the forum: the flattened quote body is used as it is
		ForumNewConversationActivity fallback = open(ForumNewConversationActivity.class, "ARG_CONVERSATION_ID", stored.id,
				"ARG_MESSAGE_ID", "none", "ARG_QUOTE_BODY", "<p>a &amp;lt; b</p>");
		waitFor(() -> text(fallback, R.id.body).length() > 0);
		// The flattened body loses its tags, and one level of entities is decoded, so &amp;lt;
		// becomes &lt;; the QUOTE tag carries no author.
		assertEquals("[QUOTE]a &lt; b[/QUOTE]\n", text(fallback, R.id.body));

		ShadowToast.reset();
		ForumNewMessageActivity refused = open(ForumNewMessageActivity.class, "ARG_TO", "nobody");
		type(refused, R.id.body, "lost?");
		send(refused);
		// The refusal toast is the standard error text followed by the server's message.
		assertEquals(app.getString(R.string.standard_error_message) + " No member is called nobody.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backSavesADraftThatIsOfferedAgainOrDiscardsIt() {
		ForumNewTopicActivity activity = open(ForumNewTopicActivity.class, "ARG_FORUM_ID", "7");
		// Back with nothing typed finishes at once, with no dialog.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		activity = open(ForumNewTopicActivity.class, "ARG_FORUM_ID", "7");
		// No draft is offered because the first screen saved nothing.
		assertNull(ShadowDialog.getLatestDialog());
		type(activity, R.id.subject, "Draft subject");
		type(activity, R.id.body, "Draft body");
		activity.onBackPressed();
		// The positive button of the back dialog saves the typed draft and finishes the screen.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		activity = open(ForumNewTopicActivity.class, "ARG_FORUM_ID", "7");
		// The next open offers the draft, and the positive button restores both fields.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Draft subject", text(activity, R.id.subject));
		assertEquals("Draft body", text(activity, R.id.body));
		activity.onBackPressed();
		// The negative button discards the draft: the screen finishes and the cache no longer
		// holds anything under draftKey.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertNull(app.cacheManager.cache.get(activity.draftKey));
	}
}
