/*
 * Binds a list of UserRow entries to rows inflated from complete_layout for a list widget. Each
 * row shows a username, a full name and a profile picture that Picasso loads. Each row's
 * ViewHolder remembers the username bound to it. A tap on the row opens StatsActivity for that
 * user and then notifies the ItemClickListener given to the constructor. The adapter reads the
 * same ArrayList it hands to ArrayAdapter, so counts and items follow that list as it stands at
 * each call.
 */
package zalrano.followers.tracker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalrano.followers.tracker.MainActivity;
import zalrano.followers.tracker.R;
import zalrano.followers.tracker.StatsActivity;
import zalrano.followers.tracker.UserRow;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CompleteAdapter extends ArrayAdapter<UserRow> {
    /**
     * This is the same list passed to the superclass, kept without copying, so getCount and
     * getItem see any change made to it.
     */
    private ArrayList<UserRow> users;
    private Context context;
    private MainActivity.ItemClickListener clickListener;

    public CompleteAdapter(Context context, ArrayList<UserRow> users, MainActivity.ItemClickListener clickListener) {
        super(context, R.layout.complete_layout, users);
        this.clickListener = clickListener;
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserRow getItem(int position) {
        return users.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated only when no recycled view is offered, and attachToRoot is false so
        // the list attaches it. A recycled convertView still gets a fresh ViewHolder, which calls
        // setOnClickListener on sugRow again and replaces the earlier listener, so the tap follows
        // the user bound here.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.complete_layout, parent, false);

            holder = new ViewHolder(convertView, clickListener);

        } else
            holder = new ViewHolder(convertView, clickListener);

        holder.usernameView.setText(users.get(position).getUsername());
        holder.fullnameView.setText(users.get(position).getFullname());
        Picasso.with(context).load(users.get(position).getPp()).into(holder.ppView);
        // The stored username is what onClick sends as the "username" extra, so it must be set on
        // every bind.
        holder.setUsername(users.get(position).getUsername());
        return convertView;
    }

    public static class ViewHolder implements View.OnClickListener {

        TextView usernameView;
        TextView fullnameView;
        View view;
        MainActivity.ItemClickListener clickListener;
        String username;
        RoundedImageView ppView;
        RelativeLayout sugRow;

        ViewHolder(View row, MainActivity.ItemClickListener clickListener) {
            this.clickListener = clickListener;
            view = row;
            usernameView = row.findViewById(R.id.username);
            fullnameView = row.findViewById(R.id.fullname);
            ppView = row.findViewById(R.id.pp);
            sugRow = row.findViewById(R.id.sugRow);
            // Only sugRow is clickable, and the holder itself is the listener, so clicks reach
            // onClick with the username set at bind time.
            sugRow.setOnClickListener(this);
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), StatsActivity.class);
            intent.putExtra("username", username);
            v.getContext().startActivity(intent);
            // The listener is notified after the StatsActivity launch is requested.
            clickListener.clicked();

        }
    }

}
