/*
 * Gives a spinner the lots in a list of RoadModel, showing each lot's name through the
 * ItemChooseRoad binding. The adapter keeps the caller's list object rather than a copy, so count
 * and items follow that list. A recycled row is rebound instead of inflated again.
 */
package com.melretra.motorbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melretra.motorbike.databinding.ItemChooseRoadBinding;
import com.melretra.motorbike.model.RoadModel;

import java.util.List;

/**
 * The lot spinner's adapter: each lot's name in item_choose_road, closed and dropped down.
 */
public class RoadAdapter extends BaseAdapter {
    Context context;
    List<RoadModel> lstRoad;

    public RoadAdapter(Context context, List<RoadModel> lstRoad) {
        this.context = context;
        this.lstRoad = lstRoad;
    }

    @Override
    public int getCount() {
        return lstRoad.size();
    }

    @Override
    public RoadModel getItem(int position) {
        return lstRoad.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same lot only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bind on convertView works because the views handed back for reuse are roots this method
        // returned, each the root of an item_choose_road layout.
        ItemChooseRoadBinding binding = convertView == null
                ? ItemChooseRoadBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemChooseRoadBinding.bind(convertView);
        binding.text1.setText(getItem(position).getLotName());
        return binding.getRoot();
    }
}
