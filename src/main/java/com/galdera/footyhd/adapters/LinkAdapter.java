/*
 * Turns a list of Link objects into list rows. getView inflates item_link for each position, shows
 * the link's name, and marks acestream links with their own icon and bold text, while addLinks
 * replaces the whole content. The constructor also derives a longer timeout from the stored
 * settings value.
 */
package com.galdera.footyhd.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdera.footyhd.Link;
import com.galdera.footyhd.R;
import com.galdera.footyhd.Settings;

import java.util.List;

public class LinkAdapter extends ArrayAdapter<Link> {
	
	private Context context;
	private List<Link> links;
	private int timeout;
	private TextView url;
	private ImageView icon;
	private Settings settings;
	private Link link;
	
	   public LinkAdapter(Context context, int listviewid, List<Link> links) {
	      super(context, listviewid, links);
	      this.context = context;
	      this.links = links;
	      this.settings = new Settings(this.context);
	      // Scales the stored timeout by 1.4, rounds, and adds 1000; a stored 10000 gives 14000 +
	      // 1000 = 15000.
	      this.timeout = (int) Math.round(settings.getTimeout()*1.4)+1000;
	   }


	@Override
	   @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	   public View getView(int position, View convertView, ViewGroup parent) {
		   
	      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      View listrow = inflater.inflate(R.layout.item_link, parent, false);
	      
	      this.icon = listrow.findViewById(R.id.link_icon);
	      this.url = listrow.findViewById(R.id.link_url);
	      
	      this.link = links.get(position);
	      
	      this.url.setText(link.getName());
	      
	      // Each row is freshly inflated, so other links keep the layout's default icon and normal
	      // typeface without being reset here.
	      if (link.isAcestream()) {
	    	  icon.setImageResource(R.drawable.acestream);
	    	  this.url.setTypeface(null, Typeface.BOLD);
	      }
         
	      
	      return listrow;
	   }
	   	   	   
	   public void addLinks(List<Link> links) {
		      // Clearing first makes the call a full replacement of the shown links.
		      this.clear();
		      for (int i=0; i<links.size(); i++) {
		    	  this.add(links.get(i));
		      }		   
		      this.notifyDataSetChanged();		   
	   }	   
}
