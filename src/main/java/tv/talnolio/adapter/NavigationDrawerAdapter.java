/*
 * Lists the navigation drawer's titles, each with the icon at the same index of the typed array,
 * and gives the row at selectedPosition the selected background. The icons array needs at least as
 * many entries as there are titles.
 */
package tv.talnolio.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tv.talnolio.R;
import tv.talnolio.viewholder.NavigationDrawerListItemViewHolder;

public class NavigationDrawerAdapter extends BaseAdapter {

	private Context context;
	private String[] titles;
	private TypedArray icons;
	/**
	 * Public, so the selection is changed from outside. getView compares against it on each bind,
	 * so a change appears only when rows are bound again.
	 */
	public int selectedPosition;
	
	public NavigationDrawerAdapter(Context context, String[] titles, TypedArray icons) {
		super();
		this.context = context;
		this.titles = titles;
		this.icons = icons;
		selectedPosition = 0;
	}
	
	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the title's hash, so two equal titles get the same id.
		return titles[position].hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationDrawerListItemViewHolder holder = null;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
			holder = new NavigationDrawerListItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NavigationDrawerListItemViewHolder) convertView.getTag();
		}
		
		holder.drawerItemNameTextView.setText(titles[position]);
		holder.drawerItemNameTextView.setCompoundDrawablesWithIntrinsicBounds(icons.getDrawable(position), null, null, null);
		
		// Every row gets one of the two backgrounds, so a recycled row never keeps a stale
		// selected state.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.color.drawer_list_selected_state);	
		} else {
			convertView.setBackgroundResource(R.color.drawer_list_default_state);
		}
		
		return convertView;
	}
	
}
