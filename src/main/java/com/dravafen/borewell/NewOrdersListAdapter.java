/*
 * Renders booking rows and filters them by customer number or order id. The constructor copies the
 * given rows into originalList, which stays the full set. LocalityFilter searches that copy on a
 * worker thread, and publishResults replaces the adapter's contents with the matches on the main
 * thread. getView reads from list, the same List the ArrayAdapter was built on and that clear and
 * add change, so the rows it draws follow the latest filter result. Each row shows the order id,
 * the order date and a status label, and only accepted orders open a tracking screen when tapped.
 */
package com.dravafen.borewell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NewOrdersListAdapter extends ArrayAdapter<OrderData> {

    /**
     * Created on the first getFilter call and reused after that.
     */
    LocalityFilter filter;
    /**
     * Snapshot of the constructor's rows. Filtering always searches this copy, never the current,
     * already filtered contents.
     */
    private ArrayList<OrderData> originalList;
    /**
     * Holds the latest filter result; it is replaced in publishResults.
     */
    private ArrayList<OrderData> filterList;
    /**
     * The constructor's list itself, not a copy. ArrayAdapter's clear and add change it, so
     * list.get(position) in getView matches the rows currently shown.
     */
    List<OrderData>list;
    Context context;
    public NewOrdersListAdapter(Context context, int textViewResourceId, List<OrderData> objects) {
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
            filter = new NewOrdersListAdapter.LocalityFilter();
        }

        return filter;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row view is inflated on every call, and convertView is not reused.
        View customView = LayoutInflater.from(context).inflate(R.layout.bookings_adapter,parent,false);

        TextView icon = customView.findViewById(R.id.pro_icon);
        TextView name = customView.findViewById(R.id.pro_name);
        TextView category = customView.findViewById(R.id.pro_category);
        TextView level = customView.findViewById(R.id.pro_level);
        ImageView call = customView.findViewById(R.id.calltutor);
        Button accept = customView.findViewById(R.id.btnorderaccepted);
        LinearLayout orderaction = customView.findViewById(R.id.orderactionlayout);



        // col_name must be non-empty, since its first character becomes the letter in the row
        // icon.
        String num = list.get(position).getCol_name().charAt(0)+"";
        icon.setText(""+num);
        name.setText("ORDER ID: "+list.get(position).getCol_order_id());
        level.setText("ORDERED ON: "+list.get(position).getCol_order_on());
        // Status codes map to labels: 1 accepted, 2 completed, 6 cancelled, 0 not accepted. Only 1
        // gets a click listener on the call icon. Any other value leaves the icon visible with no
        // listener and the category text as inflated.
        if (list.get(position).getCol_order_status().equals("1")){
            // A tap first finishes the hosting activity, so context must be an Activity. Going
            // back from the tracking screen therefore does not return to this list.
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).finish();
                    // The extras carry the booking's customer, coordinates, OTP, rig, driver and
                    // order values to the tracking page.
                    Intent intent = new Intent(context, AllFragmentSetActivity.class);
                    intent.putExtra("page", "afteruserbook");
                    intent.putExtra("title", "Track Booking");
                    intent.putExtra("custnum", list.get(position).getCol_user_number());
                    intent.putExtra("custname", list.get(position).getCol_name());
                    intent.putExtra("custlocation", "Raipur");
                    intent.putExtra("custotp",list.get(position).getCol_order_otp());
                    intent.putExtra("custlat",list.get(position).getCol_user_lat());
                    intent.putExtra("custlong",list.get(position).getCol_user_long());
                    intent.putExtra("rigid",list.get(position).getCol_rig_id());
                    intent.putExtra("driverid",list.get(position).getCol_driver_id());
                    intent.putExtra("orderid",list.get(position).getCol_order_id());
                    intent.putExtra("rigno",list.get(position).getCol_rigno());
                    intent.putExtra("rigname",list.get(position).getCol_rig_name());
                    intent.putExtra("ownermob",list.get(position).getCol_rig_owner_mobile());
                    intent.putExtra("driverrating",list.get(position).getCol_driver_rating());


                    context.startActivity(intent);
                }
            });

            category.setText("ORDER STATUS: "+"ACCEPTED");
        }else if (list.get(position).getCol_order_status().equals("2")){
            call.setVisibility(View.GONE);
            category.setText("ORDER STATUS: "+"COMPLETED");
        }else if(list.get(position).getCol_order_status().equals("6")){
            call.setVisibility(View.GONE);
            category.setText("ORDER STATUS: "+"CANCELLED");
        }else if (list.get(position).getCol_order_status().equals("0")){
            call.setVisibility(View.GONE);
            category.setText("ORDER STATUS: "+"NOT ACCEPTED");
        }




        return customView;
    }

    private class LocalityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The activity always sends a "$"-prefixed string, so the constraint here is never
            // empty. Cleared search text arrives as "$" and takes the search branch.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            if (constraint != null && constraint.toString().length()>0) {

                ArrayList<OrderData> filt = new ArrayList<>();

                for (int i = 0; i < originalList.size(); i++) {
                    OrderData local = originalList.get(i);
                    // Only "$"-prefixed constraints are searched. "$AB12" becomes "ab12" and is
                    // matched against the customer number and the order id. "$" alone leaves an
                    // empty string, which every row contains.
                    if (constraint.toString().substring(0,1).equals("$")) {
                        String str = constraint.toString().toLowerCase().substring(1);
                        if (local.getCol_user_number().toString().toLowerCase().contains(str)||
                                local.getCol_user_number().toString().toLowerCase().contains(str)||
                                local.getCol_user_number().toString().toLowerCase().contains(str)||
                                local.getCol_order_id().toString().toLowerCase().contains(str)||
                                local.getCol_order_id().toString().toLowerCase().contains(str)){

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
            // Runs on the main thread. The adapter is cleared and refilled with the matches, and
            // each add also notifies observers by default.
            filterList = (ArrayList<OrderData>) results.values;
            notifyDataSetChanged();
            clear();

            int count = filterList.size();

            for (int i = 0; i < count; i++) {
                OrderData local = filterList.get(i);
                add(local);

            }
            // Invalidation makes the ListView rebuild every row from the refilled list.
            notifyDataSetInvalidated();

        }
    }


}
