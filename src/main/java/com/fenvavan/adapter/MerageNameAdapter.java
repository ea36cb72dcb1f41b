/*
 * Shows a list of strings, one text view per row, with no click handling.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;

import java.util.ArrayList;
import java.util.List;

public class MerageNameAdapter  extends RecyclerView.Adapter<MerageNameAdapter.ViewHolder>{

    private  String tag = "MerageNameAdapter";
    private List<String> names = new ArrayList<>();
    private Context context;

    public MerageNameAdapter(Context context, List<String> names){
        this.context = context;
        // Keeps the caller's list, not a copy, so later changes show only after the caller
        // notifies the adapter; names must not be null, because getItemCount calls size on it.
        this.names = names;
    }
    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MerageNameAdapter.ViewHolder holder, int position) {
        // RecyclerView passes positions below getItemCount, so the lookup stays inside the list.
        holder.nameView.setText(names.get(position));
    }

    @NonNull
    @Override
    public MerageNameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MerageNameAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_merage_name_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvMerageName);
        }
    }
}
