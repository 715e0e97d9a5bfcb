/*
 * Lists ServicesItem entries as cards in a RecyclerView. onCreateViewHolder inflates a card whose
 * views ButterKnife binds in MyViewHolder. onBindViewHolder writes city, title and price, loads
 * the picture, and makes a tap report the bound item to the listener. The list passed in may be
 * null: getItemCount then reports 0, and getList replaces it with an empty list that the adapter
 * and the caller then share.
 */
package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.networking.responses.ServicesItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ServicesListAdapter extends RecyclerView.Adapter<ServicesListAdapter.MyViewHolder> {

	private ArrayList<ServicesItem> list;
	private OnServiceListClickListener listener;

	public interface OnServiceListClickListener {
		void onServiceItemSelected(@NonNull ServicesItem item);
	}

	public ServicesListAdapter(ArrayList<ServicesItem> list, @NonNull OnServiceListClickListener listener) {
		super();

		this.list = list;
		this.listener = listener;
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.item_services_card_centered, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
		final ServicesItem servicesItem = list.get(position);
		holder.bindItemView(servicesItem);

		String picture = servicesItem.getPicture();
		// Only values starting with "http" are loaded; anything else, or no picture, empties the
		// ImageView, which a recycled card may still fill from its earlier service.
		if (!TextUtils.isEmpty(picture) && picture.startsWith("http")) {
			Picasso.get().load(servicesItem.getPicture()).into(holder.picture);
		} else {
			Picasso.get().cancelRequest(holder.picture);
			holder.picture.setImageDrawable(null);
		}

		// Each bind replaces the card's listener, so a tap reports the item last bound to that
		// card.
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onServiceItemSelected(servicesItem);
			}
		});
	}

	public ArrayList<ServicesItem> getList() {
		if (list != null) {
			return list;
		} else {
			// The new list is stored in the field, so items the caller adds to it are counted by
			// getItemCount once the adapter is notified.
			list = new ArrayList<>();
			return list;
		}
	}

	@Override
	public int getItemCount() {
		if (list != null)
			return list.size();
		else
			return 0;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		private MyViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields below from itemView, which bindItemView and
			// onBindViewHolder need to be set.
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Sets only the three text fields; the picture and the click listener are handled in
		 * onBindViewHolder.
		 */
		private void bindItemView(ServicesItem servicesItem) {
			city.setText(servicesItem.getCity());
			title.setText(servicesItem.getTitle());
			price.setText(servicesItem.getPrice());
		}

		@BindView(R.id.card_view)
		CardView view;
		@BindView(R.id.card_view_top_location)
		TextView city;
		@BindView(R.id.card_view_image)
		ImageView picture;
		@BindView(R.id.card_view_title)
		TextView title;
		@BindView(R.id.card_view_text)
		TextView price;
	}
}
