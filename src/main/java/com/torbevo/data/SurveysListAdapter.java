/*
 * Adapter that shows each SurveyData's name in a logistics_list_child row, reusing recycled rows
 * through a ViewHolder kept in the view's tag.
 */
package com.torbevo.data;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbevo.R;

import java.util.List;

public class SurveysListAdapter extends BaseAdapter{

	public static class ViewHolder{
		public TextView text;
	}
	
	Context context;

	private List<SurveyData> dataRow=null;

	public SurveysListAdapter(Context context, List<SurveyData> dataRow){
		this.context=context;
		this.dataRow=dataRow;
		
	}

	@Override
	public int getCount() {
		return dataRow.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the survey's name, not the SurveyData object, so callers of getItem get a
		// String.
		return dataRow.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		// The id is the object's hashCode, not its position.
		return dataRow.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		try {
			ViewHolder holder ;
			// A new row is inflated only when there is nothing to recycle. Otherwise the holder
			// stored on the recycled view is reused.
			if(vi==null)
			{
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = inflater.inflate(R.layout.logistics_list_child, null);
				holder.text=(TextView)vi.findViewById(R.id.logistics_elem);
				vi.setTag( holder );
				
			}
			else 
				holder=(ViewHolder)vi.getTag();


			SurveyData lData= dataRow.get(position);
			Log.e("aaaaaaaaaaaaa","ddddddddddddddddd      "+lData.getName()) ;
			holder.text.setText(lData.getName());
		} catch (Exception e) {
			Log.e("e$$$$$$ msg ", ""+e.getMessage());
		}
		return vi; 
	}
}
