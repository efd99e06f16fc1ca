/*
 * Shows the topic list of one forum module, with a loading footer, and starts a LoadTask the first
 * time the activity is created; when the view is rebuilt, it reuses a finished task's adapter
 * instead. The refresh item and an AppEvent of type 4 with status 1 both clear the adapter, reset
 * nextPageStart to -1 and start a new LoadTask. A submitted search query is handed to
 * ForumSearchActivity together with the module id. The new-thread item opens ForumNewTopicActivity
 * with request code 4. Menu icons are set to white or black variants from the contrast color of
 * the theme's action bar background.
 */
package com.wellaren.fragment.forum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.wellaren.R;
import com.wellaren.activity.forum.ForumNewTopicActivity;
import com.wellaren.activity.forum.ForumSearchActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.fragment.BaseFragment;
import com.wellaren.model.AppEvent;
import com.wellaren.model.forum.ForumTopic;
import com.wellaren.task.TaskStatus;
import com.wellaren.datetime.ColorUtils;
import com.wellaren.datetime.ErrorLogger;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import de.greenrobot.event.EventBus;

/**
 * Lists the topics of one forum module and hands search queries to ForumSearchActivity. The
 * EventBus calls in onCreate are paired with the ones in onDestroy, so this fragment is hooked up
 * for exactly its own lifetime.
 */
public final class ForumTopicFragment extends BaseFragment implements
		SearchView.OnCloseListener, SearchView.OnQueryTextListener {

	/**
	 * Looked up from moduleId through moduleManager in onActivityCreated.
	 */
	private com.wellaren.data.Module module;
	protected String title;
	protected long moduleId;
	protected String uri;
	protected ApplicationContext applicationContext;

	EditText composeEditText;
	View footerView;
	ForumTopicAdapter adapter;
	/**
	 * Survives view recreation: a non-null task means a load has already started, so
	 * onActivityCreated does not launch a second one.
	 */
	LoadTask loadTask;
	boolean showFooter = true;
	boolean endReached = false;
	/**
	 * Set back to -1 before every fresh load that comes from the refresh item or an AppEvent.
	 */
	int nextPageStart = -1;
	int pageSize = 20;
	private int pageNumber = 0;
	final Handler handler = new Handler();
	protected MenuItem searchMenuItem = null;
	ObservableListView listView;
	private ImageButton sendButton;
	String searchQuery;

	/**
	 * If there is no view yet, getView() returns null and the resulting exception is logged rather
	 * than thrown.
	 */
	void showProgress() {
		try {
			((ProgressBar) getView().findViewById(R.id.progress))
					.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			Bundle args = getArguments();
			// If the arguments are null, the exception lands in the catch below, which logs it and
			// skips all remaining view setup, including the listeners.
			moduleId = args.getLong("ARG_MODULE_ID");
			uri = args.getString("ARG_URI");
			title = args.getString("ARG_TITLE");
			searchQuery = args.getString("ARG_SEARCH_QUERY");
			// applicationContext is assigned in onCreate, which runs before this callback.
			module = applicationContext.moduleManager.getModule(moduleId);

			View rv = getView();
			sendButton = (ImageButton) rv.findViewById(R.id.btnSend);

			composeEditText = (EditText) rv.findViewById(R.id.composeMessage);
			sendButton.setOnClickListener(new SendClickListener(this));

			listView = (ObservableListView) rv.findViewById(R.id.list);
			// Stays hidden until a finished load with records makes it visible.
			listView.setVisibility(View.GONE);

			registerForContextMenu(listView);
			listView.setOnItemClickListener(new ItemClickListener(this));
			listView.setOnScrollListener(new ScrollListener(this));
			
			// The footer is added before any setAdapter call below, the order that older ListView
			// versions require.
			if (showFooter) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				footerView = inflater.inflate(R.layout.footer_loading,
						listView, false);
				listView.addFooterView(footerView);
			}

			// Load
			if (loadTask != null) {
				// A task that is still running attaches the adapter itself; only a finished one
				// needs its adapter reattached to the new list view here.
				if (loadTask.status == TaskStatus.FINISHED) {
					if (adapter != null && adapter.getCount() > 0) {
						// show list if it has records
						listView.setAdapter(adapter);
						listView.setVisibility(View.VISIBLE);
					} else {
						// hide empty list
						listView.setAdapter(adapter);
						// A finished load with no records keeps the adapter attached but leaves
						// the list hidden.
						listView.setVisibility(View.GONE);
					}
				}
			} else {
				loadTask = new LoadTask(this);
				loadTask.execute();
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;
		// Context-menu selections are dispatched to every fragment, so only the fragment visible
		// to the user acts on them.
		if (this.getUserVisibleHint()) {
			item.getMenuInfo();
			try {
				// The subscribe toggle is not forwarded to super, so this method returns false for
				// it.
				if (item.getItemId() != R.id.menu_toggle_subscribe) {
					handled = super.onContextItemSelected(item);
				}
			} catch (Exception ex) {
				ErrorLogger.log(ex);
				// On failure, the item is still offered to super so another handler can take it.
				handled = super.onContextItemSelected(item);
			}
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		applicationContext = (ApplicationContext) getActivity()
				.getApplicationContext();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			// Read selected topic
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			ForumTopic topic = adapter.getItem(info.position);

			if (topic.title != null) {
				menu.setHeaderTitle(topic.title);
			}

			MenuInflater inflater = getActivity().getMenuInflater();
			inflater.inflate(R.menu.forum_topic_context_menu, menu);

			menu.findItem(R.id.menu_toggle_subscribe);

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Inflate menu
		inflater.inflate(R.menu.forum_topic_option_menu, menu);

		try {
			searchMenuItem = menu.findItem(R.id.menu_search);
			searchMenuItem.setVisible(true);
			SearchView searchView = (SearchView) searchMenuItem.getActionView();
			searchView.setOnQueryTextListener(this);
			searchView.setOnCloseListener(this);

			MenuItem refreshMenu = menu.findItem(R.id.menu_refresh);
			MenuItem createThreadMenu = menu.findItem(R.id.menu_new_thread);

			// set icon color (light or dark)
			if (ColorUtils.getContrastColor(Color
					.parseColor(applicationContext.themeManager.theme.ActionBarBgColor)) == Color.WHITE) {
				refreshMenu.setIcon(R.drawable.ic_refresh_white_24dp);
				createThreadMenu.setIcon(R.drawable.ic_mode_edit_white_24dp);
				searchMenuItem.setIcon(R.drawable.ic_search_white_24dp);
			} else {
				refreshMenu.setIcon(R.drawable.ic_refresh_black_24dp);
				createThreadMenu.setIcon(R.drawable.ic_mode_edit_black_24dp);
				searchMenuItem.setIcon(R.drawable.ic_search_black_24dp);
			}

			MenuItem toggleSubscribeMenu = menu
					.findItem(R.id.menu_toggle_subscribe);
			// The subscribe toggle is never shown in the options menu.
			toggleSubscribeMenu.setVisible(false);

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the layout root's own layout params are ignored.
		return inflater.inflate(R.layout.chat_fragment, null);
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	public void onEventMainThread(AppEvent appEvent) {
		// Reloads exactly as the refresh item does, but without first checking whether a load is
		// still running.
		if (appEvent.type == 4) {
			if (appEvent.status == 1) {
				if (adapter != null) {
					adapter.clear();
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.GONE);
				}
				nextPageStart = -1;
				loadTask = new LoadTask(this);
				loadTask.execute();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.menu_refresh: {
			// Refresh
			if (loadTask == null || loadTask.status == TaskStatus.FINISHED) {
				if (adapter != null) {
					adapter.clear();
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.GONE);
				}
				nextPageStart = -1;
				loadTask = new LoadTask(this);
				loadTask.execute();
			}
			break;
		}
		case R.id.menu_new_thread: {
			intent = new Intent(applicationContext, ForumNewTopicActivity.class);
			intent.putExtra("ARG_MODULE_ID", moduleId);
			// Started through the activity, so the result with request code 4 arrives at the
			// activity's onActivityResult.
			getActivity().startActivityForResult(intent, 4);
			break;
		}
		}

		// Every item, handled here or not, is still passed to super, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem refreshMenu = menu.findItem(R.id.menu_refresh);
		// Re-enabled each time the menu is prepared.
		refreshMenu.setEnabled(true);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves text changes to the SearchView's default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {
		Intent intent = new Intent(applicationContext,
				ForumSearchActivity.class);
		intent.putExtra("ARG_MODULE_ID", moduleId);
		intent.putExtra("ARG_SEARCH_QUERY", query);
		getActivity().startActivity(intent);
		// Collapses the search field once the query has been handed off.
		searchMenuItem.collapseActionView();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public boolean onClose() {
		// False keeps the SearchView's default close behavior.
		return false;
	}

}
