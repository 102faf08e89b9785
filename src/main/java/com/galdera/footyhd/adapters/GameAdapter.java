/*
 * Turns a list of Game objects into list rows. getView inflates item_game for each position and
 * fills in the game's name and a bold time, while addGames replaces the whole content and triggers
 * a redraw. The list given to the constructor is the one ArrayAdapter reads and changes, so
 * getView and addGames work on the same data.
 */
package com.galdera.footyhd.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdera.footyhd.Game;
import com.galdera.footyhd.R;
import com.galdera.footyhd.Settings;

import java.util.List;

public class GameAdapter extends ArrayAdapter<Game> {
	
	private Context context;
	private List<Game> games;
	private TextView name;
	private TextView time;
	private ImageView icon;
	private Settings settings;
	private Game game;
	
	   public GameAdapter(Context context, int listviewid, List<Game> games) {
	      super(context, listviewid, games);
	      this.context = context;
	      this.games = games;
	      this.settings = new Settings(this.context);
	   }


	   @Override
	   public View getView(int position, View convertView, ViewGroup parent) {
		   this.game = games.get(position);
		   
	      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      // Inflating against parent with attachToRoot false gives the row the parent's layout
	      // params without adding it; the ListView adds the returned view itself.
	      View listrow = inflater.inflate(R.layout.item_game, parent, false);
	      
	      this.name = listrow.findViewById(R.id.games_name);
	      this.time = listrow.findViewById(R.id.games_time);
	      
	      
	      this.name.setText(game.getName());
	      this.time.setText(game.getTime());
	      
	      this.time.setTypeface(null, Typeface.BOLD);
          
	      return listrow;
	   }
	   	   
	   public void addGames(List<Game> games) {
		      // Clearing first makes the call a full replacement, so rows from an earlier load do
		      // not remain.
		      this.clear();
		      for (int i=0; i<games.size(); i++) {
		    	  this.add(games.get(i));
		      }		   
		      this.notifyDataSetChanged();		   
	   }
}
