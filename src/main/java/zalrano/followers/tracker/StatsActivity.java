/*
 * Shows statistics for one Instagram username passed in the intent. It fetches the profile, then
 * pages through followers, following and posts on background tasks, and turns them into fans,
 * non-followers, mutual friends, and like and comment totals. onCreate starts GetUser, and
 * userFinished starts the three paged fetches only for a public account within the size limits.
 * Each finished callback queues the next page until no next id remains. Three ready flags shared
 * by the callbacks let whichever chain ends last call makeLists, which enables the buttons that
 * open the list activities with up to 1000 rows each.
 */
package zalrano.followers.tracker;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import zalrano.followers.tracker.api.Database;
import zalrano.followers.tracker.api.InstagramCandidate;
import zalrano.followers.tracker.api.InstagramCarouselMedia;
import zalrano.followers.tracker.api.InstagramConstants;
import zalrano.followers.tracker.api.InstagramFeedItem;
import zalrano.followers.tracker.api.InstagramFeedResult;
import zalrano.followers.tracker.api.InstagramGetUserFollowersResult;
import zalrano.followers.tracker.api.InstagramSearchUsernameResult;
import zalrano.followers.tracker.api.InstagramUser;
import zalrano.followers.tracker.api.InstagramUserSummary;
import zalrano.followers.tracker.listener.GetFollowersListener;
import zalrano.followers.tracker.listener.GetFollowingListener;
import zalrano.followers.tracker.listener.GetPostsListener;
import zalrano.followers.tracker.listener.GetUserListener;
import zalrano.followers.tracker.params.GetFollowersParams;
import zalrano.followers.tracker.params.GetFollowingParams;
import zalrano.followers.tracker.params.GetPostsParams;
import zalrano.followers.tracker.params.GetUserParams;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements all four listener interfaces so each background task hands its parsed page back to
 * the activity from onPostExecute, on the UI thread.
 */
public class StatsActivity extends AppCompatActivity implements GetFollowersListener, GetFollowingListener, GetPostsListener, GetUserListener {

	private RoundedImageView pp_view;
	/**
	 * fanBtn, unfollower and friend act as the three list buttons; they start disabled and only
	 * makeLists enables them.
	 */
	private TextView follower_countTxt, following_countTxt, full_nameTxt, post_countTxt, likeTxt, commentTxt, avgLikeTxt,
			topLikeView, topCommentView, fanBtn, unfollower, friend;
	private LinearLayout	locked, error, stats_lyt, big_profile_lyt;
	private RelativeLayout	wait;
	private ImageView		likeView, commentView;
	private Button			favorite_btn;
	private Dialog			bigImageDialog;
	/**
	 * followerList and followingList grow page by page. The other three lists are built only in
	 * makeLists and are null until then, which the disabled buttons guard against.
	 */
	private ArrayList<UserRow> followerList, followingList, fanList, nonList, friendList;
	/**
	 * Each task field holds the latest task of its kind and is replaced on every new page request.
	 */
	private GetUser getUserTask;
	private GetFollowing getFollowingTask;
	private GetFollowers getFollowersTask;
	private GetPosts getPostsTask;
	/**
	 * followerCount and postCount are totals from the profile, while followerCounter and
	 * postCounter count the rows actually received; the ratios drive the progress bar.
	 */
	private int				followerCount, followerCounter, postCount, postCounter;
	private String			topLikeUrl, topCommentUrl, userId, username, pp_url;
	private AnimatedProgressBar	progressBar;
	private TextView progressPercentageView;
	/**
	 * Each flag is set when its chain receives a page with no next id; the callback that sets the
	 * last of the three triggers makeLists.
	 */
	private boolean followersReady = false, followingsReady = false, likesReady = false;
	/**
	 * Boxed Integers, compared and assigned through auto-unboxing. topLike and topComment keep the
	 * best counts seen across all post pages; the two percentages are the follower and post shares
	 * of progress.
	 */
	private Integer topLike = 0, topComment = 0, postPercentage = 0, followerPercentage = 0;
	/**
	 * Running totals of likes and comments over every post received, also used for the average.
	 */
	private int		likeCounter = 0, commentCounter = 0;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);

		// The interstitial is requested up front so it may be ready by the time a list button is
		// tapped; the buttons show it only when isLoaded reports true.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest ad = new AdRequest.Builder().build();
		interstitialAd.loadAd(ad);

		// The banner ad loads with its own request, independent of the interstitial.
		AdView adView = findViewById(R.id.adView_stats);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		pp_view = findViewById(R.id.pp_view);
		TextView  usernameTxt = findViewById(R.id.username);
		full_nameTxt = findViewById(R.id.fullname);
		fanBtn = findViewById(R.id.fan);
		unfollower = findViewById(R.id.unfollower);
		friend = findViewById(R.id.friend);
		locked = findViewById(R.id.locked);
		wait = findViewById(R.id.wait);
		ImageView	back_btn = findViewById(R.id.btn_back5);
		progressBar = findViewById(R.id.progressbar);
		progressPercentageView = findViewById(R.id.ppersentage);
		error = findViewById(R.id.errorLyt);
		Button errorBtn = findViewById(R.id.errorBtn);
		likeTxt = findViewById(R.id.likeTxt);
		commentTxt = findViewById(R.id.commentTxt);
		avgLikeTxt = findViewById(R.id.avgLikeTxt);
		likeView = findViewById(R.id.likeView);
		commentView = findViewById(R.id.commentView);
		topLikeView = findViewById(R.id.like_count);
		topCommentView = findViewById(R.id.comment_count);
		stats_lyt = findViewById(R.id.stats_lyt);
		big_profile_lyt = findViewById(R.id.big_profile_lyt);

		// Everything below the header starts hidden. userFinished and the fetch callbacks later
		// reveal the wait, locked, big-profile, error or stats layout depending on what comes
		// back.
		error.setVisibility(View.INVISIBLE);
		locked.setVisibility(View.INVISIBLE);
		stats_lyt.setVisibility(View.GONE);
		wait.setVisibility(View.INVISIBLE);
		big_profile_lyt.setVisibility(View.INVISIBLE);
		fanBtn.setEnabled(false);
		unfollower.setEnabled(false);
		friend.setEnabled(false);

		// A range of 0 to 100 matches the integer percentages computed in followersFinished and
		// postsFinished.
		progressBar.setMax(100);

		follower_countTxt = findViewById(R.id.follower);
		following_countTxt = findViewById(R.id.following);
		post_countTxt = findViewById(R.id.post);
		favorite_btn = findViewById(R.id.favorite_btn);

		// The username extra is the only input; it drives both the profile request and the
		// favorite lookup below.
		username = getIntent().getStringExtra("username");
		usernameTxt.setText(username);
		followerList = new ArrayList<>();
		followingList = new ArrayList<>();
		// pp_url stays null until userFinished fills it, and the list buttons pass whatever it
		// holds when tapped.
		pp_url = null;

		// Only the profile fetch starts here. Follower, following and post fetches wait for
		// userFinished, because their URLs need the numeric user id.
		GetUserParams params = new GetUserParams(username);
		getUserTask = new GetUser(this);
		getUserTask.execute(params);

		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});

		fanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lists above 1000 rows are cut to their first 1000. The subList view is copied
				// into a new ArrayList, so the extra is a plain ArrayList rather than a view over
				// the whole list.
				Intent fan = new Intent(StatsActivity.this, FanActivity.class);
				if(fanList.size() > 1000) {
					fan.putExtra("fanList", new ArrayList<>(fanList.subList(0, 1000)));
					fan.putExtra("username", username);
					fan.putExtra("user_pp_url", pp_url);
				}else {
					fan.putExtra("fanList", fanList);
					fan.putExtra("username", username);
					fan.putExtra("user_pp_url", pp_url);
				}
				startActivity(fan);
				if (interstitialAd.isLoaded())
					interstitialAd.show();
			}
		});

		unfollower.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Same 1000-row cap as the fan button, applied to the following accounts that are
                // not friends.
                Intent non = new Intent(StatsActivity.this, NonActivity.class);
				if(nonList.size() > 1000) {
					non.putExtra("unfollowerList", new ArrayList<>(nonList.subList(0, 1000)));
					non.putExtra("username", username);
					non.putExtra("user_pp_url", pp_url);
				}else {
					non.putExtra("unfollowerList", nonList);
					non.putExtra("username", username);
					non.putExtra("user_pp_url", pp_url);
				}
                startActivity(non);
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
			}
		});

		friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same 1000-row cap, applied to accounts found in both lists. This local Intent
				// shadows the friend field inside the listener.
				Intent friend = new Intent(StatsActivity.this, FriendActivity.class);
				if(friendList.size() > 1000) {
					friend.putExtra("friendList", new ArrayList<>(friendList.subList(0, 1000)));
					friend.putExtra("username", username);
					friend.putExtra("user_pp_url", pp_url);
				}else {
					friend.putExtra("friendList", friendList);
					friend.putExtra("username", username);
					friend.putExtra("user_pp_url", pp_url);
				}
				startActivity(friend);
				if (interstitialAd.isLoaded())
					interstitialAd.show();
			}
		});

		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		errorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// isThere sets the initial label. The click handler toggles membership and records the
		// change with addFeedTask: 1 after an add, 0 after a removal.
		final Database user_db =new Database(getApplicationContext());
		boolean isUser = user_db.isThere(username);
		if(isUser){
			favorite_btn.setText(R.string.remove_txt);
		}else {
			favorite_btn.setText(R.string.add_txt);
		}

		favorite_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(user_db.isThere(username)){
					user_db.deleteFeedUser(username);
					favorite_btn.setText(R.string.add_txt);
					user_db.addFeedTask(0, username);
				}else {
					user_db.addFeedUser(username);
					favorite_btn.setText(R.string.remove_txt);
					user_db.addFeedTask(1, username);
				}
				// A short pop from 95% to full size around the button centre confirms the toggle,
				// lasting 560 ms with an overshoot.
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(560);
				scaleAnimation.setInterpolator(new OvershootInterpolator());
				favorite_btn.startAnimation(scaleAnimation);
			}
		});

		user_db.close();
	}

	@Override
	public void userFinished(InstagramUser user) {
		// A null user means the profile request or its parsing failed, so only the error layout is
		// shown and no further fetch starts.
		if(user != null){
			final String full_name = user.getFull_name();
			// The numeric pk becomes the string id used in every later request URL.
			userId = user.getPk()+"";
			pp_url = user.getHd_profile_pic_url_info().getUrl();
			followerCount = user.getFollower_count();
			 final int following_count = user.getFollowing_count();
			postCount = user.getMedia_count();

			// If account is public
			if(!user.isIs_private()) {

                //Check if profile is too big to analyze
                if (followerCount > 100000) {
                    // Any one limit stops analysis: over 100000 followers, over 100000 following,
                    // or over 2000 posts. No fetch starts, so the wait layout stays hidden and the
                    // stats never appear. For example, 150000 followers takes this branch even
                    // with 10 posts.
                    Toast.makeText(this, R.string.profileTxt, Toast.LENGTH_SHORT).show();
                    big_profile_lyt.setVisibility(View.VISIBLE);
                } else if (following_count > 100000) {
                    Toast.makeText(this, R.string.profileTxt, Toast.LENGTH_SHORT).show();
                    big_profile_lyt.setVisibility(View.VISIBLE);
                } else if (postCount > 2000) {
                    Toast.makeText(this, R.string.profileTxt, Toast.LENGTH_SHORT).show();
                    big_profile_lyt.setVisibility(View.VISIBLE);
                } else {
                    /** Getting followers..**/
                    wait.setVisibility(View.VISIBLE);
                    // All three chains start at once with a null max id, meaning the first page.
                    // They run independently and meet only through the ready flags.
                    GetFollowersParams followersParams = new GetFollowersParams(userId, null);
                    getFollowersTask = new GetFollowers(this);
                    getFollowersTask.execute(followersParams);
                    /** Getting following..**/
                    GetFollowingParams followingParams = new GetFollowingParams(userId, null);
                    getFollowingTask = new GetFollowing(this);
                    getFollowingTask.execute(followingParams);
                    /** Getting posts..**/
                    GetPostsParams postsParams = new GetPostsParams(userId, null);
                    getPostsTask = new GetPosts(this);
                    getPostsTask.execute(postsParams);
                }
            }

			// If account is private
			else{
				// Private accounts get no fetches; only the header counts and picture below are
				// filled.
				locked.setVisibility(View.VISIBLE);
				wait.setVisibility(View.INVISIBLE);
			}

			// Header counts are shown for every non-null user, whether public, private or too big,
			// in the short k/m form.
			follower_countTxt.setText(toStringRepresentation(followerCount));
			following_countTxt.setText(toStringRepresentation(following_count));
			post_countTxt.setText(toStringRepresentation(postCount));

			full_nameTxt.setText(full_name);
			Picasso.with(this).load(pp_url).into(pp_view);

			ConstraintLayout constraintLayout = findViewById(R.id.root);
			// One dialog with a zoomable PhotoView is built here and reused by all three image
			// taps. Each tap loads its own URL into the same view before showing the dialog.
			View	view = LayoutInflater.from(this).inflate(R.layout.big_image_dialog, constraintLayout, false);
			final PhotoView big_view = view.findViewById(R.id.big_image_view);
			ImageView close_btn = view.findViewById(R.id.close_btn);

			bigImageDialog = new Dialog(this, R.style.ProfileDialog);
			bigImageDialog.setCancelable(true);
			bigImageDialog.setCanceledOnTouchOutside(true);
			// getWindow can return null, so the transparent background and the 0.7 dim behind the
			// dialog are applied only when a window exists.
			if (bigImageDialog.getWindow() != null) {
				bigImageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				bigImageDialog.getWindow().getAttributes().dimAmount = 0.7f;
				bigImageDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
			bigImageDialog.setContentView(view);

			close_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bigImageDialog.isShowing())
						bigImageDialog.dismiss();
				}
			});

			pp_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Picasso.with(StatsActivity.this).load(pp_url).into(big_view);
					bigImageDialog.show();

					// The image grows from zero to full size around its centre with an overshoot,
					// over 720 ms.
					ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(720);
					scaleAnimation.setInterpolator(new OvershootInterpolator());
					big_view.startAnimation(scaleAnimation);
				}
			});

			likeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// topLikeUrl holds the picture of the post with the most likes among the pages
					// received so far.
					Picasso.with(StatsActivity.this).load(topLikeUrl).into(big_view);
					bigImageDialog.show();

					ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(720);
					scaleAnimation.setInterpolator(new OvershootInterpolator());
					big_view.startAnimation(scaleAnimation);
				}
			});

			commentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// topCommentUrl holds the picture of the post with the most comments among the
					// pages received so far.
					Picasso.with(StatsActivity.this).load(topCommentUrl).into(big_view);
					bigImageDialog.show();

					ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(720);
					scaleAnimation.setInterpolator(new OvershootInterpolator());
					big_view.startAnimation(scaleAnimation);
				}
			});
		}else {
			showError();
		}
	}

    @Override
    public void followersFinished(InstagramGetUserFollowersResult result) {
	    // A null result or user list stops only this chain and shows the error layout; the
	    // following and post chains keep running.
	    if(result != null && result.getUsers() != null) {
            for (InstagramUserSummary user : result.getUsers()) {
                UserRow userRow = new UserRow(user.getUsername(), user.getFull_name(), user.getProfile_pic_url());
                followerList.add(userRow);
            }
            // Counts rows, not pages, so a final short page is still measured exactly.
            followerCounter += result.getUsers().size();
            // A zero follower total would divide by zero, so followers then count as fully done.
            if (followerCount == 0) {
                followerPercentage = 100;
                int percent = (followerPercentage + postPercentage) / 2;
                progressBar.setProgress(percent);
                String progressTxt = percent + "%";
                progressPercentageView.setText(progressTxt);
            } else {
                // Integer percentages: followerCount 400 with 200 rows received gives 50; with
                // postPercentage 30 the bar shows (50 + 30) / 2 = 40. Following pages add nothing
                // to progress.
                followerPercentage = followerCounter * (100 ) / followerCount;
                int percent = (followerPercentage + postPercentage) / 2;
                progressBar.setProgress(percent);
                String progressTxt = percent + "%";
                progressPercentageView.setText(progressTxt);
            }
            // Another page is requested while next_max_id is non-null. Each page's task replaces
            // the one stored in the field, so onDestroy cancels the page in flight.
            if (result.getNext_max_id() != null) {
                GetFollowersParams parameter = new GetFollowersParams(userId, result.getNext_max_id());
                getFollowersTask = new GetFollowers(this);
                getFollowersTask.execute(parameter);
            } else {
                // Only the chain finishing last sees both other flags already set, so makeLists
                // and the reveal run once.
                followersReady = true;
                if (followingsReady && likesReady) {
                    makeLists();
                    wait.setVisibility(View.INVISIBLE);
                    stats_lyt.setVisibility(View.VISIBLE);
                    // White text marks the three list buttons as ready, alongside the enabling
                    // done in makeLists.
                    unfollower.setTextColor(getResources().getColor(android.R.color.white));
                    friend.setTextColor(getResources().getColor(android.R.color.white));
                    fanBtn.setTextColor(getResources().getColor(android.R.color.white));
                }
            }
        }else {
            showError();
        }
	}

	@Override
	public void followingFinished(InstagramGetUserFollowersResult result) {
		// Unlike followers, following pages update no progress.
		if(result != null && result.getUsers() != null) {
            // Following is paged like followers, and every page adds to followingList.
            for (InstagramUserSummary user : result.getUsers()) {
                UserRow userRow = new UserRow(user.getUsername(), user.getFull_name(), user.getProfile_pic_url());
                followingList.add(userRow);
            }
            if (result.getNext_max_id() != null) {
                GetFollowingParams parameter = new GetFollowingParams(userId, result.getNext_max_id());
                getFollowingTask = new GetFollowing(this);
                getFollowingTask.execute(parameter);
            } else {
                // Mirrors the completion check in followersFinished, with the other two flags.
                followingsReady = true;
                if (followersReady && likesReady) {
                    makeLists();
                    wait.setVisibility(View.INVISIBLE);
                    stats_lyt.setVisibility(View.VISIBLE);
                    unfollower.setTextColor(getResources().getColor(android.R.color.white));
                    friend.setTextColor(getResources().getColor(android.R.color.white));
                    fanBtn.setTextColor(getResources().getColor(android.R.color.white));
                }
            }
        }else {
		    showError();
        }
	}

	@Override
	public void postsFinished(InstagramFeedResult result) {
		if(result != null && result.getItems() != null) {
            // Every item adds to the like and comment totals and to postCounter, whatever its
            // media type.
            for (InstagramFeedItem item : result.getItems()) {
                int like = item.getLike_count();
                int comment = item.getComment_count();
                likeCounter += like;
                commentCounter += comment;
                postCounter++;
                List<InstagramCandidate> imageVersions;
                // A carousel post without its own image_versions2 uses the first carousel item's
                // candidates; any other item reads image_versions2 directly.
                if (item.getImage_versions2() == null && item.getCarousel_media() != null) {
                    InstagramCarouselMedia carouselMedia = item.getCarousel_media().get(0);
                    imageVersions = carouselMedia.getImage_versions2().getCandidates();
                } else {
                    imageVersions = item.getImage_versions2().getCandidates();
                }
                // Uses <=, so a later post with an equal count replaces the earlier one. With
                // likes 40, 90, 90, the third post's image wins. Because topLike starts at 0, the
                // first post with a non-negative count sets a URL.
                if (topLike <= like) {
                    topLike = like;
                    // The first candidate's URL is taken as the post's picture.
                    topLikeUrl = imageVersions.get(0).getUrl();
                }
                if (topComment <= comment) {
                    topComment = item.getComment_count();
                    topCommentUrl = imageVersions.get(0).getUrl();
                }
            }
            // Same zero guard as for followers: with no posts, posts count as fully done.
            if (postCount == 0) {
                postPercentage = 100;
                int percent = (followerPercentage + postPercentage) / 2;
                progressBar.setProgress(percent);
                String progressTxt = percent + "%";
                progressPercentageView.setText(progressTxt);
            } else {
                // Example: postCount 120 with 30 posts received gives postPercentage 25.
                postPercentage = postCounter * (100) / postCount;
                int percent = (followerPercentage + postPercentage) / 2;
                progressBar.setProgress(percent);
                String progressTxt = percent + "%";
                progressPercentageView.setText(progressTxt);
            }
            // Posts stop on a null or an empty next id, whereas the follower and following chains
            // stop only on null.
            if(result.getNext_max_id() != null && !result.getNext_max_id().isEmpty()) {
                GetPostsParams parameter = new GetPostsParams(userId, result.getNext_max_id());
                getPostsTask = new GetPosts(this);
                getPostsTask.execute(parameter);
            }
            else{
                likesReady = true;
                if (followersReady && followingsReady) {
                    makeLists();
                    wait.setVisibility(View.INVISIBLE);
                    stats_lyt.setVisibility(View.VISIBLE);
                    unfollower.setTextColor(getResources().getColor(android.R.color.white));
                    friend.setTextColor(getResources().getColor(android.R.color.white));
                    fanBtn.setTextColor(getResources().getColor(android.R.color.white));
                }
            }
		}else {
            showError();
        }
	}

	/**
	 * Hides the wait layout and shows the error layout. It cancels no task, so other chains may
	 * still finish afterwards.
	 */
	public void showError(){
		wait.setVisibility(View.INVISIBLE);
		error.setVisibility(View.VISIBLE);
	}

	private void makeLists()
	{
		// nonList starts as everyone followed, and fanList as every follower. friendList collects
		// followers whose username also appears in following, through a nested scan of followers ×
		// following comparisons.
		nonList = new ArrayList<>();
		nonList.addAll(followingList);
		fanList = new ArrayList<>();
		fanList.addAll(followerList);
		friendList = new ArrayList<>();
		// Followers a, b, c with following b, d give friendList [b] and fanList [a, c]. A username
		// listed twice in following adds that follower to friendList twice.
		for (int i = 0; i < followerList.size(); i++) {
			for (int j = 0; j < followingList.size(); j++) {
				if (followerList.get(i).getUsername().equals(followingList.get(j).getUsername())) {
				    friendList.add(followerList.get(i));
				}
			}
		}
		// removeAll matches by UserRow equality, which compares usernames like the loop above, so
		// the following rows of friends leave nonList too.
		fanList.removeAll(friendList);
		nonList.removeAll(friendList);
		// The int cast truncates: 250 likes over 3 posts is 83.33, shown as "83". With no posts,
		// 0f / 0f is NaN, and the cast yields 0.
		float	avgLike = (float)likeCounter / (float)postCounter;
		likeTxt.setText(toStringRepresentation(likeCounter));
		commentTxt.setText(toStringRepresentation(commentCounter));
		avgLikeTxt.setText(toStringRepresentation((int)avgLike));
		// Application context is used for these two loads; the top images fill the stats tiles
		// that the dialog taps enlarge.
		Picasso.with(getApplicationContext()).load(topLikeUrl).into(likeView);
		Picasso.with(getApplicationContext()).load(topCommentUrl).into(commentView);
		String tl = topLike+"";
		topLikeView.setText(tl);
		String tc = topComment+"";
		topCommentView.setText(tc);
		// Enabling the buttons here ensures fanList, nonList and friendList exist before any
		// button handler reads them.
		fanBtn.setEnabled(true);
		unfollower.setEnabled(true);
		friend.setEnabled(true);
	}

	private static String toStringRepresentation(int value)
	{
		// Keeps the first three digits with an "m" suffix: 123456789 becomes "123m".
		if (value >= 100000000)
			return String.valueOf(value).substring(0, 3) + "m";
		// Two leading digits, plus the third after a comma, truncated: 12345678 becomes "12,3m",
		// and 10045678 becomes "10m" because a zero decimal is dropped.
		if (value >= 10000000) {
			String s = String.valueOf(value);
			int n = Character.getNumericValue(s.charAt(2));
			return n == 0 ? s.substring(0, 2) + "m" : s.substring(0, 2) + "," + n + "m";
		}
		// 1234567 becomes "1,2m", and 1999999 becomes "1,9m", since digits are cut rather than
		// rounded.
		if (value >= 1000000) {
			String s = String.valueOf(value);
			int n = Character.getNumericValue(s.charAt(1));
			return n == 0 ? s.substring(0, 1) + "m" : s.substring(0, 1) + "," + n + "m";
		}
		// 123456 becomes "123k".
		if (value >= 100000)
			return String.valueOf(value).substring(0, 3) + "k";
		// 12345 becomes "12,3k", and 20500 becomes "20,5k".
		if (value >= 10000) {
			String s = String.valueOf(value);
			int n = Character.getNumericValue(s.charAt(2));
			return n == 0 ? s.substring(0, 2) + "k" : s.substring(0, 2) + "," + n + "k";
		}
		// 1500 becomes "1,5k", and 1000 becomes "1k".
		if (value >= 1000) {
			String s = String.valueOf(value);
			int n = Character.getNumericValue(s.charAt(1));
			return n == 0 ? s.substring(0, 1) + "k" : s.substring(0, 1) + "," + n + "k";
		}
		// Values below 1000, including zero and negatives, print as plain digits.
		return String.valueOf(value);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each field holds the task of the latest page, the only one of its kind still running.
		if(getUserTask != null)
			getUserTask.cancel(true);
		if (getFollowingTask != null)
			getFollowingTask.cancel(true);
		if(getFollowersTask != null)
			getFollowersTask.cancel(true);
		if(getPostsTask != null)
			getPostsTask.cancel(true);
	}

	/**
	 * onPause and onResume only defer to the superclass.
	 */
	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/** Asynchronous Tasks **/

	/**
	 * Fetches the profile for a username. Any network, empty-body or parse failure is logged
	 * and returned as null, and userFinished shows the error layout for a null user.
	 */
	public static class GetUser extends AsyncTask<GetUserParams, Void, InstagramUser> {

		/**
		 * Receives the result in onPostExecute on the UI thread; in this activity, that is the
		 * activity itself.
		 */
		private GetUserListener listener;

		GetUser(GetUserListener _listener) {
			listener = _listener;
		}

		@Override
		protected InstagramUser doInBackground(GetUserParams... params) {
			// Only the first params element is read; any extra ones are ignored.
			String username = params[0].getUsername();

			try {
				// A fresh OkHttpClient is built for each request, and execute blocks this
				// background thread until the response arrives.
				OkHttpClient client_get = new OkHttpClient();
				String url = InstagramConstants.API_URL + "users/" + username + "/usernameinfo/";
				// The request sends the cookie from InstagramConstants and fixed headers; the same
				// header set appears in all four tasks.
				Request request_get = new Request.Builder()
						.url(url)
						.get()
						.addHeader("Cache-Control", "no-cache")
						.addHeader("Content-Language", "en")
						.addHeader("Vary", "Cookie,Accept-Language")
						.addHeader("Content-Type", "application/json")
						.addHeader("Cookie", InstagramConstants.COOKIE)
						.addHeader("User-Agent", "Instagram 10.26.0 Android (23/6.0.1; 640dpi; 1440x2560; samsung; SM-G935F; hero2lte; samsungexynos8890; en_US)")
						.build();
				Response response_get = client_get.newCall(request_get).execute();

				String body_get = null;
				if (response_get.body() != null)
					body_get = response_get.body().string();
				// Unknown JSON fields are ignored, so extra properties in the response do not fail
				// parsing; only fields mapped on the result classes are read.
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

				try {
					return mapper.readValue(body_get, InstagramSearchUsernameResult.class).getUser();
				} catch (Exception ex) {
					Log.i("exception", "exception: " + ex.getMessage());
					return null;
				}

			} catch (Exception ex) {
				Log.i("exception", "exception: " + ex.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(InstagramUser user) {
			// Runs on the UI thread, so userFinished may update views directly.
			listener.userFinished(user);
		}
	}

	/**
	 * Fetches one page of followers for a numeric user id. Any network or parse failure is logged
	 * and returned as null, which followersFinished turns into the error layout.
	 */
	public static class GetFollowers extends AsyncTask<GetFollowersParams, Void, InstagramGetUserFollowersResult> {

		private GetFollowersListener listener;

		GetFollowers(GetFollowersListener _listener) {
			listener = _listener;
		}

		/**
		 * When MainActivity.taskFlag is 0, the task cancels itself before its background work.
		 * AsyncTask then skips onPostExecute, so followersFinished is never called, and
		 * followersReady stays false.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (MainActivity.taskFlag == 0)
				cancel(true);
		}

		@Override
		protected InstagramGetUserFollowersResult doInBackground(GetFollowersParams... params) {
			// A null max id requests the first page; otherwise the id is appended as the max_id
			// query parameter.
			String maxIdOfFollowers = params[0].getMaxIdOfFollowers();
			String userId = params[0].getUserId();

			try {
				// Waits half a second before each followers page, spacing the requests of a long
				// chain. An interruption is only logged, and the request still goes ahead.
				Thread.sleep(500);
			}catch (Exception e){
				Log.i("exception", "exception: " + e.getMessage());
			}

			try {
				OkHttpClient client_flwrs = new OkHttpClient();
				String url = InstagramConstants.API_URL + "friendships/" + userId + "/followers";
				if (maxIdOfFollowers != null) {
					url += "?max_id=" + maxIdOfFollowers;
				}
				Request request_flwrs = new Request.Builder()
						.url(url)
						.get()
						.addHeader("Cache-Control", "no-cache")
						.addHeader("Content-Language", "en")
						.addHeader("Vary", "Cookie,Accept-Language")
						.addHeader("Content-Type", "application/json")
						.addHeader("Cookie", InstagramConstants.COOKIE)
						.addHeader("User-Agent", "Instagram 10.26.0 Android (23/6.0.1; 640dpi; 1440x2560; samsung; SM-G935F; hero2lte; samsungexynos8890; en_US)")
						.build();
				Response response_flwrs = client_flwrs.newCall(request_flwrs).execute();

				String body_flwrs = null;
				if (response_flwrs.body() != null)
					body_flwrs = response_flwrs.body().string();

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

				try {
					// The body is parsed as a whole page, with its users and the next_max_id used
					// to continue the chain.
					return mapper.readValue(body_flwrs, InstagramGetUserFollowersResult.class);
				} catch (Exception ex) {
					Log.i("exception", "exception: " + ex.getMessage());
					return null;
				}
			} catch (Exception ex) {
				Log.i("exception", "exception: " + ex.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(InstagramGetUserFollowersResult followersResult) {
				listener.followersFinished(followersResult);
		}
	}

	/**
	 * Fetches one page of the following list, starting after maxIdOfFollowing when one is given.
	 */
	public static class GetFollowing extends AsyncTask<GetFollowingParams, Void, InstagramGetUserFollowersResult> {

		private GetFollowingListener listener;

		GetFollowing(GetFollowingListener _listener) {
			listener = _listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same self-cancel check as GetFollowers; a cancelled following page leaves
			// followingsReady false.
			if (MainActivity.taskFlag == 0)
				cancel(true);
		}

		@Override
		protected InstagramGetUserFollowersResult doInBackground(GetFollowingParams... params) {
			String userId = params[0].getUserId();
			String maxIdOfFollowing = params[0].getMaxIdOfFollowing();

			try {
				OkHttpClient client_flwng = new OkHttpClient();
				// No delay precedes a following page, unlike the followers and posts tasks.
				String url = InstagramConstants.API_URL + "friendships/" + userId + "/following";
				if (maxIdOfFollowing != null) {
					url += "?max_id=" + maxIdOfFollowing;
				}
				Request request_flwng = new Request.Builder()
						.url(url)
						.get()
						.addHeader("Cache-Control", "no-cache")
						.addHeader("Content-Language", "en")
						.addHeader("Vary", "Cookie,Accept-Language")
						.addHeader("Content-Type", "application/json")
						.addHeader("Cookie", InstagramConstants.COOKIE)
						.addHeader("User-Agent", "Instagram 10.26.0 Android (23/6.0.1; 640dpi; 1440x2560; samsung; SM-G935F; hero2lte; samsungexynos8890; en_US)")
						.build();
				Response response_flwng = client_flwng.newCall(request_flwng).execute();

				String body_flwng = null;
				if (response_flwng.body() != null)
					body_flwng = response_flwng.body().string();

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

				try {
					return mapper.readValue(body_flwng, InstagramGetUserFollowersResult.class);
				} catch (Exception ex) {
					Log.i("exception", "exception: " + ex.getMessage());
					return null;
				}
			} catch (Exception ex) {
				Log.i("exception", "exception: " + ex.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(InstagramGetUserFollowersResult followingResult) {
			// Runs on the UI thread and hands the page, or null on failure, to followingFinished.
			listener.followingFinished(followingResult);
		}
	}

	/**
	 * Fetches one page of a user's posts after a half-second pause. Failures are logged and
	 * returned as null, which postsFinished turns into the error layout.
	 */
	public static class GetPosts extends AsyncTask<GetPostsParams, Void, InstagramFeedResult> {

		private GetPostsListener listener;

		GetPosts(GetPostsListener _listener) {
			listener = _listener;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same self-cancel check as the other paged tasks; a cancelled posts page leaves
			// likesReady false.
			if (MainActivity.taskFlag == 0)
				cancel(true);
		}

		@Override
		protected InstagramFeedResult doInBackground(GetPostsParams... params) {
			String userId = params[0].getUserId();
			String maxId = params[0].getMaxId();

			try {
				Thread.sleep(500);
			}catch (Exception e){
				Log.i("exception", "exception: " + e.getMessage());
			}

			try {
				OkHttpClient client_feed = new OkHttpClient();

				String url = InstagramConstants.API_URL + "feed/user/" + userId;
				// An empty max id is treated like null, so the first page is requested; this
				// matches the empty check in postsFinished.
				if (maxId != null && !maxId.isEmpty()) {
					url = url + "?max_id=" + maxId;
				}
				Request request_feed = new Request.Builder()
						.url(url)
						.get()
						.addHeader("Cache-Control", "no-cache")
						.addHeader("Content-Language", "en")
						.addHeader("Vary", "Cookie,Accept-Language")
						.addHeader("Content-Type", "application/json")
						.addHeader("Cookie", InstagramConstants.COOKIE)
						.addHeader("User-Agent", "Instagram 10.26.0 Android (23/6.0.1; 640dpi; 1440x2560; samsung; SM-G935F; hero2lte; samsungexynos8890; en_US)")
						.build();
				Response response_feed = client_feed.newCall(request_feed).execute();

				String body_feed = null;
				if (response_feed.body() != null)
					body_feed = response_feed.body().string();

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

				try {
					return mapper.readValue(body_feed, InstagramFeedResult.class);
				} catch (Exception ex) {
					Log.i("exception", "exception: " + ex.getMessage());
					return null;
				}
			} catch (Exception ex) {
				Log.i("exception", "exception: " + ex.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(InstagramFeedResult feedResult) {
			// Runs on the UI thread and hands the page, or null, to postsFinished.
			listener.postsFinished(feedResult);
		}
	}
}
