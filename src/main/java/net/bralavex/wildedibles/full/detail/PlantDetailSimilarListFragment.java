/*
 * Passes a tapped row to the host activity: onAttach casts the activity to the listener interface
 * and keeps it in mListener, and onListItemClick hands it the adapter's item at that position,
 * cast to SimilarPlant, so the adapter must hold SimilarPlant items.
 */
package net.bralavex.wildedibles.full.detail;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import net.bralavex.wildedibles.full.datamodel.SimilarPlant;

/**
 * Lists similar plants or poisonous lookalikes and hands a tapped entry to the host activity.
 */
public class PlantDetailSimilarListFragment extends ListFragment {

	public interface OnSimilarListItemClickedListener {
		public void onListItemClicked(SimilarPlant lp);
	}

	OnSimilarListItemClickedListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that lacks the interface fails here at attach time, with its name in the message,
		// rather than at the first tap.
		try {
			mListener = (OnSimilarListItemClickedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSimilarListItemClickedListener");
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		mListener.onListItemClicked((SimilarPlant) getListAdapter().getItem(position));
	}
}
