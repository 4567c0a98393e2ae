/*
 * Backs the main plant list and its search. The adapter keeps its own copy of the plants, and
 * PlantFilter keeps a second, unfiltered copy to search. Results are written back into the
 * adapter's list in place; then the adapter refreshes and the listener receives the new list. The
 * context passed in must implement OnPlantSearchedListener, because the constructor casts it.
 * getView binds a thumbnail, HTML info text and an arrow whose colour marks poisonous plants.
 */
package net.bralavex.wildedibles.full;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bralavex.wildedibles.full.datamodel.Plant;

public class MainListItemAdapter extends BaseAdapter implements Filterable 
{
	/**
	 * Receives the filtered list after each search. The main activity uses it to rebuild the image
	 * gallery.
	 */
	public static interface OnPlantSearchedListener
	{
		public void OnPlantSearched(List<Plant> plantArray);
	}
	
	private Context mContext = null;
	private PlantFilter mPlantFilter = null;
	private List<Plant> mListArray = null;
	

	public MainListItemAdapter(Context context, List<Plant> listArray)
	{
		mContext = context;
		// Copies the list so that publishResults can clear and refill it without changing the
		// caller's list.
		mListArray = new ArrayList<Plant>(listArray);
		mPlantFilter = new PlantFilter(this, mListArray,  (OnPlantSearchedListener)context);
		
	}
	
	
	@Override
	public int getCount() {
		return mListArray == null ? 0 : mListArray.size();
	}

	@Override
	public Plant getItem(int position) 
	{
		Plant plant = null;
		// Positions at or past the end return null, so getView relies on being asked only for
		// positions below getCount.
		if (mListArray.size() > position)
		{
			plant = mListArray.get(position);
		}
		
		return plant;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0. The main activity's click handler uses the position, not this
		// id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
		{
			
			convertView = inflater.inflate(R.layout.main_list_plant_item, null);
		}
		
		// A recycled row already carries its holder in its tag. A new row gets a holder built and
		// stored, so the findViewById lookups run once per row view.
		holder = (ViewHolder) convertView.getTag();
		if (holder == null)
		{
			holder = new ViewHolder();
			holder.textInfo = (TextView) convertView.findViewById(R.id.detailed_info);
			holder.imageThumbnail = (ImageView) convertView.findViewById(R.id.thumb_image_view);
			holder.imageArrow = (ImageView)convertView.findViewById(R.id.arrow_button_image_view);
			convertView.setTag(holder); 
		}
		
		//fill the holder
		Plant plant = getItem(position);
		// A null image clears the thumbnail left in a recycled row.
		holder.imageThumbnail.setImageDrawable(plant.getThumbImageDrawable());
		
		holder.textInfo.setText( Html.fromHtml(plant.getListInfoHtmlString()) );
		// Red arrow for poisonous plants, blue otherwise.
		holder.imageArrow.setImageResource(plant.isPoisonous() ? R.drawable.red_arrow_button_small :  R.drawable.blue_arrow_button_small);
		
		return convertView;
	}
	
	@Override
	public PlantFilter getFilter() {
		return mPlantFilter;
	}
	
	public List<Plant> getList()
	{
		return mListArray;
	}
	
	
	public static class PlantFilter extends Filter
	{
		private List <Plant> mArrayAll = null;
		private MainListItemAdapter mAdapter;
		OnPlantSearchedListener plantSearchedListener;
		
		public PlantFilter(MainListItemAdapter adapter, List <Plant> plants, OnPlantSearchedListener listener)
		{
			// The full list is copied once here, so every search runs against all plants rather
			// than against the last filtered result.
			mArrayAll = new ArrayList<Plant>(plants);
			mAdapter = adapter;
			plantSearchedListener = listener;
			
		}
		@Override
		protected FilterResults performFiltering(CharSequence constraint) 
		{
			FilterResults filterResults = new FilterResults();
			// Normalises the query, so "  Wild " becomes "wild". Locale.ENGLISH keeps the
			// lower-casing the same whatever the device locale is.
			String filterStr = constraint.toString().trim().toLowerCase(Locale.ENGLISH);
			if (filterStr.length() == 0)
			{
				// An empty query restores the full list.
				filterResults.values = mArrayAll;
				filterResults.count =  mArrayAll.size();
			} else {
				List<Plant> filteredList = new ArrayList<Plant>();
				Plant plant;
				int numItems = mArrayAll.size();
				String plantSearchText;
				for (int i=0; i < numItems; i++) {
					plant = mArrayAll.get(i);
					
					// Builds one searchable string from the title plus any common names. For
					// example, title "Cattail" with names "bulrush reedmace" gives "cattail
					// bulrush reedmace".
					plantSearchText = plant.getTitle().toLowerCase(Locale.ENGLISH);
					if (plant.getCommonNames() != null) {
						plantSearchText += " " + plant.getCommonNames().toLowerCase(Locale.ENGLISH);
					}
					
					//first see if the plantText starts with
					if ( plantSearchText.startsWith(filterStr)) {
						filteredList.add(plant);
					} else {//else, check the words
						// Matches a prefix of any space-separated word, so "reed" finds "cattail
						// bulrush reedmace". The break stops the same plant being added twice.
						String words[] = plantSearchText.split(" ");
						for (String word : words) {
							if (word.startsWith(filterStr)) {
								filteredList.add(plant);
								break;
							}
						}
					}
				}
				
				filterResults.values = filteredList;
				filterResults.count = filteredList.size();
			} 
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,	FilterResults results) 
		{
			// Filter calls publishResults on the UI thread, so the adapter's list is changed only
			// here and not in performFiltering.
			List<Plant> array = (List<Plant>)results.values;
			List<Plant> listObj = mAdapter.getList();
			// Clears and refills in place, so even when the results are mArrayAll itself, the
			// adapter keeps its own list object.
			listObj.clear();
			listObj.addAll(array);
			
			mAdapter.notifyDataSetChanged();	
			if (plantSearchedListener != null) {
				// Hands over the adapter's own live list, so later searches also change the list
				// the receiver holds.
				plantSearchedListener.OnPlantSearched(listObj);
			}
		}	
	}
	
	private static class ViewHolder 
	{
		
		TextView textInfo;
		ImageView imageThumbnail;
		ImageView imageArrow;
	}
	
}
