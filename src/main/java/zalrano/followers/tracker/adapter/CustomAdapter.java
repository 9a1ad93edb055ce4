/*
 * RecyclerView adapter that shows UserRow entries as cards from listview_layout, each with a
 * username, a full name and a picture that Picasso loads. Each ViewHolder keeps the username of
 * the row it was last bound to. Tapping the card opens that user's profile in the Instagram app,
 * or through any handler of the web address when the app cannot take it. Holders are created once
 * by onCreateViewHolder and rebound many times by onBindViewHolder, so all per-row state is set on
 * bind.
 */
package zalrano.followers.tracker.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import zalrano.followers.tracker.R;
import zalrano.followers.tracker.UserRow;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    private ArrayList<UserRow> userRows;

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View view;
        private TextView usernameView;
        private TextView fullnameView;
        private RoundedImageView imageView;
        private String username;

        private ViewHolder(View view) {
            super(view);
            this.view = view;

            usernameView = view.findViewById(R.id.username);
            fullnameView = view.findViewById(R.id.fullname);
            imageView = view.findViewById(R.id.photoView);
            ConstraintLayout constraintLayout = view.findViewById(R.id.card);
            // The click listener is attached once per holder. Because onClick reads the username
            // field, rebinding the holder is enough to retarget the click.
            constraintLayout.setOnClickListener(this);
        }

        private void setImage(String url) {
            Picasso.with(view.getContext()).load(url).into(imageView);
        }

        private void setUsernameView(String username) {
            usernameView.setText(username);
        }

        private void setFullName(String fullname) {
            fullnameView.setText(fullname);
        }

        private void setUsername(String username) {
            this.username = username;
        }

        @Override
        public void onClick(View v) {
            Log.i("bilgi", "card tıland....." );
            Uri uri = Uri.parse("http://instagram.com/_u/"+username);
            Intent i = new Intent(Intent.ACTION_VIEW,uri);

            i.setPackage("com.instagram.android");

            try {
                v.getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/"+username)));
            }
        }
    }

    public CustomAdapter(ArrayList<UserRow> userRows) {
        this.userRows = userRows;
    }

    @Override
    public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setUsernameView(userRows.get(position).getUsername());
        holder.setFullName(userRows.get(position).getFullname());
        holder.setImage(userRows.get(position).getPp());
        // setUsernameView fills the visible TextView, while setUsername stores the name that
        // onClick uses.
        holder.setUsername(userRows.get(position).getUsername());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which the adapter keeps without
        // copying.
        return userRows.size();
    }

}
