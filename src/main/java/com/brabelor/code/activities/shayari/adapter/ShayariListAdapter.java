/*
 * Binds the presenter's shayari list to RecyclerView rows and sends row taps to the list screen.
 * The item count and each row's content come from the presenter, which fills a ViewHolder through
 * its IShayariItemView setters. Clicks go to the IShayariView together with the row's adapter
 * position.
 */
package com.brabelor.code.activities.shayari.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.R;
import com.brabelor.code.activities.shayari.shayaripresenter.ShayariPresenter;
import com.brabelor.code.activities.shayari.shayariview.IShayariItemView;
import com.brabelor.code.activities.shayari.shayariview.IShayariView;

public class ShayariListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	public IShayariView mShayariView;
	public ShayariPresenter mShayariPresenter;

	public ShayariListAdapter(IShayariView shayariActivity, ShayariPresenter shayariPresenter)
	{
		mShayariView = shayariActivity;
		mShayariPresenter = shayariPresenter;
	}

	@Override
	public int getItemCount()
	{
		// A null list from the presenter counts as no rows.
		return (mShayariPresenter.getListOfShayari() != null) ? mShayariPresenter.getListOfShayari().size() : 0;
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_item, null);
		return new ViewHolder(view);
	}

	@Override
	public int getItemViewType(int position)
	{
		// Each position is its own view type, so a holder is only reused for that same position.
		return position;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		// The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
		mShayariPresenter.onBindShayariRowViewAtPosition(position, (ShayariListAdapter.ViewHolder) holder);
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements IShayariItemView, View.OnClickListener
	{

		public TextView tvTitle, tvArtist;

		public ViewHolder(View itemView)
		{
			super(itemView);
			tvTitle = itemView.findViewById(R.id.text_tv_name);
			tvArtist = itemView.findViewById(R.id.text_artist_name);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			mShayariView.onShayariItemClick(view, getAdapterPosition());
		}

		@Override
		public void setShayariArtist(String shayariArtist)
		{
			// A null or empty artist hides the artist line instead of showing blank text.
			if (shayariArtist != null && !shayariArtist.equalsIgnoreCase(""))
				tvArtist.setText(shayariArtist);
			else
				tvArtist.setVisibility(View.GONE);

		}

		@Override
		public void setShayariTitle(String shayariTitle)
		{
			tvTitle.setText(shayariTitle);
		}

	}
}
