package net.bralavex.wildedibles.full;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import net.bralavex.wildedibles.full.detail.PlantDetailInfoActivity;

/**
 * Lists the glossary terms. Tapping a term shows its definition on the detail info page.
 */
public class GlossaryListFragment extends SherlockListFragment {

	public static class GlossaryListItemAdapter extends ArrayAdapter<String> {
		// The terms must be loaded into GlobalData before this is created.
		public GlossaryListItemAdapter(Context context) {
			super(context, R.layout.text_list_item, R.id.text_detail, GlobalData.glossaryTermsArray);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(getActivity(), PlantDetailInfoActivity.class);
		intent.putExtra(GlobalData.ExtraPlantIdKey, GlobalData.ExtraPlantIDGlossary);
		intent.putExtra(GlobalData.ExtraTermsKey, (String) getListAdapter().getItem(position));
		startActivity(intent);
	}
}
