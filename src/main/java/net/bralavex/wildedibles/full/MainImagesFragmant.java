/*
 * Shows the plants as a swipeable gallery of primary images, with the current plant's title,
 * seasons text, a caution button and a view button laid over it. The pager adapter wraps the
 * current plant list. Scrolling updates currImageNum, and setDetailInfo reads the plant at that
 * index from the adapter to refresh the overlay. setImageList may be called before or after the
 * views exist; if it comes first, it only stores the list, and onActivityCreated builds the
 * adapter from it. Tapping an image toggles the detail lines, the view button opens
 * PlantDetailActivity by plant id, and the caution button shows a dialog.
 */
package net.bralavex.wildedibles.full;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.List;

import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.detail.PlantDetailActivity;

public class MainImagesFragmant extends SherlockFragment implements ViewPager.OnPageChangeListener {
	
	ViewPager gallery;
	List<Plant> mPlant;
	int currImageNum = 0;
	TextView plantPhotoTitleTv;
	TextView plantPhotoDetailsTv;
	ImageButton cautionButton;
	ImageButton viewButton;
	/**
	 * Toggled by image taps. True shows the view button and the seasons line; false shows only the
	 * title.
	 */
	Boolean isShowingDetail = true;
	
	//method used to set the image list
	public void setImageList(List<Plant> plantArray)
	{
		mPlant = plantArray;
		// gallery stays null until onActivityCreated, which builds its own adapter from mPlant, so
		// before then storing the list is enough.
		if (gallery != null)
		{
			gallery.setAdapter(new ImagesPagerAdapter(mPlant));
			// Resets to the first page because a new adapter starts at position 0, and the old
			// index may be past the end of a shorter, filtered list.
			currImageNum = 0;
			setDetailInfo(currImageNum);
		}
	}
	
	private View.OnClickListener mImageClickListener = new View.OnClickListener() {
		public void onClick(View v){
			isShowingDetail = !isShowingDetail;
			setDetailInfo(currImageNum);
		}
	};
	
	private View.OnClickListener mViewButtonClickListener = new View.OnClickListener() {
		public void onClick(View v){
			goDetailView();
		}
	};
	
	private View.OnClickListener mCautionButtonClickListener = new View.OnClickListener() {
		public void onClick(View v){
			showCautionAlert();
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through the activity rather than through this fragment's root view.
		FragmentActivity activity = getActivity();
		plantPhotoTitleTv = (TextView) activity.findViewById(R.id.show_plant_image_gallery_plant_title_tv);
		plantPhotoDetailsTv = (TextView) activity.findViewById(R.id.show_plant_image_gallery_plant_details_tv);
		cautionButton = (ImageButton)activity.findViewById(R.id.show_plant_gallery_caution_button);
		viewButton = (ImageButton)activity.findViewById(R.id.show_plants_view_button);
		gallery = (ViewPager) activity.findViewById(R.id.show_plant_image_gallery);
		
		viewButton.setOnClickListener(mViewButtonClickListener);
		cautionButton.setOnClickListener(mCautionButtonClickListener);
		
		// mPlant may still be null here. The adapter then reports zero pages, and setDetailInfo
		// hides the overlay.
		gallery.setAdapter(new ImagesPagerAdapter(mPlant));
		gallery.setOnPageChangeListener(this);
		
		setDetailInfo(currImageNum);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.main_plant_images, container, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) 
	{	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
		// Rounds the fractional scroll position to the nearest page, so the overlay switches
		// halfway through a swipe. For example, position 2 with offset 0.6 gives 3, and offset 0.4
		// gives 2.
		long result = Math.round( position + positionOffset );
		if (result != currImageNum) {
			currImageNum = (int)result;
			setDetailInfo(currImageNum);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
	
	public class ImagesPagerAdapter extends PagerAdapter
	{
		List<Plant> plants = null;
		public ImagesPagerAdapter(List<Plant> plantArray)
		{
			plants = plantArray;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) 
		{
			container.removeView((View) view);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) 
		{
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageDrawable(plants.get(position).getPrimaryImageDrawable());
			imageView.setOnClickListener(mImageClickListener);
            container.addView(imageView);
            return imageView;
		}

		@Override
		public int getCount() {
			// A null list yields an empty pager.
			return plants == null ? 0 : plants.size();
		}
		
		protected List<Plant> getList()
		{
			return plants;
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}
		
		protected Plant getPlantItem(int pos)
		{
			Plant plant = null;
			try {
				// Returns null for a null list or an out-of-range position, which callers treat as
				// no plant to show.
				if (plants != null) plant = plants.get(pos);
			}catch (IndexOutOfBoundsException e) {
			}
			return plant;
		}
	}
	

	private void setDetailInfo(int num)
	{
		
		// Casts the current adapter, so the gallery must always hold an ImagesPagerAdapter.
		Plant plant = ((ImagesPagerAdapter) gallery.getAdapter()).getPlantItem(num);
		
		if (plant != null)
		{
			plantPhotoTitleTv.setVisibility(View.VISIBLE);
			//check to see if the caution button should be shown
			if (plant.hasPoisonousLookalikes() || plant.hasPoisonousParts()) {
				cautionButton.setVisibility(View.VISIBLE);
			} else {
				cautionButton.setVisibility(View.GONE);
			}
			// Both branches set the title. Only the detail branch shows the view button and the
			// seasons line.
			if( isShowingDetail == true) {
				viewButton.setVisibility(View.VISIBLE);
				plantPhotoDetailsTv.setVisibility(View.VISIBLE);
				plantPhotoTitleTv.setLines(1);
				plantPhotoTitleTv.setText(Html.fromHtml("<h2><b>" + plant.getTitle() + "</h2></b>"));
				plantPhotoDetailsTv.setLines(1);
				plantPhotoDetailsTv.setText(Html.fromHtml("<b>" + plant.getFullSeasonsText() + "</b>"));
			}
			else
			{
				plantPhotoTitleTv.setLines(1);
				plantPhotoTitleTv.setText(Html.fromHtml("<h2><b>" + plant.getTitle() + "</b></h2>"));
				viewButton.setVisibility(View.GONE);
				plantPhotoDetailsTv.setVisibility(View.GONE);
			}
		} else {
			// No plant at this index, for example after a search that matched nothing, so the
			// whole overlay is hidden.
			cautionButton.setVisibility(View.GONE);
			viewButton.setVisibility(View.GONE);
			plantPhotoTitleTv.setVisibility(View.GONE);
			plantPhotoDetailsTv.setVisibility(View.GONE);
		}
	}

	private void goDetailView()
	{
		// currImageNum tracks the rounded scroll position, so it names the plant currently on
		// screen.
		Plant plant = ((ImagesPagerAdapter) gallery.getAdapter()).getPlantItem(currImageNum);
		if (plant != null){
			Intent plantDetailIntent = new Intent (getActivity(), PlantDetailActivity.class);
			// Passes the plant's id, whereas the list screen passes an index under
			// ExtraPlantIndexKey.
			plantDetailIntent.putExtra(GlobalData.ExtraPlantIdKey, plant.getId());
			startActivity(plantDetailIntent);
		}
	}
	
	private void showCautionAlert()
	{
		AlertDialog.Builder  dialog = new AlertDialog.Builder(getActivity());
		// The Ok button does nothing beyond letting the dialog close.
		dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				return;
			}
		});
		dialog.setTitle("Caution");
		dialog.setMessage(getString(R.string.photo_gallery_caution_dialog_body));
		dialog.show();
	}

}
