/*
 * Shows a list of GSM devices in a RecyclerView, one gsm_row card per device, numbered from 1.
 * Tapping a card opens ActivityShowGSM, and tapping its edit icon opens ActivityUpdateGSM. Each
 * activity is given the device's id and title as the "id" and "title" extras. The adapter keeps
 * the list object passed to it and reads it on every bind.
 */
package com.pelvovel.gsm_s_005;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RecyclerAdaptorGSM extends RecyclerView.Adapter<RecyclerAdaptorGSM.gsmViewHolder> {

    List<GSM> gsms;
    Context context;

    // RecyclerAdaptorGSM Constructor
    public RecyclerAdaptorGSM(Context context, List<GSM> gsms) {
        this.gsms = gsms;
        this.context = context;
    }

    @NonNull
    @Override
    public gsmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gsm_row, parent, false);
        gsmViewHolder holder = new gsmViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final gsmViewHolder holder, final int position) {
        // gsm is final so the click listeners set below keep the device of this binding; a rebind
        // replaces both listeners.
        final GSM gsm = gsms.get(position);
        holder.GSM_tv_title.setText(" " + gsm.getTitle());
        holder.GSM_tv_mobile.setText(gsm.getMobile());
        holder.GSM_ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityShowGSM.class);
                intent.putExtra("id", gsm.getId());
                intent.putExtra("title", gsm.getTitle());
                v.getContext().startActivity(intent);
            }
        });
        holder.GSM_iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityUpdateGSM.class);
                intent.putExtra("id", gsm.getId());
                intent.putExtra("title", gsm.getTitle());
                v.getContext().startActivity(intent);
            }
        });
        // Position is zero-based, so the first row shows 1.
        holder.GSM_tv_row_number.setText("" + (position + 1));
    }

    @Override
    public int getItemCount() {
        return gsms.size();
    }

    // RecyclerAdaptorGSM ViewHolder
    public class gsmViewHolder extends RecyclerView.ViewHolder {
        public TextView GSM_tv_title, GSM_tv_mobile, GSM_tv_row_number;
        public LinearLayout GSM_ll_main, GSM_ll_sub;
        public CardView GSM_cardView;
        public ImageView GSM_iv_edit;

        /**
         * Looks up each view once per holder, so binding a reused row costs no further
         * findViewById calls.
         */
        public gsmViewHolder(View view) {
            super(view);
            GSM_tv_mobile = view.findViewById(R.id.GSM_tv_mobile);
            GSM_tv_title = view.findViewById(R.id.GSM_tv_title);
            GSM_tv_row_number = view.findViewById(R.id.GSM_tv_row_number);
            GSM_cardView = view.findViewById(R.id.GSM_cardView);
            GSM_ll_main = view.findViewById(R.id.GSM_ll_main);
            GSM_ll_sub = view.findViewById(R.id.GSM_ll_sub);
            GSM_iv_edit = view.findViewById(R.id.GSM_iv_edit);

        }
    }

}
