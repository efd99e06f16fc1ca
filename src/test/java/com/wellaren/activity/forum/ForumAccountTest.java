/*
 * Drives the forum sign-up, sign-in and password-reset screens against a ForumServer, and calls
 * ApiManager directly once that server is stopped. setUp stores metadata whose forum module points
 * at the server and reads that module's ModuleId. Each screen receives this id as ARG_MODULE_ID,
 * and stored credentials are checked under ApiManager.forumKey of it. Results come back through
 * the main looper, so the tests wait before asserting. tearDown stops the server.
 */
package com.wellaren.activity.forum;

import static com.wellaren.TestMetadata.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import standin.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ForumAccountTest {
	private ApplicationContext app;
	private ForumServer server;
	private long moduleId;

	@Before
	public void setUp() throws Exception {
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		server = new ForumServer(0);
		// Only ann exists at the start, which the duplicate-email case and the user count of 1
		// rely on.
		server.addUser("ann", "ann@example.org", "secret");
		app.metadataManager.setMetadata(TestMetadata.build(server.url(), "http://127.0.0.1:1/rss.xml"));
		// The database id of the forum module, found by Guid; credential keys and screen extras
		// are built from it.
		moduleId = app.dataManager.databaseHelper.getModuleDao().queryForEq("Guid", "module-1").get(0).getModuleId();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private <T extends Activity> T open(Class<T> type) {
		// setup takes the activity through create, start and resume, so its views exist before the
		// test types into them.
		return Robolectric.buildActivity(type, new Intent(app, type).putExtra("ARG_MODULE_ID", moduleId)).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static CharSequence error(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getError();
	}

	private static void awaitAnswer(Activity activity) throws InterruptedException {
		// A screen either finishes on success or shows a toast on failure, so waiting for either
		// avoids asserting before the worker's result is posted.
		waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
	}

	@Test
	public void signUpCreatesTheAccountAndStoresItsCredentials() throws Exception {
		ForumSignUpActivity activity = open(ForumSignUpActivity.class);
		type(activity, R.id.username, "bob");
		activity.findViewById(R.id.sign_up).performClick();
		assertEquals(app.getString(R.string.required), error(activity, R.id.email));
		assertEquals(app.getString(R.string.required), error(activity, R.id.confirm_password));
		type(activity, R.id.email, "bob@example.org");
		type(activity, R.id.password, "pw1");
		type(activity, R.id.confirm_password, "pw2");
		activity.findViewById(R.id.sign_up).performClick();
		assertEquals(app.getString(R.string.password_not_match), error(activity, R.id.confirm_password));
		// Neither the empty fields nor the password mismatch sent a request, so the server still
		// holds only ann.
		assertEquals(1, server.users.size());

		type(activity, R.id.email, "ann@example.org");
		type(activity, R.id.confirm_password, "pw1");
		activity.findViewById(R.id.sign_up).performClick();
		awaitAnswer(activity);
		// The server's refusal text is shown as it is, and the screen stays open for another try.
		assertEquals("The email ann@example.org is already registered.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		type(activity, R.id.email, "bob@example.org");
		activity.findViewById(R.id.sign_up).performClick();
		waitFor(activity::isFinishing);
		// Success finishes with result code 1 and stores the username and password under the
		// module's forum key.
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals("bob@example.org", server.users.get("bob").email);
		assertEquals("bob", app.preferences.getForumUsername(ApiManager.forumKey(moduleId)));
		assertEquals("pw1", app.preferences.getForumPassword(ApiManager.forumKey(moduleId)));
	}

	@Test
	public void signInChecksThePasswordAndStoresTheCredentials() throws Exception {
		ForumSignInActivity activity = open(ForumSignInActivity.class);
		activity.findViewById(R.id.sign_in).performClick();
		assertEquals(app.getString(R.string.required), error(activity, R.id.username));
		assertEquals(app.getString(R.string.required), error(activity, R.id.password));
		// No toast appears because the missing fields stop sign-in before any request is made.
		assertNull(ShadowToast.getLatestToast());

		type(activity, R.id.username, "ann");
		type(activity, R.id.password, "wrong");
		activity.findViewById(R.id.sign_in).performClick();
		awaitAnswer(activity);
		assertEquals("Wrong username or password.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A failed sign-in stores no credentials.
		assertNull(app.preferences.getForumUsername(ApiManager.forumKey(moduleId)));

		type(activity, R.id.password, "secret");
		activity.findViewById(R.id.sign_in).performClick();
		waitFor(activity::isFinishing);
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals("ann", app.preferences.getForumUsername(ApiManager.forumKey(moduleId)));

		activity.findViewById(R.id.forget_password).performClick();
		// The forgot-password link opens the reset screen and passes the same module id on.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(moduleId, next.getLongExtra("ARG_MODULE_ID", 0));
	}

	@Test
	public void resetAnswersForAKnownEmailOnlyAndAStoppedServerGivesTheGenericError() throws Exception {
		ForumForgetPasswordActivity activity = open(ForumForgetPasswordActivity.class);
		type(activity, R.id.email, "nobody@example.org");
		activity.findViewById(R.id.send).performClick();
		awaitAnswer(activity);
		assertEquals("No account uses that email address.", ShadowToast.getTextOfLatestToast());
		// Clearing the latest toast keeps the next wait from returning on the old one.
		ShadowToast.reset();
		type(activity, R.id.email, "ann@example.org");
		activity.findViewById(R.id.send).performClick();
		waitFor(activity::isFinishing);
		assertEquals(app.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());

		// With the server stopped the request cannot complete, and the screen shows the standard
		// error text instead of a server message.
		server.stop();
		ShadowToast.reset();
		ForumSignInActivity signIn = open(ForumSignInActivity.class);
		type(signIn, R.id.username, "ann");
		type(signIn, R.id.password, "secret");
		signIn.findViewById(R.id.sign_in).performClick();
		awaitAnswer(signIn);
		assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void apiManagerFailsWithTheGenericErrorWhenTheForumCannotBeReached() {
		server.stop();
		String generic = app.getString(R.string.standard_error_message);
		ApiManager api = app.forumManager;
		// Called on the test thread; each call returns a result object rather than throwing,
		// carrying the generic message, success false or null data.
		assertEquals(generic, api.newTopic(moduleId, "1", "s", "b").message);
		assertEquals(generic, api.newMessage(moduleId, "ann", "s", "b").message);
		assertFalse(api.loadQuote(moduleId, "1").success);
		assertNull(api.getConversationQuote(moduleId, "1", "2").data);
		// a module without a forum row
		assertFalse(api.login(12345).success);
		assertTrue(api.login(12345).message.equals(generic));
	}
}
