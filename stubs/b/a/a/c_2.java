// Stand-in for EventBus under the short name ForumTopicFragment calls; hands on to the real
// de.greenrobot EventBus.
package b.a.a;

import de.greenrobot.event.EventBus;

public final class c_2 {
	private static final c_2 DEFAULT = new c_2();

	/** EventBus.getDefault(). */
	public static c_2 a() {
		return DEFAULT;
	}

	/** register. */
	public void a(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	/** isRegistered. */
	public boolean b(Object subscriber) {
		return EventBus.getDefault().isRegistered(subscriber);
	}

	/** unregister. */
	public void c(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}
}
