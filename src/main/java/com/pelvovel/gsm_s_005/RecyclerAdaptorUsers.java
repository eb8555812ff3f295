/*
 * Lists the numbers stored for a device in a RecyclerView, one user_row card each, and lets the
 * user edit or remove them in place. The edit icon opens a panel inside the row, prefilled with
 * the shown number. Save checks the text, writes it to the users table through DataBase and
 * updates both the list entry and the row, while Cancel hides the panel. The delete icon removes
 * the entry from the list the adapter was given and animates the row out.
 */
package com.pelvovel.gsm_s_005;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class RecyclerAdaptorUsers extends RecyclerView.Adapter<RecyclerAdaptorUsers.userViewHolder> {

    List<User> users;
    Context context;

    public RecyclerAdaptorUsers(Context context, List<User> users) {
        this.users = users;
        this.context = context;
    }

    @NonNull
    @Override
    public userViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_row, parent, false);
        userViewHolder holder = new userViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final userViewHolder holder, final int position) {
        final User user = users.get(position);
        holder.User_tv_mobile.setText(user.getUsers_number());
        // The second text view shows the user's type after " -", for example " -2" for type 2.
        holder.User_tv_row_number.setText(" -" + user.getUsers_type());
        // A reused holder may still show the edit panel that was opened for another user.
        holder.User_ll_sub_edit.setVisibility(View.GONE);

        holder.User_im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the bound position goes stale once earlier rows are removed
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    deleteItem(index);
                }
            }
        });

        holder.User_im_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit field is filled from the text view rather than from user, so it shows
                // whatever this row currently displays.
                holder.User_ll_sub_edit.setVisibility(View.VISIBLE);
                holder.User_et_mobile.setText(holder.User_tv_mobile.getText().toString());
            }
        });

        holder.User_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.User_ll_sub_edit.setVisibility(View.GONE);
            }
        });

        holder.User_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when CkeckValue.checkEditTextStr passes for the field with bounds
                // 10 and 11; otherwise the panel stays open and nothing is saved.
                if (CkeckValue.checkEditTextStr(holder.User_et_mobile, 10, 11)) {
                    DataBase dataBase = new DataBase(context);
                    dataBase.open();
                    // The row is matched by users_id, so only this user's number changes.
                    dataBase.updateUser(user.getUsers_id(), holder.User_et_mobile.getText().toString());
                    // The User in the list takes the new number too, so a rebound row shows it.
                    user.setUsers_number(holder.User_et_mobile.getText().toString());
                    holder.User_tv_mobile.setText(holder.User_et_mobile.getText().toString());
                    holder.User_ll_sub_edit.setVisibility(View.GONE);
                    Toast.makeText(context, R.string.msg_data_saved, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Holds every view of a user_row card, each looked up once when the holder is made.
     */
    public class userViewHolder extends RecyclerView.ViewHolder {
        public TextView User_tv_mobile, User_tv_row_number;
        public LinearLayout User_ll_main, User_ll_sub, User_ll_sub_edit, User_ll_sub_show, User_ll_sub_edit_button;
        public EditText User_et_mobile;
        public Button User_btn_cancel, User_btn_save;
        public CardView User_cardView;
        public ImageView User_im_delete, User_im_edit;

        public userViewHolder(View view) {
            super(view);
            User_tv_mobile = (TextView) view.findViewById(R.id.User_tv_mobile);
            User_tv_row_number = (TextView) view.findViewById(R.id.User_tv_row_number);
            User_cardView = (CardView) view.findViewById(R.id.User_cardView);
            User_ll_main = (LinearLayout) view.findViewById(R.id.User_ll_main);
            User_ll_sub = (LinearLayout) view.findViewById(R.id.User_ll_sub);
            User_ll_sub_edit = (LinearLayout) view.findViewById(R.id.User_ll_sub_edit);
            User_ll_sub_show = (LinearLayout) view.findViewById(R.id.User_ll_sub_show);
            User_ll_sub_edit_button = (LinearLayout) view.findViewById(R.id.User_ll_sub_edit_button);
            User_im_delete = (ImageView) view.findViewById(R.id.User_im_delete);
            User_im_edit = (ImageView) view.findViewById(R.id.User_im_edit);
            User_et_mobile = (EditText) view.findViewById(R.id.User_et_mobile);
            User_btn_cancel = (Button) view.findViewById(R.id.User_btn_cancel);
            User_btn_save = (Button) view.findViewById(R.id.User_btn_save);
        }
    }

    /**
     * Removing index 1 from three entries shifts the old index 2 to index 1. notifyItemRemoved
     * lets the RecyclerView move the rows to match without rebinding all of them.
     */
    void deleteItem(int index) {
        users.remove(index);
        notifyItemRemoved(index);
    }

}
