/*
 * Builds each log row from its Debug entry. The entry's time is shown unchanged between "+" and "
 * ms", so LogsActivity must already have turned it into a gap.
 */
package com.galdera.footyhd.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galdera.footyhd.Debug;
import com.galdera.footyhd.R;

import java.util.List;

/**
 * Shows one row per log entry with its tag, its text and the gap since the previous entry. The
 * first entry of each tag is shown in bold.
 */
public class LogAdapter extends ArrayAdapter<Debug> {
	
	private Context context;
	private List<Debug> logs;
	/**
	 * These hold the views of the row built last; each getView call overwrites them.
	 */
	private TextView tag;
	private TextView content;
	private TextView time;
	private Debug log;
	
	   public LogAdapter(Context context, int listviewid, List<Debug> logs) {
	      super(context, listviewid, logs);
	      this.context = context;
	      this.logs = logs;
	   }


	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		   this.log = logs.get(position);
		   
	      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      // A new row is inflated for every position and convertView is not reused, so the bold
	      // typeface set on one row never carries over to another.
	      View listrow = inflater.inflate(R.layout.item_debug, parent, false);
	      
	      this.tag = listrow.findViewById(R.id.log_tag);
	      this.content = listrow.findViewById(R.id.log_content);
	      this.time = listrow.findViewById(R.id.log_time);
	      
	      this.tag.setText(log.getTag());
	      this.content.setText(log.getContent());
	      // For example, a time of 250 shows as "+250 ms".
	      this.time.setText("+" + log.getTime() + " ms");
	      
	      if (log.isFirst()) {
	    	  this.tag.setTypeface(null, Typeface.BOLD);
	      }
          
	      return listrow;
	   }
}
