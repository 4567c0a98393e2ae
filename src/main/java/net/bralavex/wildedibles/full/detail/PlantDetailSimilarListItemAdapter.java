/*
 * Builds list rows for an array of SimilarPlant entries. Each row looks up its linked plant in the
 * shared plant map, by similar plant id first and then by poisonous plant id. A plant found there
 * gets a full row with thumbnail, HTML summary and an arrow coloured by poison status; otherwise
 * the row shows only the entry's name.
 */
package net.bralavex.wildedibles.full.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.SimilarPlant;

public class PlantDetailSimilarListItemAdapter extends BaseAdapter {

	/**
	 * Child views of one row, stored as that row's tag.
	 */
	public static class ViewHolder {
		TextView textInfo;
		ImageView imageThumbnail;
		ImageView imageArrow;
		SimilarPlant lPlant;
	}

	private Context context = null;
	private SimilarPlant[] similarPlants = null;

	public PlantDetailSimilarListItemAdapter(Context context, SimilarPlant[] sps) {
		this.context = context;
		similarPlants = sps;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list.
		return (similarPlants == null ? 0 : similarPlants.length);
	}

	@Override
	public Object getItem(int position) {
		return (similarPlants.length > position ? similarPlants[position] : null);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Boolean hasPlantData = true;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SimilarPlant lp = (SimilarPlant) getItem(position);
		
		// Example: an entry with no similar plant id but a poisonous plant id found in the map
		// gets a full row; one whose id is not in the map, or that has neither id, gets a text
		// row.
		String lpid = lp.getSimilarPlantId();
		if(lpid == null){
			lpid = lp.getPoisonousPlantId();
			if(lpid==null) hasPlantData = false;
		}
		
		Plant plant = null;
		if(lpid!=null){
			plant = GlobalData.plantHashData.get(lpid);
			if(plant==null) hasPlantData = false;
		}
		
		View view;
		// convertView is not used; a fresh view is inflated on each call, with the layout that
		// matches this row's kind.
		if(hasPlantData)
			view = inflater.inflate(R.layout.main_list_plant_item, null);
		else
			view = inflater.inflate(R.layout.text_list_item, null);

		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.textInfo = (TextView) view.findViewById(R.id.detailed_info);
			holder.imageThumbnail = (ImageView) view.findViewById(R.id.thumb_image_view);
			holder.imageArrow = (ImageView) view.findViewById(R.id.arrow_button_image_view);
			holder.lPlant = lp;
			view.setTag(holder);
		}
		
		if (hasPlantData) {
			Drawable dd = plant.getThumbImageDrawable();
			// Without a drawable the thumbnail keeps whatever the layout shows.
			if(dd != null) holder.imageThumbnail.setImageDrawable(dd);
			holder.textInfo.setText(Html.fromHtml(plant.getListInfoHtmlString()));
			holder.imageArrow.setImageResource(plant.isPoisonous() ? R.drawable.red_arrow_button_small:R.drawable.blue_arrow_button_small);
		} else {
			// The text row layout has its own text view, so it is looked up here rather than
			// through the holder.
			TextView textInfo = (TextView) view.findViewById(R.id.text_detail);
			textInfo.setText(lp.getName());
		}

		return view;
	}
}
