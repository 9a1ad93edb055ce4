package zalrano.followers.tracker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrano.followers.tracker.adapter.CompleteAdapter;
import zalrano.followers.tracker.adapter.FeedAdapter;
import zalrano.followers.tracker.api.Database;
import zalrano.followers.tracker.api.InstagramConstants;
import zalrano.followers.tracker.api.InstagramSearch;
import zalrano.followers.tracker.api.InstagramSearchResult;
import zalrano.followers.tracker.api.InstagramSearchResultUser;
import zalrano.followers.tracker.api.InstagramSearchUsernameResult;
import zalrano.followers.tracker.api.InstagramUser;
import zalrano.followers.tracker.listener.FetchFeedListener;
import zalrano.followers.tracker.listener.GetSuggestionListener;
import zalrano.followers.tracker.listener.UserDeleteListener;
import zalrano.followers.tracker.params.FetchFeedParams;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The start screen: a search field with suggestions, and the saved users as cards. It lets the
 * stats tasks run while a stats screen it opened is in front (taskFlag 1) and stops them when the
 * user is back here (taskFlag 0).
 */
public class MainActivity extends AppCompatActivity implements GetSuggestionListener, FetchFeedListener, UserDeleteListener {

	public static int taskFlag = 0;

	private ListView suggestionList;
	private ArrayList<FeedUser> feedUsers;
	private FeedAdapter feedAdapter;
	private GetSuggestion suggestionTask;

	/**
	 * The adapters call this right after they start StatsActivity, which lets its tasks run.
	 * A class can't implement its own nested interface, so this object stands for MainActivity.
	 */
	private final ItemClickListener clickListener = new ItemClickListener() {
		@Override
		public void clicked() {
			taskFlag = 1;
		}
	};

	public interface ItemClickListener {
		void clicked();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Database database = new Database(getApplicationContext());
		database.increaseOpen(database.getOpenCount());
		// The whole feed is fetched below, so a pending feed task is already part of it.
		database.resetFeedTaskTable();

		suggestionList = findViewById(R.id.suggestion_list);
		EditText searchTxt = findViewById(R.id.search_txt);
		RecyclerView feedList = findViewById(R.id.feed_list);

		feedUsers = new ArrayList<>();
		feedAdapter = new FeedAdapter(feedUsers, clickListener, this);
		feedList.setLayoutManager(new LinearLayoutManager(this));
		feedList.setItemAnimator(new DefaultItemAnimator());
		feedList.setAdapter(feedAdapter);
		new FetchFeed(this).execute(new FetchFeedParams(database.getFeedUsers()));

		searchTxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An older request still running would show rows for a text no longer there.
				if (suggestionTask != null)
					suggestionTask.cancel(true);
				if (s.length() > 0) {
					suggestionTask = new GetSuggestion(MainActivity.this);
					suggestionTask.execute(s.toString());
				} else {
					suggestionFinished(null);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		taskFlag = 0;
		Database database = new Database(getApplicationContext());
		if (database.getFeedTaskCount() > 0) {
			// Type 1: the user was saved on the stats screen; type 0: it was removed there.
			FeedTask task = database.getFeedTask();
			if (task.getType() == 1) {
				ArrayList<String> usernames = new ArrayList<>();
				usernames.add(task.getUsername());
				new FetchFeed(this).execute(new FetchFeedParams(usernames));
			} else {
				userDeletionFinished(task.getUsername());
			}
			database.resetFeedTaskTable();
		}
	}

	@Override
	public void suggestionFinished(InstagramSearch response) {
		ArrayList<UserRow> rows = new ArrayList<>();
		if (response != null && response.getUsers() != null) {
			for (InstagramSearchResult result : response.getUsers()) {
				InstagramSearchResultUser user = result.getUser();
				rows.add(new UserRow(user.getUsername(), user.getFull_name(), user.getProfile_pic_url()));
			}
		}
		suggestionList.setAdapter(new CompleteAdapter(this, rows, clickListener));
	}

	/**
	 * Adds the fetched users' cards after those already shown.
	 */
	@Override
	public void fetchFeedFinished(ArrayList<FeedUser> users) {
		feedUsers.addAll(users);
		feedAdapter.notifyDataSetChanged();
	}

	@Override
	public void userDeletionFinished(String username) {
		for (int i = 0; i < feedUsers.size(); i++) {
			if (feedUsers.get(i).getUsername().equals(username)) {
				feedUsers.remove(i);
				feedAdapter.notifyItemRemoved(i);
				return;
			}
		}
	}

	/**
	 * Asks the API for one address, with the headers that StatsActivity's tasks send, and reads
	 * the answer as the given type; any failure gives null.
	 */
	private static <T> T request(String url, Class<T> type) {
		try {
			Request request = new Request.Builder()
					.url(url)
					.get()
					.addHeader("Cache-Control", "no-cache")
					.addHeader("Content-Language", "en")
					.addHeader("Vary", "Cookie,Accept-Language")
					.addHeader("Content-Type", "application/json")
					.addHeader("Cookie", InstagramConstants.COOKIE)
					.addHeader("User-Agent", "Instagram 10.26.0 Android (23/6.0.1; 640dpi; 1440x2560; samsung; SM-G935F; hero2lte; samsungexynos8890; en_US)")
					.build();
			Response response = new OkHttpClient().newCall(request).execute();
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			return mapper.readValue(response.body().string(), type);
		} catch (Exception ex) {
			Log.i("exception", "exception: " + ex.getMessage());
			return null;
		}
	}

	/** Asynchronous Tasks **/

	/**
	 * Fetches each saved username's profile; a name whose request fails is left out.
	 */
	public static class FetchFeed extends AsyncTask<FetchFeedParams, Void, ArrayList<FeedUser>> {

		private FetchFeedListener listener;

		FetchFeed(FetchFeedListener _listener) {
			listener = _listener;
		}

		@Override
		protected ArrayList<FeedUser> doInBackground(FetchFeedParams... params) {
			ArrayList<FeedUser> users = new ArrayList<>();
			for (String username : params[0].getUsernames()) {
				InstagramSearchUsernameResult result = request(InstagramConstants.API_URL + "users/" + username + "/usernameinfo/", InstagramSearchUsernameResult.class);
				if (result != null && result.getUser() != null) {
					InstagramUser user = result.getUser();
					users.add(new FeedUser(username, user.getHd_profile_pic_url_info().getUrl(), user.isIs_private()));
				}
			}
			return users;
		}

		@Override
		protected void onPostExecute(ArrayList<FeedUser> users) {
			listener.fetchFeedFinished(users);
		}
	}

	/**
	 * Searches the accounts for a text; a failed request gives null.
	 */
	public static class GetSuggestion extends AsyncTask<String, Void, InstagramSearch> {

		private GetSuggestionListener listener;

		GetSuggestion(GetSuggestionListener _listener) {
			listener = _listener;
		}

		@Override
		protected InstagramSearch doInBackground(String... params) {
			try {
				return request(InstagramConstants.SEARCH_URL + URLEncoder.encode(params[0], "UTF-8"), InstagramSearch.class);
			} catch (Exception ex) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(InstagramSearch response) {
			listener.suggestionFinished(response);
		}
	}
}
