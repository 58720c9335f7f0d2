package com.dravafen.borewell;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of names for the country, state and city lists (each row an id and a name). Tapping a row
 * writes its name and id into RegistrationActivity for the list it sits in, and closes that list.
 * Filtering rewrites the adapter's contents from a snapshot, as the other adapters do. The last
 * constructor argument (StateList passes its country id) is not needed here.
 */
public class CustomAdapterState extends ArrayAdapter<StateModel> {

    LocalityFilter filter;
    private ArrayList<StateModel> originalList;
    List<StateModel> list;
    Context context;
    int resource;

    public CustomAdapterState(Context context, int resource, ArrayList<StateModel> objects, String parentid) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.list = objects;
        originalList = new ArrayList<>();
        originalList.addAll(objects);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new LocalityFilter();
        }
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View customView = LayoutInflater.from(context).inflate(resource, parent, false);
        TextView name = customView.findViewById(android.R.id.text1);
        final StateModel row = list.get(position);
        name.setText(row.getState_name());
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CountryList and CityList extend StateList, so they are told apart first.
                if (context instanceof CountryList) {
                    RegistrationActivity.usercountry.setText(row.getState_name());
                    RegistrationActivity.countryid1 = row.getCol_state_id();
                } else if (context instanceof CityList) {
                    RegistrationActivity.usercity.setText(row.getState_name());
                    RegistrationActivity.cityid1 = row.getCol_state_id();
                } else {
                    RegistrationActivity.userstate.setText(row.getState_name());
                    RegistrationActivity.stateid1 = row.getCol_state_id();
                }
                ((Activity) context).finish();
            }
        });
        return customView;
    }

    private class LocalityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Like the other adapters: only "$"-prefixed constraints match, "$" itself matches all.
            String str = constraint.toString().toLowerCase();
            ArrayList<StateModel> filt = new ArrayList<>();
            if (str.startsWith("$")) {
                for (StateModel local : originalList) {
                    if (local.getState_name().toLowerCase().contains(str.substring(1))) {
                        filt.add(local);
                    }
                }
            }
            FilterResults result = new FilterResults();
            result.count = filt.size();
            result.values = filt;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            addAll((ArrayList<StateModel>) results.values);
            notifyDataSetChanged();
        }
    }
}
