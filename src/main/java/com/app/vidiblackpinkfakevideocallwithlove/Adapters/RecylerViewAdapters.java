/*
 * Fills a RecyclerView with one card for each entry in the model's list. Each card shows the
 * title, the phone number, the video's duration in seconds and a picture decoded from the app's
 * assets. When a holder is built, its click listener is fixed to the view type, which equals the
 * row's position. A click opens DetailsActivity with that entry's four fields as extras.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.vidiblackpinkfakevideocallwithlove.Activitys.DetailsActivity;
import com.app.vidiblackpinkfakevideocallwithlove.Model.RecylerViewDataModel;
import com.app.vidiblackpinkfakevideocallwithlove.R;
import com.app.vidiblackpinkfakevideocallwithlove.Utils.GetVideoDuration;

import java.io.IOException;
import java.io.InputStream;

public class RecylerViewAdapters extends RecyclerView.Adapter<RecylerViewAdapters.HolidayHolder> {

    /**
     * Each holder's constructor overwrites this, so it refers to the card of the most recently
     * created holder.
     */
    CardView cardView;
    LayoutInflater layoutInflater;
    Activity activity;
    /**
     * The list is fetched from this model on every bind, count and click, so changes to it show up
     * on the next one.
     */
    RecylerViewDataModel recylerViewDataModel;
    int count;

    public RecylerViewAdapters(Activity activity, RecylerViewDataModel recylerViewDataModel) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.recylerViewDataModel = recylerViewDataModel;
    }

    @Override
    public HolidayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.recylerview_layout, parent, false);
        return new HolidayHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(HolidayHolder holder, int position) {
        setData(holder, position);
        Log.i("Marduk Size", String.valueOf(recylerViewDataModel.getRecylerViewArrayList().size()));
    }


    private void setData(HolidayHolder holder, int position) {
        // Any failure here, such as a bad index or a missing view, is swallowed, and
        // the row keeps whatever text it already had.
        try {
            holder.tvTitle.setText(recylerViewDataModel.getRecylerViewArrayList().get(position).VideoTitle);
            holder.tvNumber.setText(recylerViewDataModel.getRecylerViewArrayList().get(position).PhoneNumber);
            // The duration is worked out from the video path on every bind and is followed by the
            // localized "second" string.
            holder.tvDuration.setText(GetVideoDuration.Duration(activity, recylerViewDataModel.getRecylerViewArrayList().get(position).VideoPath) + " "
                    + activity.getResources().getString(R.string.second));
            SetBitmapImage(holder, position);
        } catch (Exception e) {
        }
    }

    public void SetBitmapImage(HolidayHolder holder, int position) {
        try {
            // ImagePath is a file name inside the assets "images" folder.
            InputStream inputStream = activity.getAssets().open("images/" + recylerViewDataModel.getRecylerViewArrayList().get(position).ImagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            holder.circularImageView.setImageBitmap(bitmap);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return recylerViewDataModel.getRecylerViewArrayList().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each position gets its own view type, so the holder knows its position
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class HolidayHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvNumber, tvDuration;
        ImageView circularImageView;

        /**
         * The position received here is the view type, which getItemViewType makes equal to the
         * adapter position, so each holder opens the entry it was created for.
         */
        public HolidayHolder(View itemView, final int position) {
            super(itemView);

            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            circularImageView = itemView.findViewById(R.id.circularImageView);
            tvTitle = itemView.findViewById(R.id.tvTitle);

            cardView = itemView.findViewById(R.id.cardview);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DetailsActivity.class);
                    // The entry is read when the card is tapped, so the extras carry whatever sits
                    // at that index at click time.
                    intent.putExtra("TITLE", recylerViewDataModel.getRecylerViewArrayList().get(position).VideoTitle);
                    intent.putExtra("PHONE", recylerViewDataModel.getRecylerViewArrayList().get(position).PhoneNumber);
                    intent.putExtra("IMAGE", recylerViewDataModel.getRecylerViewArrayList().get(position).ImagePath);
                    intent.putExtra("VIDEO", recylerViewDataModel.getRecylerViewArrayList().get(position).VideoPath);
                    activity.startActivity(intent);
                }
            });
        }
    }

}
