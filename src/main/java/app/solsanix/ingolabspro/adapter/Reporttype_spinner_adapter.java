/*
 * Feeds a list of strings to a spinner or list through BaseAdapter, one row per string, shown in
 * the txt_reporttype view of the given layout. A row view is inflated only when none is offered
 * for reuse, and its text view is cached in a ViewHolder kept as the view's tag, so reused views
 * skip the lookup.
 */
package app.solsanix.ingolabspro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.solsanix.ingolabspro.Custom.CustomRegularFontTextView;
import app.solsanix.ingolabspro.R;

import java.util.List;

public class Reporttype_spinner_adapter extends BaseAdapter {
    Activity activity;
    int ResouceID;
    List<String> _list_items;

    public Reporttype_spinner_adapter(Activity activity, int resourceID, List<String> _list_items) {
        this.activity = activity;
        this.ResouceID = resourceID;
        this._list_items = _list_items;
    }

    @Override
    public int getCount() {
        return _list_items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself, so a spinner's selected item is the report type text.
        return _list_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(ResouceID, viewGroup, false);
            holder.txt_reporttype = view.findViewById(R.id.txt_reporttype);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txt_reporttype.setText(_list_items.get(position));

        return view;
    }

    /**
     * Holds the one text view found when the row was inflated.
     */
    public class ViewHolder {
        CustomRegularFontTextView txt_reporttype;
    }

}
