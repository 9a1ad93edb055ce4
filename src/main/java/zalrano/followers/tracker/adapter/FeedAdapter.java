/*
 * RecyclerView adapter for feed users, each shown as a card_layout card with a username, a picture
 * that Picasso loads, and a dot that marks whether the account is private. One onClick in the
 * ViewHolder serves three views and branches on the clicked view's id. The delete button removes
 * the user from the Database table and reports to the UserDeleteListener. The openIG button opens
 * the profile in the Instagram app or on the web. The picture opens StatsActivity and notifies the
 * ItemClickListener. The username stored on bind is the key for all three actions.
 */
package zalrano.followers.tracker.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalrano.followers.tracker.FeedUser;
import zalrano.followers.tracker.MainActivity;
import zalrano.followers.tracker.R;
import zalrano.followers.tracker.StatsActivity;
import zalrano.followers.tracker.api.Database;
import zalrano.followers.tracker.listener.UserDeleteListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    private ArrayList<FeedUser> feedUsers;
    private MainActivity.ItemClickListener clickListener;
    private UserDeleteListener deleteListener;

    public FeedAdapter(ArrayList<FeedUser> feedUsers, MainActivity.ItemClickListener clickListener, UserDeleteListener deleteListener) {
        this.feedUsers = feedUsers;
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_layout, parent, false);
        // Every holder gets the same two listener instances that the adapter received.
        return new ViewHolder(view, clickListener, deleteListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The username must be set on each bind; otherwise a recycled holder would act on the user
        // from an earlier position.
        holder.setUsername(feedUsers.get(position).getUsername());
        holder.setUsernameView(feedUsers.get(position).getUsername());
        holder.setImage(feedUsers.get(position).getPp());
        // isPrivate sets the dot colour: true gives red_dot and false gives green_dot.
        holder.setStatus(feedUsers.get(position).isPrivate());
    }

    @Override
    public int getItemCount() {
        return feedUsers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View view;
        private TextView username_view;
        private RoundedImageView pp_view;
        private ImageView status_view;
        private String username;
        private UserDeleteListener deleteListener;
        private MainActivity.ItemClickListener clickListener;

        ViewHolder(View view, MainActivity.ItemClickListener clickListener, UserDeleteListener deleteListener) {
            super(view);
            this.view = view;
            this.deleteListener = deleteListener;
            this.clickListener = clickListener;
            username_view = view.findViewById(R.id.username);
            LinearLayout linearLayout = view.findViewById(R.id.openIG_btn);
            pp_view = view.findViewById(R.id.postView);
            status_view = view.findViewById(R.id.status_view);

            ImageView deleteButton = view.findViewById(R.id.card_delete_btn);
            deleteButton.setOnClickListener(this);
            linearLayout.setOnClickListener(this);
            // All three views share this holder as their listener, which is why onClick branches
            // on v.getId().
            pp_view.setOnClickListener(this);
        }

        public void setUsername(String username) {
            this.username = username;
        }

        void setUsernameView(String username) {
            username_view.setText(username);
        }

        void setImage(String url) {
            Picasso.with(view.getContext()).load(url).into(pp_view);
        }

        void setStatus(boolean status) {
            if (status)
                status_view.setBackgroundResource(R.drawable.red_dot);
            else
                status_view.setBackgroundResource(R.drawable.green_dot);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.card_delete_btn) {
                Database database = new Database(v.getContext());
                // The row is deleted only if it is present, but the listener is told in both
                // cases, so the caller can drop the card even when the table no longer holds the
                // name.
                if (database.isThere(username))
                    database.deleteFeedUser(username);
                deleteListener.userDeletionFinished(username);
            } else if (v.getId() == R.id.openIG_btn) {
                // This tries the Instagram app first through setPackage. If no activity there
                // handles the intent, the catch falls back to the web profile address.
                Uri uri = Uri.parse("http://instagram.com/_u/" + username);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.instagram.android");
                try {
                    v.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + username)));
                }
            } else if (v.getId() == R.id.postView) {
                Intent intent = new Intent(v.getContext(), StatsActivity.class);
                intent.putExtra("username", username);
                v.getContext().startActivity(intent);
                // The listener is notified after the StatsActivity launch is requested, as with
                // the row tap in CompleteAdapter.
                clickListener.clicked();
            }
        }
    }

}
