/*
 * Binds Option entries to rows inflated from the layout id given to the constructor. Each row gets
 * one of three icons, chosen from the entry's kind text, and the entry's name in its text view. A
 * row handed back for reuse is filled again rather than inflated anew.
 */
package com.telrerio.FotolioV2.FileChooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrerio.FotolioV2.R;

import java.util.List;

/**
 * Shows each Option in the given layout: an icon for its kind and its name.
 */
public class FileArrayAdapter extends ArrayAdapter<Option> {

	private int layoutId;

	public FileArrayAdapter(Context context, int textViewResourceId, List<Option> objects) {
		super(context, textViewResourceId, objects);
		layoutId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		Option o = getItem(position);
		ImageView icon = (ImageView) v.findViewById(R.id.imgFileType);
		// The kind is compared ignoring case. Any kind other than the two named here, such as
		// "File", falls through to the file icon.
		if (o.getData().equalsIgnoreCase("folder"))
			icon.setImageResource(R.drawable.iconfolder);
		else if (o.getData().equalsIgnoreCase("parent directory"))
			icon.setImageResource(R.drawable.iconbackarrow);
		else
			icon.setImageResource(R.drawable.iconfile);
		((TextView) v.findViewById(R.id.TextView01)).setText(o.getName());
		return v;
	}
}
