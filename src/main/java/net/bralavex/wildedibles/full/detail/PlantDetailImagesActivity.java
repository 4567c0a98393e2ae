/*
 * Shows a swipeable gallery of one plant's images, with the current image's title, caption and a
 * warning icon beneath. onCreate looks the plant up by the id extra, keeps its images array and
 * the views, and attaches an ImageAdapter to the ViewPager. The adapter builds one ImageView per
 * page from that image's asset drawable. As the pager scrolls, onPageScrolled updates currImageNum
 * and setDetailInfo refreshes the texts and icons for that index. Tapping an image flips
 * isShowingDetail, and the warning icons open alert dialogs.
 */
package net.bralavex.wildedibles.full.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bralavex.wildedibles.full.GlobalData;
import net.bralavex.wildedibles.full.R;
import net.bralavex.wildedibles.full.datamodel.Plant;
import net.bralavex.wildedibles.full.datamodel.PlantImage;

/**
 * This class is the activity for viewing gallery images of the corresponding plant. 
 * Here we implement an ImageAdapter and a ViewPager instance in order to handle the
 * swiping through different images within the gallery.
 * 
 *
 */
public class PlantDetailImagesActivity extends Activity implements ViewPager.OnPageChangeListener {
    Plant plant;
    ViewPager gallery;
    TextView plantTitleTv;
    TextView plantPhotoTitleTv;
    TextView plantPhotoDetailsTv;
    ImageButton cautionButton;
    ImageButton poisonButton;
    
    LinearLayout plant_image_details_layout;
    
    /**
     * Index into plantImages of the image whose details are shown. It is updated only from
     * onPageScrolled.
     */
    int currImageNum = 0;
    
    

    /**
     * Filled from the plant in onCreate. The adapter and setDetailInfo both index into it by page
     * position.
     */
    PlantImage[] plantImages;
    
    /**
     * Tapping an image toggles this. When it is false, only the photo title and the warning icons
     * stay visible.
     */
    Boolean isShowingDetail = true;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);		
        setContentView(R.layout.plant_detail_images);
        
		// Without extras, or with no plant id, the layout stays empty and no adapter is set.
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			String plantId = extras.getString(GlobalData.ExtraPlantIdKey);
        
			if (plantId != null){
				plant = GlobalData.plantHashData.get(plantId);
			}
			else {
				return;
			}

			if (plant != null){
				plantImages = plant.getPlantImagesArray();
				
				plantTitleTv = (TextView) this.findViewById(R.id.title_text_view);
				plantPhotoTitleTv = (TextView) this.findViewById(R.id.show_plant_image_gallery_plant_title_tv);
				plantPhotoDetailsTv = (TextView) this.findViewById(R.id.show_plant_image_gallery_plant_details_tv);
				cautionButton = (ImageButton) this.findViewById(R.id.show_plant_gallery_caution_button);
				poisonButton = (ImageButton) this.findViewById(R.id.show_plant_gallery_poison_button);
				gallery = (ViewPager) findViewById(R.id.show_plant_image_gallery);
				plant_image_details_layout = (LinearLayout) findViewById(R.id.plant_image_details_layout);
				
				
				
				cautionButton.setOnClickListener(mCautionButtonClickListener);
				poisonButton.setOnClickListener(mPoisonButtonClickListener);

				plantTitleTv.setText(plant.getTitle());
				
				gallery.setAdapter(new ImageAdapter());
		        gallery.setOnPageChangeListener(this);
		        
		        
				// Reads index 0 straight away, so the plant is expected to have at least one
				// image.
				setDetailInfo(currImageNum);
			}
			}
	}
	
	private class ImageAdapter extends PagerAdapter {

	    @Override
	    public Object instantiateItem(ViewGroup collection, int position) {
	    	
	    	ImageView imageView = new ImageView(PlantDetailImagesActivity.this);
	    	// The drawable is loaded from assets each time a page is created. If it cannot be
	    	// opened, the view is left with a null drawable.
	    	imageView.setImageDrawable(plantImages[position].getImageDrawable());
	    	imageView.setOnClickListener(mImageClickListener);
	    	
	         // The view itself is returned as the page key, which is why isViewFromObject compares
	         // identities.
	         collection.addView(imageView);

	         return imageView;
	    }

	    @Override
	    public void destroyItem(ViewGroup collection, int position, Object view) {
	         collection.removeView((View) view);
	    }

	    @Override
	    public int getCount() {
	        // A null array gives zero pages, so the pager never calls instantiateItem.
	        return plantImages == null ? 0 : plantImages.length;
	    }

	    @Override
	    public boolean isViewFromObject(View v, Object o) {
	        return v == o;
	    }
	}
	
	private View.OnClickListener mImageClickListener = new View.OnClickListener() {
		public void onClick(View v){
			
			// The toggle applies to the current image and persists as later pages are swiped to.
			isShowingDetail = ! isShowingDetail;
			setDetailInfo(currImageNum);
		}
	};
	
	private View.OnClickListener mPoisonButtonClickListener = new View.OnClickListener() {
		public void onClick(View v){

			showPoisonnAlert();
		}
	};
	
	private View.OnClickListener mCautionButtonClickListener = new View.OnClickListener() {
		public void onClick(View v){

			showCautionAlert();
		}
	};
	
	
	
	
	public void onPageScrollStateChanged(int state) {
		
		
	}
	
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Rounds the fractional scroll position, so the details switch once a swipe passes
		// halfway. For example, position 2 with offset 0.6 rounds to 3.
		long i = Math.round(position+positionOffset);
		
		// Only refreshes when the rounded index actually changes, rather than on every scroll
		// callback.
		if (i != currImageNum){
			currImageNum = (int) i;
			setDetailInfo(currImageNum);
		}
		
	}
	
	public void onPageSelected(int position) {

	}
	
	private void setDetailInfo(int num){
		PlantImage pim = plantImages[num];
		// An image marked poisonous shows the poison icon. Otherwise the caution icon appears if
		// the plant has poisonous lookalikes or poisonous parts, and neither icon shows if it has
		// none.
		if (pim.isPoisonous()){
			poisonButton.setVisibility(View.VISIBLE);
			cautionButton.setVisibility(View.GONE);
		}
		else if (plant.hasPoisonousLookalikes() || plant.hasPoisonousParts()) {
			poisonButton.setVisibility(View.GONE);
			cautionButton.setVisibility(View.VISIBLE);
		}
		else {
			poisonButton.setVisibility(View.GONE);
			cautionButton.setVisibility(View.GONE);
		}
		if (isShowingDetail){
			plantPhotoDetailsTv.setVisibility(View.VISIBLE);
			plantTitleTv.setVisibility(View.VISIBLE);
			
			// In detail mode, the caption and the top plant title are shown; compact mode keeps
			// only the photo title.
			plantPhotoTitleTv.setText(Html.fromHtml("<h2><b> "+pim.getTitle()+"</h2></b>"));
			plantPhotoDetailsTv.setText(Html.fromHtml("<b>"+pim.getCaption()+"</b>"));
		}
		else {

			plantPhotoTitleTv.setText(Html.fromHtml("<h2><b>"+pim.getTitle()+"</b></h2>"));
			plantPhotoDetailsTv.setVisibility(View.GONE);
			plantTitleTv.setVisibility(View.GONE);
			
		}
	}
	
	private void showCautionAlert(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// Clicking the button closes the dialog; the listener itself adds nothing.
		dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// do nothing.
				return;
			}
		});
		dialog.setTitle("Caution");
		dialog.setMessage(getString(R.string.photo_gallery_caution_dialog_body));
		dialog.show();				
	}
	
	private void showPoisonnAlert(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// do nothing.
				return;
			}
		});
		dialog.setTitle("Poisonous");
		dialog.setMessage(getString(R.string.photo_gallery_poison_dialog_body));
		dialog.show();				
	}

}
