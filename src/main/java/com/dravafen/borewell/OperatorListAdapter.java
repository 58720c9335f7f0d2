/*
 * Renders operator rows and filters them against a fixed snapshot. The constructor copies the rows
 * into originalList. LocalityFilter searches that snapshot, and publishResults clears and refills
 * the adapter, which changes list, the same List the ArrayAdapter was built on, so getView reads
 * the rows now shown. Each row shows the name, the address joined to the firm name, a second
 * address line and an icon that places a phone call.
 */
package com.dravafen.borewell;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OperatorListAdapter extends ArrayAdapter<AgentData> {

    LocalityFilter filter;
    /**
     * The full operator set from the constructor; filtering always starts from it.
     */
    private ArrayList<AgentData> originalList;
    private ArrayList<AgentData> filterList;
    /**
     * The same List object given to super, so clear and add in publishResults change what getView
     * reads by position.
     */
    List<AgentData>list;
    Context context;
    public OperatorListAdapter(Context context, int textViewResourceId, List<AgentData> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.list = objects;
        this.filterList = new ArrayList<>();

        filterList.addAll(objects);
        originalList = new ArrayList<>();
        originalList.addAll(objects);


    }

    @Override
    public Filter getFilter() {

        if (filter == null){
            filter = new LocalityFilter();
        }

        return filter;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view is inflated on each call; convertView is ignored.
        View customView = LayoutInflater.from(context).inflate(R.layout.operator_list_custom,parent,false);

        TextView name = customView.findViewById(R.id.pro_name);
        TextView category = customView.findViewById(R.id.pro_category);
        TextView level = customView.findViewById(R.id.pro_level);
        ImageView call = customView.findViewById(R.id.calltutor);

        // getUname must be non-empty, since charAt(0) is read.
        String num =list.get(position).getUname().charAt(0)+"";
        name.setText(list.get(position).getUname());
        category.setText(list.get(position).getUpermanentaddr()+"-"+list.get(position).getUfirmname());
        level.setText(list.get(position).getUaddress());
        // The listener captures position, so a tap calls whichever operator sits at that position
        // in list at tap time.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_CALL dials at once. Without CALL_PHONE permission the tap returns without
                // doing anything, and no permission is requested here.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + list.get(position).getUmobile()));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(callIntent);
            }
        });


        return customView;
    }

    private class LocalityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The fragment always passes a "$"-prefixed string, so empty search text arrives as
            // "$". It takes the search branch with an empty needle and keeps every row.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            if (constraint != null && constraint.toString().length()>0) {

                ArrayList<AgentData> filt = new ArrayList<>();

                for (int i = 0; i < originalList.size(); i++) {
                    AgentData local = originalList.get(i);
                    if (constraint.toString().substring(0,1).equals("$")) {
                        // The leading "$" is stripped, so "$Main" is matched as "main" against the
                        // permanent address, mobile, address and status fields. Constraints
                        // without "$" produce no rows.
                        String str = constraint.toString().toLowerCase().substring(1);
                        if (local.getUpermanentaddr().toString().toLowerCase().contains(str)||
                                local.getUmobile().toString().toLowerCase().contains(str)||
                                local.getUaddress().toString().toLowerCase().contains(str)||
                                local.getUpermanentaddr().toString().toLowerCase().contains(str)||
                                local.getUstatus().toString().toLowerCase().contains(str)){

                            filt.add(local);


                        }

                    }


                }
                result.count = filt.size();
                result.values = filt;


            } else {
                synchronized (this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // On the main thread, the adapter's rows are replaced by the matches. Each add
            // notifies observers by default, and the final invalidation rebuilds the visible rows.
            filterList = (ArrayList<AgentData>) results.values;
            notifyDataSetChanged();
            clear();

            int count = filterList.size();

            for (int i = 0; i < count; i++) {
                AgentData local = filterList.get(i);
                add(local);

            }
            notifyDataSetInvalidated();

        }
    }

}
