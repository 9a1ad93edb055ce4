/*
 * Shows a list of users handed over in the launching Intent. It reads the serialized "fanList",
 * the username and the profile picture URL, and loads a banner ad. It fills the header with the
 * name and picture, adds a count to the heading and binds the list to a RecyclerView through
 * CustomAdapter. The back button only finishes the activity.
 */
package zalrano.followers.tracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalrano.followers.tracker.adapter.CustomAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FanActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan);

        AdView adView = findViewById(R.id.adView_fan);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Unchecked cast of the Serializable extra; the result is null when the Intent carries no
        // "fanList", which the count check below allows for.
        ArrayList<UserRow> fanList = (ArrayList<UserRow>)getIntent().getSerializableExtra("fanList");
        String name = getIntent().getStringExtra("username");
        String user_pp_url = getIntent().getStringExtra("user_pp_url");

        RecyclerView recyclerView = findViewById(R.id.fan_list);
        TextView fan_txt = findViewById(R.id.fan_txt);
        ImageView btn_back = findViewById(R.id.btn_back);
        TextView fan_usernam_view = findViewById(R.id.fan_usernam_view);
        RoundedImageView user_pp = findViewById(R.id.user_pp);

        fan_usernam_view.setText(name);
        Picasso.with(this).load(user_pp_url).into(user_pp);

        // Sizes below 1000 are shown exactly, for example 250 gives " (250)". A list of 1000 or
        // more, or a null list, gives " (1000+)".
        if(fanList != null && fanList.size() < 1000){
            // Appends to the heading text taken from the freshly inflated layout, so the count is
            // added once per onCreate.
            fan_txt.setText(fan_txt.getText()+" ("+fanList.size()+")");
        }else {
            fan_txt.setText(fan_txt.getText() + " (1000+)");
        }

        // The adapter gets the same list, including null if the extra was absent.
        CustomAdapter adapter = new CustomAdapter(fanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
