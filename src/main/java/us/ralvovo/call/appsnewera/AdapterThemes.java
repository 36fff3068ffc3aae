/*
 * Feeds the four theme thumbnails to the list in Activity2's theme dialog. Tapping a row stores
 * its position under "theme" in the default SharedPreferences and dismisses Activity2.themeDialog,
 * so that static must be set before any row is tapped.
 */
package us.ralvovo.call.appsnewera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class AdapterThemes extends BaseAdapter {

	private Context mContext;
	
	private SharedPreferences mPrefs;
	
	/**
	 * Array order defines the stored value: theme1 is saved as 0 and theme4 as 3.
	 */
	private int[] arrThemes={R.drawable.theme1,R.drawable.theme2,R.drawable.theme3, R.drawable.theme4};
	
	public AdapterThemes(Context con){
		
		mContext=con;
	
	mPrefs=PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	@Override
	public int getCount() {
		return arrThemes.length;
	}

	@Override
	public Object getItem(int position) {
		return arrThemes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder holder=null;
		View view=convertView;
		
		// Inflates a row only when the list offers none to reuse, and keeps its ImageView in a
		// holder tag so recycled rows skip findViewById.
		if(view==null)
		{
			holder=new AppViewHolder();
			
			LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view=inflater.inflate(R.layout.row_theme, null);
			
			holder.imgTheme=(ImageView)view.findViewById(R.id.imgTheme);
			
			view.setTag(holder);
			
		}
		else
		{
			holder=(AppViewHolder)view.getTag();
		}
		
		 holder.imgTheme.setImageResource(arrThemes[position]);
		
		// The listener is set again on every bind, so a recycled row stores its current position
		// rather than the one it was first built for.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mPrefs.edit().putInt("theme", position).commit();
				Activity2.themeDialog.dismiss();
			}
		});
		
		return view;
	}
	
	private class AppViewHolder{
		
		private ImageView imgTheme;
	}

}
