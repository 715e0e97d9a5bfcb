package com.health.femyo.adapters;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.callbacks.DiffCallback;
import com.health.femyo.networking.responses.Education;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable list of education entries, one row each with a name and a year.
 */
public class StudiesAdapter extends RecyclerView.Adapter<StudiesAdapter.ViewHolder> {

	private List<Education> educationItemList;
	/**
	 * Counts the rows: those added through addNewStudy and not yet removed, or those onNewData
	 * received.
	 */
	private int noStudies;


	public StudiesAdapter() {
		educationItemList = new ArrayList<>();
	}


	public void onNewData(List<Education> newData) {
		if (newData == null) return;

		// The diff must run before the list is cleared, because DiffCallback reads the same list
		// object as the old data. The list object itself is kept, so references from getEducations
		// stay valid.
		DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(educationItemList, newData));

		educationItemList.clear();
		educationItemList.addAll(newData);
		noStudies = educationItemList.size();

		diffResult.dispatchUpdatesTo(this);
	}


	/**
	 * Live list: the text watchers write user edits straight into these items.
	 */
	public List<Education> getEducations() {
		return educationItemList;
	}

	public void addNewStudy() {
		int MAX_STUDIES = 5;
		// Additions stop once the list holds five rows.
		if (noStudies < MAX_STUDIES) {
			Education education = new Education();
			educationItemList.add(education);
			noStudies++;
			notifyItemInserted(educationItemList.size() - 1);
		}
	}

	public void removeLastStudy() {
		if (noStudies > 1) {
			noStudies--;
			educationItemList.remove(educationItemList.size() - 1);
			// After removal the size equals the removed index. With 3 rows, index 2 is removed and
			// the size becomes 2.
			notifyItemRemoved(educationItemList.size());
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.item_study, parent, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
		final Education education = educationItemList.get(position);

		// The watchers write into the row the holder shows when the text changes. They are attached
		// before bindItemView, so its setText calls pass through them and write the same values
		// back into the item.
		holder.etStudy.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				educationItemList.get(holder.getAdapterPosition())
					.setName(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		holder.etStudyYear.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty or non-numeric text throws NumberFormatException, which is caught, and the
				// stored year becomes 0, which saving refuses. Clearing "2015" leaves no year.
				try {
					educationItemList.get(holder.getAdapterPosition())
							.setYear(Integer.parseInt(s.toString()));
				} catch (NumberFormatException e) {
					educationItemList.get(holder.getAdapterPosition()).setYear(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) { }
		});
		holder.bindItemView(education);
	}

	@Override
	public int getItemCount() {
		return educationItemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		@BindView(R.id.etStudy)
		EditText etStudy;
		@BindView(R.id.etStudyYear)
		EditText etStudyYear;

		private void bindItemView(Education education) {
			// A null or empty name, or a year of 0 or less, empties that field, which a recycled
			// holder may still fill from its earlier row.
			etStudy.setText(education.getName());
			etStudyYear.setText(education.getYear() > 0 ? String.valueOf(education.getYear()) : "");
		}
	}
}
